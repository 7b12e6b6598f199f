/*
 * Shows a radar map preview in a WebView for one location, and taps on the card open the full
 * radar screen. requestLocation turns the location into coordinates and passes them to requestMap,
 * which builds a preview URL and loads templated HTML under it. The WebView swallows all touches,
 * so clicks come only from the overlay view, which routes them to doClick and prepareIntent.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;

public class WxRadarHolder extends WxDisplayHolder {
    @BindView(R.id.header)
    View header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.web_preview)
    WebView webPreview;
    @BindView(R.id.overlay)
    View overlay;

    private ApiRequestKey key;

    public static class Builder extends WxDisplayHolderBuilder {
        public Builder() {
            super("InteractiveRadar", R.layout.display_teaser_wx_radar);
        }

        @Override
        protected WxRadarHolder buildHolder(View view) {
            return new WxRadarHolder(view);
        }
    }

    private final NewsTemplateEngine te;

    public WxRadarHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        te = getApp().getTemplateEngine();
        overlay.setOnClickListener(this);
        // Returning true consumes every touch, so the map can't be panned or zoomed inside the
        // card.
        webPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // An alpha of 1 out of 255 leaves the background almost fully transparent.
        webPreview.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webPreview.getSettings().setJavaScriptEnabled(true);
        webPreview.setHorizontalScrollBarEnabled(false);
        webPreview.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected Intent prepareIntent() {
        // The location_index extra carries this card's page to the opened screen. It is added only
        // when the base intent is not null.
        Intent intent = superPrepareIntent();
        if (intent != null) {
            intent.putExtra("location_index", getPage());
        }
        return intent;
    }

    @Override
    public void initialDraw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        title.setText(getTeaser().getDisplay().Name);
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        Pair<Double, Double> coords = getModule().getLocationProvider().getCoordinates(location);
        // When no coordinates are known, the preview is left as it was.
        if (coords != null) {
            requestMap(coords.first, coords.second);
        }
    }

    @Override
    public void onClick(View view) {
        doClick();
    }

    public void requestMap(Double latitude, Double longitude) {
        String url = "http://files.newsstation.example/wsi-embedded-preview";

        Uri.Builder uri = Uri.parse(url).buildUpon();
        // Zoom level and preview flag are fixed. The coordinates are sent in Double's string form,
        // so 40.7 becomes "40.7", and a null coordinate would be sent as the text null.
        uri.appendQueryParameter("zoomLevel", "9");
        uri.appendQueryParameter("preview", "true");
        uri.appendQueryParameter("latitude", String.valueOf(latitude));
        uri.appendQueryParameter("longitude", String.valueOf(longitude));

        // The templated HTML is loaded with the preview URL as its base URL.
        String content = te.applyTemplate("wsi.html");
        webPreview.loadDataWithBaseURL(uri.toString(), content, "text/html", "utf-8", null);
    }
}
