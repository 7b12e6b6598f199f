package com.ixmeren.android.news.ugc;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.newssynergy.model.Ugc;
import com.squareup.otto.Bus;

/**
 * The draft submission and the form's two check boxes, kept in local config under PREFS_KEY.
 */
public class UgcConfig extends LocalConfig {

  public static final String CURRENT_UGC = "current_ugc";
  public static final String SAVE_CHECKED = "save_checked";
  public static final String ACCEPT_CHECKED = "accept_checked";

  private static final String PREFS_KEY = "com.ixmeren.ugc";

  public UgcConfig(Context context, Bus bus, ObjectMapper objectMapper) {
    super(context, bus, objectMapper, PREFS_KEY);
  }

  /**
   * Never null: a fresh Ugc when none is stored.
   */
  public Ugc getCurrentUgc() {
    Ugc ugc = getMappedObject(CURRENT_UGC, Ugc.class);
    return ugc == null ? new Ugc() : ugc;
  }

  /**
   * Null removes the stored draft.
   */
  public void setCurrentUgc(Ugc ugc) {
    putMappedObject(CURRENT_UGC, ugc);
  }

  public boolean isSaveChecked() {
    return getBoolean(SAVE_CHECKED, false);
  }

  public void setSaveChecked(boolean checked) {
    putBoolean(SAVE_CHECKED, checked);
  }

  public boolean isAcceptChecked() {
    return getBoolean(ACCEPT_CHECKED, false);
  }

  public void setAcceptChecked(boolean checked) {
    putBoolean(ACCEPT_CHECKED, checked);
  }
}
