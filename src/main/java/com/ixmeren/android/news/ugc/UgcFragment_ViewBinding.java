/*
 * Connects UgcFragment to its inflated layout. It finds each view by id and casts it into the
 * fragment's fields, and it attaches debounced click listeners that call clickSubmit,
 * clickFileButton and clickRemoveFile. unbind reverses this by nulling the fields and detaching
 * the listeners, and it can run only once per binding.
 */
package com.ixmeren.android.news.ugc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.base.widget.ActionButton;
import com.ixmeren.android.news.R;

public class UgcFragment_ViewBinding implements Unbinder {
  private UgcFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the fragment's
   * fields have been nulled.
   */
  private View submitView;

  private View fileButtonView;

  private View removeFileView;

  @UiThread
  public UgcFragment_ViewBinding(final UgcFragment target, View source) {
    this.target = target;

    // Each lookup is required: a layout without one of these ids fails here rather than leaving a
    // null field.
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    target.nameField = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameField'", EditText.class);
    target.thumbnailContainer = Utils.findRequiredView(source, R.id.thumbnail_container, "field 'thumbnailContainer'");
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    View view;
    // The submit view is both a field and a click target, so it is found once, cast to
    // ActionButton, and then given the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ActionButton.class);
    submitView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts only one
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailField'", EditText.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneField'", EditText.class);
    target.titleField = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleField'", EditText.class);
    target.descriptionField = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionField'", EditText.class);
    target.acceptTerms = Utils.findRequiredViewAsType(source, R.id.accept_terms, "field 'acceptTerms'", CheckBox.class);
    target.saveUser = Utils.findRequiredViewAsType(source, R.id.save_user, "field 'saveUser'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.file_button, "field 'fileButton' and method 'clickFileButton'");
    target.fileButton = view;
    fileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFileButton();
      }
    });
    target.filePlus = Utils.findRequiredViewAsType(source, R.id.file_plus, "field 'filePlus'", TextView.class);
    target.fileLabel = Utils.findRequiredViewAsType(source, R.id.file_label, "field 'fileLabel'", TextView.class);
    // remove_file has only a click handler and no field, so the view is held just here.
    view = Utils.findRequiredView(source, R.id.remove_file, "method 'clickRemoveFile'");
    removeFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemoveFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcFragment target = this.target;
    // A second unbind throws; UgcFragment avoids this by nulling its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.nameField = null;
    target.thumbnailContainer = null;
    target.thumbnail = null;
    target.submit = null;
    target.emailField = null;
    target.phoneField = null;
    target.titleField = null;
    target.descriptionField = null;
    target.acceptTerms = null;
    target.saveUser = null;
    target.fileButton = null;
    target.filePlus = null;
    target.fileLabel = null;

    // Clearing the listeners stops clicks from calling into a fragment whose view fields are now
    // null.
    submitView.setOnClickListener(null);
    submitView = null;
    fileButtonView.setOnClickListener(null);
    fileButtonView = null;
    removeFileView.setOnClickListener(null);
    removeFileView = null;
  }
}
