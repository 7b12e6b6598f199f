/*
 * Wires a FeedbackFragment to its inflated view. The constructor fills the fragment's five form
 * fields, sets a debounced click on the submit view that calls clickSubmit, and loads six prompt
 * strings from resources. unbind clears the fields and the click listener, and works only once.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;

/**
 * Binds the form's fields, the submit click and the prompt strings.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or is not an EditText, naming the
    // quoted field in the message.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'clickSubmit'");
    submitView = view;
    // The debouncing listener ignores a click that follows too closely on one it handled, so a
    // quick double tap does not call clickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings come from the view's context, so they follow its configuration; unbind leaves
    // them set, as they hold no view.
    target.promptSuccess = res.getString(R.string.feedback_prompt_success);
    target.promptFailure = res.getString(R.string.feedback_prompt_failure);
    target.promptFirstName = res.getString(R.string.feedback_prompt_first_name);
    target.promptLastName = res.getString(R.string.feedback_prompt_last_name);
    target.promptEmail = res.getString(R.string.feedback_prompt_email);
    target.promptFeedback = res.getString(R.string.feedback_prompt_feedback);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.phone = null;
    target.feedback = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
