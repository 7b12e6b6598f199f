package com.ixmeren.android.base.app;

import android.support.v4.app.Fragment;

import com.ixmeren.android.util.Logger;
import com.ixmeren.newssynergy.api.NsApi;

/**
 * Base of the app's fragments. Registered on the bus while resumed; onReady runs on every resume
 * once the manifest is loaded.
 */
public abstract class NewsFragment<A extends NewsActivity> extends Fragment {

    protected final Logger LOG = new Logger(getClass());

    @Override
    public void onResume() {
        super.onResume();
        getApp().getBus().register(this);
        getApp().whenReady(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) onReady();
            }
        });
    }

    @Override
    public void onPause() {
        getApp().getBus().unregister(this);
        super.onPause();
    }

    /** Called on each resume once the manifest is loaded. */
    public void onReady() {
    }

    public boolean isLoaded() {
        return true;
    }

    /** Called when the page holding this fragment stops being the current one. */
    public void onLoseFocus() {
    }

    @SuppressWarnings("unchecked")
    public A getNewsActivity() {
        return (A) getActivity();
    }

    public NewsApplication getApp() {
        return getActivity() == null ? null : NewsApplication.from(getActivity());
    }

    public NsApi getApi() {
        return getApp().getApi();
    }
}
