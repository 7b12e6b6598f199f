/*
 * Tests the photo submission form, opened as a UGC display in a DisplayActivity the way the app
 * opens it, against the stub server. setUp writes a manifest with the single UGC display (id 4).
 * open() sets the controller and fragment fields that every other helper uses, so it must run
 * before them. The tests set the form's fields directly, feed picker and camera results in through
 * Robolectric shadows, and then check the alerts shown, the posts the server recorded and the
 * cached media files. The main looper is run before each click and in tearDown so that the
 * bindings' click debouncing lets clicks through.
 */
package com.ixmeren.android.news.ugc;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.newssynergy.api.UgcProgress;
import com.ixmeren.newssynergy.model.Ugc;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The "UGC" display in a DisplayActivity, as the app opens it, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class UgcTest {

    /**
     * Both fields are set by open(); a second open() replaces them with the new screen.
     */
    private ActivityController<DisplayActivity> controller;
    private UgcFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(java.util.Collections.singletonList(
                new V2Display.Builder().DisplayID(4).Name("Send Us Photos").DisplayType("UGC").build())).build());
    }

    @After
    public void tearDown() {
        // Runs what the last click posted, such as the re-enabling of ButterKnife's click debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.stopServer();
    }

    /**
     * Builds the launch intent through the app's own intent factory for display id 4, then waits
     * until the UgcFragment is attached in content_frame.
     */
    private void open() {
        V2Display display = new V2Display.Builder().DisplayID(4).DisplayType("UGC").build();
        controller = Robolectric.buildActivity(DisplayActivity.class, app().getIntentFactory().getIntent(app(), display));
        controller.setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        fragment = (UgcFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Clicks after the looper ran, so the click debouncing of the bindings lets it through. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Each setText runs the field's validation as typing would, which is how the error tests
     * observe it.
     */
    private void fill(String name, String email, String phone, String title) {
        fragment.nameField.setText(name);
        fragment.emailField.setText(email);
        fragment.phoneField.setText(phone);
        fragment.titleField.setText(title);
    }

    /**
     * A 40x30 black RGB image written as PNG bytes, later compared byte for byte with the uploaded
     * part.
     */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Picks menu entry choice of the media prompt and returns the picker intent it started. */
    private ShadowActivity.IntentForResult pick(int choice) {
        // The file button opens a menu of choices. In these tests item 0 starts a content picker,
        // item 1 an image capture and item 2 a video capture.
        click(fragment.fileButton);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    private void choosePhoto(byte[] content) {
        Intent picker = pick(0).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri uri = Uri.parse("content://gallery.test/photos/1");
        // Registers the bytes under the URI, so the app can read the picked photo through the
        // content resolver.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        // Sends RESULT_OK with the URI and the "image/png" type, as a gallery would return them.
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setDataAndType(uri, "image/png"));
    }

    private String alert() {
        // Joins the latest dialog's title and message with ": ", for example "Error: File too
        // large".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void uploadsThePickedPhotoWithTheFormAndResetsIt() throws Exception {
        open();
        assertEquals("Send Us Photos", fragment.pageTitle.getText().toString());
        fill("Ann Lee", "ann@example.com", "555-123-4567", "Flooded street");
        fragment.acceptTerms.setChecked(true);
        fragment.saveUser.setChecked(true);
        // Name, email, phone, title and terms are not enough on their own; submit stays disabled
        // until a description and a file are also given.
        assertFalse(fragment.submit.isActionEnabled());

        fragment.descriptionField.setText("Main St at noon");
        assertFalse(fragment.submit.isActionEnabled());
        byte[] photo = png();
        choosePhoto(photo);
        assertEquals(View.VISIBLE, fragment.thumbnailContainer.getVisibility());
        // Once a photo is chosen its thumbnail replaces the file button.
        assertEquals(View.GONE, fragment.fileButton.getVisibility());
        assertNotNull(fragment.thumbnail.getDrawable());
        assertTrue(fragment.submit.isActionEnabled());

        List<UgcProgress> progress = new ArrayList<>();
        Object probe = new Object() {
            @Subscribe
            public void on(UgcProgress event) {
                progress.add(event);
            }
        };
        // The probe collects every upload progress event posted on the bus during the submit.
        app().getBus().register(probe);
        click(fragment.submit);
        waitFor(() -> alert().startsWith("Thank You!"));
        app().getBus().unregister(probe);

        UgcProgress last = progress.get(progress.size() - 1);
        // In the last progress event the completed amount equals the total.
        assertEquals(last.getTotal(), last.getComplete());
        // The server stores each post in a numbered folder, and "001" is the first one. This post
        // has 7 parts, including the title, the display id taken from the manifest, and the photo.
        File[] posted = new File(AppTestSupport.posted("ugc/upload"), "001").listFiles();
        assertEquals(7, posted.length);
        for (File part : posted) {
            if (part.getName().endsWith(".png")) assertArrayEquals(photo, Files.readAllBytes(part.toPath()));
        }
        assertEquals("Flooded street", new String(Files.readAllBytes(new File(posted[0].getParentFile(), "title").toPath())));
        assertEquals("4", new String(Files.readAllBytes(new File(posted[0].getParentFile(), "displayId").toPath())));

        // After a successful upload the name stays while the title and file are reset, so submit
        // is disabled again.
        assertEquals("Ann Lee", fragment.nameField.getText().toString());
        assertEquals("", fragment.titleField.getText().toString());
        assertEquals(View.VISIBLE, fragment.fileButton.getVisibility());
        assertFalse(fragment.submit.isActionEnabled());
    }

    @Test
    public void showsTheServersErrorWhenTheUploadFails() throws Exception {
        // The server answers the upload with this error body and status 413, and the form shows
        // the error text from the body.
        AppTestSupport.write("ugc/upload", "{\"error\":\"File too large\"}");
        AppTestSupport.write("ugc/upload.status", "413");
        open();
        // The phone is left empty, which the validation test below shows is accepted.
        fill("Ann Lee", "ann@example.com", "", "Flooded street");
        fragment.acceptTerms.setChecked(true);
        choosePhoto(png());
        click(fragment.submit);
        waitFor(() -> alert().equals("Error: File too large"));
        // A failed upload leaves the form as it was.
        assertEquals("Flooded street", fragment.titleField.getText().toString());
    }

    @Test
    public void theDraftIsSavedOnPauseAndRestoredWithTheLastKnownLocation() {
        // Location permissions and a simulated GPS fix give the fragment a last known location to
        // store in the draft.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-80.25);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        open();
        fill("Ann Lee", "ann@example.com", "", "Half done");
        fragment.acceptTerms.setChecked(true);
        // Pausing saves the draft into the UGC module's config, together with the location.
        controller.pause().stop().destroy();

        Ugc draft = app().getFeatureManager().getModule(UgcModule.class).getConfig().getCurrentUgc();
        assertEquals("Half done", draft.getTitle());
        assertEquals(40.5, draft.getGeoLat(), 0);
        assertEquals(-80.25, draft.getGeoLon(), 0);

        // A new screen fills its fields and the terms box from the saved draft.
        open();
        assertEquals("Ann Lee", fragment.nameField.getText().toString());
        assertEquals("Half done", fragment.titleField.getText().toString());
        assertTrue(fragment.acceptTerms.isChecked());
    }

    @Test
    public void fieldErrorsShowWhileTypingAndSubmitExplainsWhatIsMissing() {
        open();
        EditText email = fragment.emailField;
        // An address with no top-level part is rejected while typing, and the error clears once
        // the address is valid.
        email.setText("ann@example");
        assertEquals("Invalid email address", email.getError().toString());
        email.setText("ann@example.com");
        assertNull(email.getError());

        EditText phone = fragment.phoneField;
        phone.setText("555-1234");
        assertEquals("Invalid phone number", phone.getError().toString());
        // Ten digits with various separators, an extension, or an empty value all pass; a
        // seven-digit number does not.
        for (String valid : new String[] {"5551234567", "555.123.4567", "555-123-4567 x123", "(555)-123-4567", ""}) {
            phone.setText(valid);
            assertNull(valid, phone.getError());
        }
        // A name made only of whitespace counts as missing.
        fragment.nameField.setText(" ");
        assertEquals("Required field", fragment.nameField.getError().toString());

        click(fragment.submit);
        assertEquals("Missing Information: Please complete all required fields.", alert());
        // A list() of null means no upload folder was written, so nothing was posted.
        assertTrue(AppTestSupport.posted("ugc/upload").list() == null);
    }

    @Test
    public void aCapturedPhotoBecomesTheFileAndACancelledOneIsDropped() throws Exception {
        open();
        fill("Ann Lee", "ann@example.com", "", "Flooded street");
        fragment.acceptTerms.setChecked(true);
        // Item 1 starts an image capture with an output URI extra, where the camera is expected to
        // write the photo.
        ShadowActivity.IntentForResult capture = pick(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the photo where the app's FileProvider maps the output URI.
        Files.write(new File(new File(app().getCacheDir(), "media"), output.getLastPathSegment()).toPath(), png());
        // The result carries no data; the photo is read from the output location.
        shadowOf(controller.get()).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, fragment.thumbnailContainer.getVisibility());

        Intent video = pick(2).intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        // A cancelled video capture keeps the earlier photo, and only the photo's file stays in
        // the media directory.
        shadowOf(controller.get()).receiveResult(video, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, fragment.thumbnailContainer.getVisibility());
        assertEquals(1, new File(app().getCacheDir(), "media").list().length);
        assertTrue(fragment.submit.isActionEnabled());

        // Removing the file deletes it from the media directory and brings back the file button.
        click(controller.get().findViewById(R.id.remove_file));
        assertEquals(View.VISIBLE, fragment.fileButton.getVisibility());
        assertFalse(fragment.submit.isActionEnabled());
        assertEquals(0, new File(app().getCacheDir(), "media").list().length);
    }
}
