/*
 * Inflates the debug layout, binds its click handler through ButterKnife, and releases that
 * binding when the view goes; the crash handler throws on purpose and nothing here catches it.
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;

/**
 * Tools for developers: the crash button makes the app crash, to try out crash handling.
 */
public class DebugFragment extends NewsFragment<NewsActivity> {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_fragment, container, false);
        // The returned Unbinder is kept so onDestroyView can drop the view references and the
        // click listener.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second call harmless, since an Unbinder refuses to
        // unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.crash)
    void crash() {
        throw new RuntimeException("Crash requested from the debug screen");
    }
}
