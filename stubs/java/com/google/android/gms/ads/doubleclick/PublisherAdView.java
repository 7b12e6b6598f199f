// Stand-in for Google Mobile Ads' PublisherAdView (the ads SDK is not served here). It fetches no ad: loadAd
// reports loaded on the main thread when the view has an ad unit id and at least one size, and
// ERROR_CODE_INVALID_REQUEST otherwise; a destroyed view reports nothing. It measures to its first ad size.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        final boolean valid = adUnitId != null && adUnitId.length() > 0 && adSizes != null && adSizes.length > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null)
                    return;
                if (valid)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (adSizes == null || adSizes.length == 0)
            setMeasuredDimension(0, 0);
        else
            setMeasuredDimension(Math.round(adSizes[0].getWidth() * density), Math.round(adSizes[0].getHeight() * density));
    }

    public void destroy() {
        destroyed = true;
    }
}
