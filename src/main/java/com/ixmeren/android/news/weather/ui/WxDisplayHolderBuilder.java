package com.ixmeren.android.news.weather.ui;

import android.view.View;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;

/**
 * Builds a weather card of one display type from its layout.
 */
public abstract class WxDisplayHolderBuilder extends DisplayTeaserHolderBuilderBase {

    public WxDisplayHolderBuilder(String displayType, int layoutRes) {
        super(displayType, layoutRes);
    }

    @Override
    protected abstract WxDisplayHolder buildHolder(View view);
}
