package com.ixmeren.android.news.ugc;

import com.ixmeren.android.base.app.NewsApplication;

/**
 * The user upload feature: holds its config, where the draft submission is kept.
 */
public class UgcModule {

  private final UgcConfig config;

  public UgcModule(NewsApplication app) {
    config = new UgcConfig(app, app.getBus(), app.getApi().getObjectMapper());
  }

  public UgcConfig getConfig() {
    return config;
  }
}
