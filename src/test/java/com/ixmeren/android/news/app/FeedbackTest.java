/*
 * Robolectric tests of FeedbackActivity against the stub server. setUp starts the server with an
 * empty manifest, builds the activity and waits until its form is inflated; tearDown drains the
 * looper and stops the server. Helpers type into fields, fill every field, and click submit after
 * idling the looper. alertSays compares the latest alert dialog's message with a string resource.
 * The tests cover a successful send and its posted JSON, the validation prompt for each empty
 * field in turn, and the failure prompt when the server answers 500.
 */
package com.ixmeren.android.news.app;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.AppManifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** FeedbackActivity as the settings menu opens it, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.writeManifest(new AppManifest.Builder().build());
        activity = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class)).setup().get();
        // Polled rather than asserted, since the form may appear only after looper work that setup
        // posted.
        waitFor(() -> activity.findViewById(R.id.first_name) != null);
    }

    @After
    public void tearDown() {
        // Runs what the last click posted, such as the re-enabling of ButterKnife's click debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.stopServer();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks after the looper ran, so the click debouncing of the binding lets it through. */
    private void submit() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
    }

    private void fillAll() {
        type(R.id.first_name, "Ann");
        type(R.id.last_name, "Lee");
        type(R.id.email, "ann@example.com");
        type(R.id.feedback, "Love the weather page");
    }

    private boolean alertSays(int message) {
        // Null-guarded because no dialog may exist yet while waitFor polls; the message must equal
        // the resource text exactly.
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && app().getString(message).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sendsTheFeedbackWithTheDeviceDetails() throws Exception {
        fillAll();
        submit();
        // Checked straight after the click, before any idling, so the indicator must turn visible
        // within the submit click itself.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_indicator).getVisibility());
        // The send completes off the click, so the test polls until the success alert shows.
        waitFor(() -> alertSays(R.string.feedback_prompt_success));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
        // A successful send clears the form; only first_name is checked here.
        assertEquals("", ((EditText) activity.findViewById(R.id.first_name)).getText().toString());
        // The test expects the stub to keep the first post to "feedback" as 001.json under
        // posted/feedback.
        JsonNode sent = new ObjectMapper().readTree(new File(AppTestSupport.posted("feedback"), "001.json"));
        assertEquals("Ann", sent.get("first").asText());
        assertEquals("Love the weather page", sent.get("feedback").asText());
        // device must match the app's own device name; sdkLevel only has to be positive, since it
        // depends on the SDK Robolectric runs.
        assertEquals(app().getDeviceName(), sent.get("device").asText());
        assertTrue(sent.get("sdkLevel").asInt() > 0);
    }

    @Test
    public void eachMissingFieldShowsItsPromptAndNothingIsSent() {
        int[] fields = {R.id.first_name, R.id.last_name, R.id.email, R.id.feedback};
        int[] prompts = {R.string.feedback_prompt_first_name, R.string.feedback_prompt_last_name,
                R.string.feedback_prompt_email, R.string.feedback_prompt_feedback};
        // Each pass submits with field i and every later field still empty, expects the prompt for
        // field i, then fills it. The prompts must therefore come in form order, first name
        // through feedback.
        for (int i = 0; i < fields.length; i++) {
            submit();
            assertTrue(alertSays(prompts[i]));
            type(fields[i], "x");
        }
        // list() is null when posted/feedback does not exist, so none of the four rejected submits
        // reached the server.
        assertTrue(AppTestSupport.posted("feedback").list() == null);
    }

    @Test
    public void aServerErrorShowsTheFailurePromptAndKeepsTheInputs() throws Exception {
        // A body plus a "feedback.status" file holding 500 makes the stub answer the post with
        // that error status.
        AppTestSupport.write("feedback", "{\"error\":\"down\"}");
        AppTestSupport.write("feedback.status", "500");
        fillAll();
        submit();
        waitFor(() -> alertSays(R.string.feedback_prompt_failure));
        // On failure the inputs stay, unlike the success path, which clears them.
        assertEquals("Ann", ((EditText) activity.findViewById(R.id.first_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_indicator).getVisibility());
    }
}
