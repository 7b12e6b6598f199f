package com.ixmeren.android.news.push;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ixmeren.android.news.R;

/**
 * Manages localized resource binding for the {@link PushDialog} class.
 */
public class PushDialog_ViewBinding implements Unbinder {

    /**
     * Create unbinder with a view.
     * @param target    target dialog to bind to, same as for {@link #PushDialog_ViewBinding(PushDialog, Context)}
     * @param source    view to extract context to use in binding
     */
    @Deprecated
    @UiThread
    public PushDialog_ViewBinding(PushDialog target, View source) {
        // Only the view's context is used; the view itself is not kept.
        this(target, source.getContext());
    }

    /**
     * Create unbinder with a context.
     * @param target    target dialog to bind to
     * @param context   context to use for binding
     */
    @UiThread
    public PushDialog_ViewBinding(PushDialog target, Context context) {
        // Strings come from the given context's resources, so they follow that context's current
        // locale and configuration.
        Resources res = context.getResources();

        target.pushPrompt = res.getString(R.string.push_prompt);
        target.positive = res.getString(R.string.push_prompt_positive);
        target.negative = res.getString(R.string.push_prompt_negative);
    }


    /**
     * Nothing to release, since binding only assigns strings to the target.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}
