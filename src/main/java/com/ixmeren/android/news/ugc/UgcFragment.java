/*
 * Runs a form for submitting a user's media plus contact and description text as an upload. The
 * Ugc model is loaded from the module config in onReady and copied into the EditTexts. Each edit
 * re-validates its field and the submit button. A chosen file from the media controller is shown
 * as a rotated thumbnail or a video frame. Submitting copies the text back into the model, starts
 * the upload and keeps its request key. Progress and result events that carry that key then drive
 * a progress dialog and a closing alert. On pause and on reset, the model and checkbox states are
 * saved back to the config.
 */
package com.ixmeren.android.news.ugc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.base.widget.ActionButton;
import com.ixmeren.android.media.MediaAcquisitionController;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.newssynergy.api.UgcProgress;
import com.ixmeren.newssynergy.api.UgcResult;
import com.ixmeren.newssynergy.model.Ugc;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class UgcFragment extends DisplayFragment<DisplayActivity> {

  private static final String STATE_NAME = "ugc_name";
  private static final String STATE_EMAIL = "ugc_email";
  private static final String STATE_PHONE = "ugc_phone";
  private static final String STATE_TITLE = "ugc_title";
  private static final String STATE_DESCRIPTION = "ugc_description";
  private static final String STATE_ACCEPT_TERMS = "ugc_accept_terms";
  private static final String STATE_SAVE_USER = "ugc_save_user";
  private static final String STATE_UPLOAD_URI = "ugc_upload_uri";
  /**
   * PhoneField tests these with find(), so a match anywhere inside the text is accepted, not just
   * a match of the whole value.
   */
  private static final Pattern[] PHONE_PATTERNS = new Pattern[] {
      // 1234567890
      Pattern.compile("\\d{10}"),
      // 123-456-7890
      // 123.456.7890
      // 123 456 7890
      Pattern.compile("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"),
      // 123-456-7890 x1234
      // 123-456-7890 ext1234
      Pattern.compile("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}"),
      // (123)-456-7890
      Pattern.compile("\\(\\d{3}\\)-\\d{3}-\\d{4}")
  };
  private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+[.].+");
  @BindView(R.id.page_title) TextView pageTitle;
  @BindView(R.id.name) EditText nameField;
  @BindView(R.id.thumbnail_container) View thumbnailContainer;
  @BindView(R.id.thumbnail) ImageView thumbnail;
  @BindView(R.id.submit) ActionButton submit;
  @BindView(R.id.email) EditText emailField;
  @BindView(R.id.phone) EditText phoneField;
  @BindView(R.id.title) EditText titleField;
  @BindView(R.id.description) EditText descriptionField;
  @BindView(R.id.accept_terms) CheckBox acceptTerms;
  @BindView(R.id.save_user) CheckBox saveUser;
  @BindView(R.id.file_button) View fileButton;
  @BindView(R.id.file_plus) TextView filePlus;
  @BindView(R.id.file_label) TextView fileLabel;
  /**
   * Non-null only while an upload dialog is showing; clearProgress dismisses it and sets it back
   * to null.
   */
  private ProgressDialog progressDialog;
  /**
   * Holds the currently chosen temp file and its MIME type; isValid, updateFileState and the
   * submit call all read from it.
   */
  private MediaAcquisitionController mac;
  /**
   * Shared model that every FieldHandler reads and writes; it stays null until performLoadUser
   * runs in onReady, so the copy methods must not run before that.
   */
  private Ugc ugc;
  private UgcModule module;
  private Handler handler = new Handler();
  private FieldHandler name;
  private FieldHandler email;
  private FieldHandler phone;
  private FieldHandler title;
  private FieldHandler description;
  /**
   * Identifies the upload in flight; progress and result events with any other key are ignored,
   * and null means none is pending.
   */
  private ApiRequestKey key;
  private Unbinder unbinder;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The module is fetched at attach so its config is ready for onReady, onPause and reset.
    module = getApp().getFeatureManager().getModule(UgcModule.class);
  }

  @Override
  public void onActivityCreated(Bundle inState) {
    super.onActivityCreated(inState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
    View view = inflater.inflate(R.layout.ugc_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Create the field bindings
    name = new NameField();
    email = new EmailField();
    phone = new PhoneField();
    title = new TitleField();
    description = new DescriptionField();
    // Create the media acquisition controller.
    mac = new MediaAcquisitionController(this);
    // The terms checkbox is not an EditText, so it needs its own listener to refresh the submit
    // button when it is toggled.
    acceptTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        updateSubmitState();
      }
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroyView();
  }

  private void prompt(String title, String text) {
    getNewsActivity().showGenericAlert(title, text);
  }

  /**
   * Valid only when name, email, phone, title and description all pass, the terms are accepted,
   * and a chosen file exists. Once one check fails, allValid stays false.
   */
  public boolean isValid() {
    boolean allValid = true;
    if (allValid && name.isValid()) {
    } else {
      allValid = false;
    }
    if (allValid && email.isValid()) {
    } else {
      allValid = false;
    }
    if (allValid && phone.isValid()) {
    } else {
      allValid = false;
    }
    if (allValid && title.isValid()) {
    } else {
      allValid = false;
    }
    if (allValid && description.isValid()) {
    } else {
      allValid = false;
    }
    if (allValid && acceptTerms.isChecked()) {
    } else {
      allValid = false;
    }
    // The file must still exist on disk; a stored path to a deleted file counts as no file.
    File current = mac.getCurrentTempFile();
    if (allValid && current!=null && current.exists()) {
    } else {
      allValid = false;
    }
    return allValid;
  }

  public void updateSubmitState() {
    if (isValid()) {
      submit.setActionEnabled(true);
    } else {
      submit.setActionEnabled(false);
    }
  }

  @OnClick(R.id.submit)
  public void clickSubmit() {
    // Validation is repeated here, so a click can only submit a complete form.
    if (isValid()) {
      // The current text is pushed into ugc first, because the API call sends the model and not
      // the fields.
      copyFromFields();
      // Display a non-cancelable progress dialog while the upload runs.
      progressDialog = new ProgressDialog(getNewsActivity());
      progressDialog.setCancelable(false);
      progressDialog.setMessage("Uploading");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setIndeterminate(true);
      progressDialog.show();
      // Submit the form.
      key = getApi().submitUgc(ugc,
          mac.getCurrentTempFilepath(),
          mac.getCurrentMimeType(),
          getDisplay().DisplayID);
    } else {
      LOG.w("Could not submit form");
      prompt("Missing Information","Please complete all required fields.");
    }
  }

  @Override
  public void onPause() {
    // Saving here keeps typed text across pauses. clearProgress also nulls key, so a result
    // arriving after the pause matches nothing and shows no alert.
    performSaveUser();
    clearProgress();
    super.onPause();
  }

  private void clearProgress() {
    if (progressDialog!=null) {
      progressDialog.dismiss();
    }
    progressDialog = null;
    key = null;
  }

  public void reset() {
    // With "save user" checked, the contact fields survive a reset; title and description are
    // always cleared.
    if (!saveUser.isChecked()) {
      name.setValue(null);
      email.setValue(null);
      phone.setValue(null);
    }
    title.setValue(null);
    description.setValue(null);
    // setValue has already written the nulls into ugc, so this persists the cleared model and
    // checkbox states.
    performSaveUser();
    // This drops the temp file and, through updateFileState, shows the file button again and
    // disables submit.
    clickRemoveFile();
  }

  @OnClick(R.id.file_button)
  public void clickFileButton() {
    selectFile();
  }

  @OnClick(R.id.remove_file)
  public void clickRemoveFile() {
    mac.removeCurrentTempFile();
    updateFileState();
  }

  private void selectFile() {
    mac.promptForMedia();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode,resultCode,data);
    // The controller records the chosen media first; the preview and submit state are then rebuilt
    // from its result.
    mac.onActivityResult(requestCode,resultCode,data);
    updateFileState();
  }

  @Override
  public boolean isLoaded() {
    return true;
  }

  @Override
  public void onReady() {
    super.onReady();
    // Loading must come first so that ugc is non-null before the preview and submit updates run.
    performLoadUser();
    updateFileState();
    pageTitle.setText(getDisplay().Name);
    filePlus.setTextColor(getApp().getLocalConfig().getMainColor());
    fileLabel.setTextColor(getApp().getLocalConfig().getMainColor());
    updateSubmitState();
  }

  private void updateFileState() {
    File current = mac.getCurrentTempFile();
    String mimeType = mac.getCurrentMimeType();
    if (current != null) {
      LOG.i("Got mimeType: " + mimeType);
    } else {
      LOG.i("Current is null");
    }
    // With no MIME type or no existing file, the picker button is shown in place of the thumbnail.
    if (mimeType==null || current==null || !current.exists()) {
      fileButton.setVisibility(View.VISIBLE);
      thumbnailContainer.setVisibility(View.GONE);
    } else {
      if (mimeType.startsWith("image/")) {
        // For images, decode a downsampled copy of the file and display it
        // as a thumbnail, rotated according to its EXIF orientation.
        String path = current.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds, only outWidth and outHeight are read, and no pixels
        // are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a 4000x3000 photo this gives 8, so the second pass decodes about 500x375 pixels.
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ExifInterface exif;
        try {
          exif = new ExifInterface(path);
          int orientation = exif.getAttributeInt(
                  ExifInterface.TAG_ORIENTATION, 
                  ExifInterface.ORIENTATION_NORMAL);
          // Orientations not listed here, such as normal, undefined or mirrored, leave rotate at
          // 0.
          int rotate = 0;
          switch (orientation) {
          case ExifInterface.ORIENTATION_ROTATE_90:
              rotate = 90;
              break;
          case ExifInterface.ORIENTATION_ROTATE_180:
              rotate = 180;
              break;
          case ExifInterface.ORIENTATION_ROTATE_270:
              // A turn of -90 degrees is the same as 270, the turn that ROTATE_270 calls for.
              rotate = -90;
              break;
          default:
            break;
          }
          bitmap = rotateBitmap(bitmap,rotate);
        } catch (IOException exception) {
          // If EXIF cannot be read, the unrotated bitmap is still shown below.
          LOG.w("Could not get EXIF data",exception);
        }
        fileButton.setVisibility(View.GONE);
        thumbnailContainer.setVisibility(View.VISIBLE);
        thumbnail.setImageBitmap(bitmap);
      } else {
        // Any MIME type that does not start with "image/" is treated as a video and previewed by a
        // frame.
        try {
          // Create a media metadata retriever to extract the thumbnail on the
          // UI thread.
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          retriever.setDataSource(current.getAbsolutePath());
          // A negative time asks the retriever for any frame it considers representative, not one
          // at a set position.
          Bitmap bitmap = retriever.getFrameAtTime(-1);
          fileButton.setVisibility(View.GONE);
          thumbnailContainer.setVisibility(View.VISIBLE);
          thumbnail.setImageBitmap(bitmap);
          retriever.release();
        } catch (Exception exception) {
          LOG.w("Could not draw preview bitmap");
        }
      }
    }
    // A file change affects isValid, so the submit button is refreshed after every preview update.
    updateSubmitState();
  }

  public static Bitmap rotateBitmap(Bitmap source, float angle)
  {
    // The filter flag on createBitmap smooths the pixels during rotation; an angle of 0 keeps the
    // source size.
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
        matrix, true);
  }

  /**
   * Obtains the path of the file that has been selected by the user from the
   * provided intent.
   *
   * @param mimeType The MIME type of the selected file.
   * @param selected The activity result that resulted from the selection
   *                 request.
   * @return The path to the file on disk that was selected.
   */
  public String getPathFromResult(final String mimeType, final Uri selected) {
    // The image column is the default; only types starting with "video/" switch to the video
    // column. mimeType must be non-null, or startsWith throws.
    String pathColumn = MediaStore.Images.ImageColumns.DATA;
    if (mimeType.startsWith("video/")) {
      pathColumn = MediaStore.Video.VideoColumns.DATA;
    }
    String[] columnArray = new String[]{pathColumn};
    ContentResolver resolver = getNewsActivity().getContentResolver();
    Cursor cursor = resolver.query(selected, columnArray, null, null, null);
    String mediaPath = null;
    if (cursor != null) {
      // Should only have one result; an empty result or a missing column gives no path.
      int columnIndex = cursor.getColumnIndex(pathColumn);
      if (cursor.moveToFirst() && columnIndex != -1) {
        mediaPath = cursor.getString(columnIndex);
      }
      cursor.close();
    }
    return mediaPath;
  }

  /**
   * Returns a power of two that is the downsampling factor for the second decode; images within
   * 320x240 get 1.
   */
  public int calculateInSampleSize(BitmapFactory.Options options) {
    // Raw height and width of the image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    final int REQ_WIDTH = 320;
    final int REQ_HEIGHT = 240;

    if (height > REQ_HEIGHT
        || width > REQ_WIDTH) {
      // Trace for 4000x3000: the halves are 2000 and 1500. The loop doubles to 2 (1500>240,
      // 2000>320), to 4 (750, 1000) and to 8 (375, 500), then stops at 187, which is not above
      // 240.
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;
      // Calculate the largest inSampleSize value that is a power of 2 and keeps
      // both halved dimensions above REQ_HEIGHT and REQ_WIDTH.
      while ((halfHeight / inSampleSize) > REQ_HEIGHT
              && (halfWidth / inSampleSize) > REQ_WIDTH) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  /**
   * Writes each field's current text into ugc through its storeValue.
   */
  private void copyFromFields() {
    name.copyToSource();
    email.copyToSource();
    phone.copyToSource();
    title.copyToSource();
    description.copyToSource();
  }

  /**
   * Saves the whole form state into the module config; it is called on pause and on reset.
   */
  private void performSaveUser() {
    copyFromFields();
    module.getConfig().setCurrentUgc(ugc);
    module.getConfig().setSaveChecked(saveUser.isChecked());
    module.getConfig().setAcceptChecked(acceptTerms.isChecked());
  }

  private void performClearUser() {
    module.getConfig().setCurrentUgc(null);
  }

  private void performLoadUser() {
    ugc = module.getConfig().getCurrentUgc();
    // Any known location overwrites the saved coordinates on each load; without one, the stored
    // coordinates are kept.
    Pair<Double,Double> location = getApp().getLastKnownLocation();
    if (location!=null) {
      ugc.setGeoLat(location.first);
      ugc.setGeoLon(location.second);
    }
    saveUser.setChecked(module.getConfig().isSaveChecked());
    acceptTerms.setChecked(module.getConfig().isAcceptChecked());
    // Setting the text fires each handler's watcher, so field errors and the submit state are
    // recomputed here.
    copyToFields();
  }

  private void copyToFields() {
    name.copyFromSource();
    email.copyFromSource();
    phone.copyFromSource();
    title.copyFromSource();
    description.copyFromSource();
  }

  @Subscribe
  public void onUgcResult(UgcResult result) {
    // Only the result for the pending request is handled; a null key never matches.
    if (result.getKey().equals(key)) {
      key = null;
      // clearProgress also sets key to null, so assigning it above is repeated here without
      // effect.
      clearProgress();
      if (result.isSuccessful()) {
        reset();
        prompt("Thank You!",
            "Your form has been submitted.");
      } else {
        String message = "There was a problem. Please try again later.";
        // The generic message stays if reading the server error throws.
        try {
          message = result.getServerError().getError();
        } catch (Exception exception) {
        }
        prompt("Error",message);
        LOG.e("Could not submit UGC", result.getLocalError());
      }
    }
  }

  @Subscribe
  public void onUgcProgress(UgcProgress progress) {
    // Every progress event is logged, even one for another request.
    LOG.i(String.format("Got progress event: %d/%d",
        progress.getComplete(),
        progress.getTotal()));
    if (progress.getKey().equals(key) && progressDialog!=null) {
      LOG.i("The key matches");
      // The first matching event turns the dialog from a spinner into a bar, with its maximum set
      // from the event's total.
      if (progressDialog.isIndeterminate()) {
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(progress.getTotal());
      }
      progressDialog.setProgress(progress.getComplete());
    }
  }

  public static class Builder implements DisplayFragmentBuilder {
    public static final String TYPE = "UGC";

    @Override
    public UgcFragment build(V2Display display) {
      // This gives a fragment only for displays whose type is "UGC"; a null display or any other
      // type gives null.
      if (display != null && TYPE.equals(display.DisplayType)) {
        return new UgcFragment();
      } else {
        return null;
      }
    }
  }

  /**
   * Ties one EditText to one Ugc property. It registers itself as the field's watcher, so each
   * text change re-validates the field, sets or clears its error, and refreshes the submit button.
   */
  private abstract class FieldHandler implements TextWatcher {

    private final EditText field;

    public FieldHandler(EditText field) {
      this.field = field;
      field.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int
        count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int
        before, int count) {
      if (isValid()) {
        field.setError(null);
      } else {
        field.setError(getInvalidMessage());
      }
      updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void copyFromSource() {
      // setText fires onTextChanged, so loading a value also updates the error display.
      field.setText(retrieveStoredValue());
    }

    public void copyToSource() {
      storeValue(getValue());
    }

    /**
     * By default a field is required: blank text is invalid.
     */
    public boolean isValid() {
      return !StringUtil.isBlank(getValue());
    }

    public String getValue() {
      return field.getText().toString();
    }

    /**
     * A null value shows an empty field and stores null in ugc.
     */
    public void setValue(String value) {
      field.setText(value);
      storeValue(value);
    }

    protected abstract String retrieveStoredValue();

    protected String getInvalidMessage() {
      return "Required field";
    }

    protected abstract void storeValue(String value);
  }

  private class DescriptionField extends FieldHandler {
    public DescriptionField() {
      super(descriptionField);
    }

    @Override
    protected String retrieveStoredValue() {
      return ugc.getDescription();
    }

    @Override
    public boolean isValid() {
      return true;
    }

    @Override
    protected void storeValue(String value) {
      ugc.setDescription(value);
    }

  }

  private class TitleField extends FieldHandler {

    public TitleField() {
      super(titleField);
    }

    @Override
    protected String retrieveStoredValue() {
      return ugc.getTitle();
    }

    @Override
    protected void storeValue(String value) {
      ugc.setTitle(value);
    }
  }

  private class PhoneField extends FieldHandler {

    public PhoneField() {
      super(phoneField);
    }

    @Override
    protected String retrieveStoredValue() {
      return ugc.getPhone();
    }

    @Override
    public boolean isValid() {
      String value = getValue();
      if (StringUtil.isBlank(value)) {
        return true;
      }
      for (Pattern pattern: PHONE_PATTERNS) {
        if (pattern.matcher(value).find()) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected String getInvalidMessage() {
      return "Invalid phone number";
    }

    @Override
    protected void storeValue(String value) {
      ugc.setPhone(value);
    }
  }

  private class EmailField extends FieldHandler {
    public EmailField() {
      super(emailField);
    }

    @Override
    public boolean isValid() {
      String value = getValue();
      return EMAIL_PATTERN.matcher(value).find();
    }

    @Override
    protected String getInvalidMessage() {
      return "Invalid email address";
    }

    @Override
    protected String retrieveStoredValue() {
      return ugc.getEmail();
    }

    @Override
    protected void storeValue(String value) {
      ugc.setEmail(value);
    }
  }

  private class NameField extends FieldHandler {

    public NameField() {
      super(nameField);
    }

    @Override
    protected String retrieveStoredValue() {
      return ugc.getName();
    }

    @Override
    protected void storeValue(String value) {
      ugc.setName(value);
    }
  }
}
