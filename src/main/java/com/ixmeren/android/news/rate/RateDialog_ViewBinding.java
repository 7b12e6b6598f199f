/*
 * Copies configuration values for the rate prompt out of the app resources into fields of a
 * RateDialog. These are the delay for the "later" choice, the prompt text, the three button labels
 * and the app name. No views are bound, so unbind has nothing to release.
 */
package com.ixmeren.android.news.rate;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ixmeren.android.news.R;

public class RateDialog_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public RateDialog_ViewBinding(RateDialog target, View source) {
    // Delegates to the Context constructor; the View is only used to reach its Context.
    this(target, source.getContext());
  }

  @UiThread
  public RateDialog_ViewBinding(RateDialog target, Context context) {
    Resources res = context.getResources();
    target.laterDelay = res.getInteger(R.integer.rate_later_delay);
    target.ratePrompt = res.getString(R.string.rate_prompt);
    target.positive = res.getString(R.string.rate_now);
    target.neutral = res.getString(R.string.rate_later);
    target.negative = res.getString(R.string.rate_never);
    target.appName = res.getString(R.string.app_name);
  }

  @CallSuper
  @Override
  public void unbind() {}
}
