/*
 * Ties each screen to the application's bus, ad controller and display lookup. Resuming makes it
 * the current activity, registers it on the bus and asks the app to call onReady when ready;
 * pausing undoes these. Destroying unregisters helpers added through safeRegister and destroys the
 * screen's ad views. Subclasses widen onReady, getAdProperties and constructPageInfo.
 */
package com.ixmeren.android.base.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.newssynergy.api.NsApi;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Registered on the bus while resumed; onReady runs on every resume
 * once the manifest is loaded.
 */
public abstract class NewsActivity extends FragmentActivity {

    public interface BackListener {
        boolean onBackPressed();
    }

    protected final Logger LOG = new Logger(getClass());

    /**
     * Objects passed to safeRegister, kept so onDestroy can unregister them.
     */
    private final List<Object> registered = new ArrayList<>();
    private BackListener backListener;
    private ProgressManager progressManager;
    /**
     * True between onResume and onPause; guards onReady and isReady.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressManager = new ProgressManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        getApp().setCurrentActivity(this);
        getApp().getBus().register(this);
        // If the readiness callback arrives after onPause, the resumed check drops it, so onReady
        // never runs on a paused screen.
        getApp().whenReady(new Runnable() {
            @Override
            public void run() {
                if (resumed) onReady();
            }
        });
    }

    @Override
    protected void onPause() {
        resumed = false;
        getApp().getBus().unregister(this);
        // Another activity may already have become current; only clear the slot if it still holds
        // this one.
        if (getApp().getCurrentActivity() == this) getApp().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on destroy, not pause, so these objects keep receiving events while the
        // screen is stopped but still alive.
        for (Object o : registered) getApp().getBus().unregister(o);
        registered.clear();
        getApp().getAdController().onActivityDestroyed(this);
        super.onDestroy();
    }

    /** Called on each resume once the manifest is loaded. The shown display's HideAd leaves out the top banner. */
    public void onReady() {
        ViewGroup ad = (ViewGroup) findViewById(R.id.ad_container);
        if (ad == null) return;
        // Without a display id extra this asks for id -1, which matches only a display whose id is
        // -1.
        V2Display shown = getDisplayManager().getDisplayById(getIntent().getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, -1));
        if (shown != null && Boolean.TRUE.equals(shown.HideAd)) {
            ad.setVisibility(View.GONE);
        } else {
            getApp().getAdController().populateAdContainer(this, getAdProperties(), AdPosition.TOP_BANNER, ad);
        }
    }

    public boolean isReady() {
        return resumed && getApp().getManifest() != null;
    }

    /** Registers o on the bus until this activity is destroyed; a second call for o does nothing. */
    public void safeRegister(Object o) {
        // contains uses equals, so an object equal to one already registered is also skipped.
        if (!registered.contains(o)) {
            getApp().getBus().register(o);
            registered.add(o);
        }
    }

    @Override
    public void onBackPressed() {
        // A listener returning true consumes the press; otherwise the normal back handling runs.
        if (backListener != null && backListener.onBackPressed()) return;
        super.onBackPressed();
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    public NewsApplication getApp() {
        return NewsApplication.from(this);
    }

    public NsApi getApi() {
        return getApp().getApi();
    }

    public DisplayManager getDisplayManager() {
        return getApp().getDisplayManager();
    }

    public IntentFactory getIntentFactory() {
        return getApp().getIntentFactory();
    }

    public ProgressManager getProgressManager() {
        return progressManager;
    }

    public void showGenericAlert(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Lays the window out again after content changed its size. */
    public void fixLayout() {
        getWindow().getDecorView().requestLayout();
    }

    public int pxFromDp(int dp) {
        // For example, 10 dp at density 2.625 is 26.25 px, rounded to 26.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public AdProperties getAdProperties() {
        return new AdProperties();
    }

    public PageInfo constructPageInfo() {
        PageInfo info = new PageInfo();
        // String.valueOf turns a null title into the text "null".
        info.setName(String.valueOf(getTitle()));
        return info;
    }
}
