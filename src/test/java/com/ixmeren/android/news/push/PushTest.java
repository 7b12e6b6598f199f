/*
 * Robolectric tests for the push prompt, push subscription and the rate prompt that follows them,
 * as the launcher runs them against the stub server. setUp builds a PushConfig over the app's bus
 * and object mapper, which tests use to seed and read push state, and registers a subscriber that
 * collects PushRegistrationChangeResult events in order. posted() reads the JSON body the server
 * recorded for a path once exactly one post has arrived.
 */
package com.ixmeren.android.news.push;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.android.news.rate.RateDialog;
import com.ixmeren.android.news.rate.RateRunHandler;
import com.ixmeren.newssynergy.api.PushRegistrationChangeResult;
import com.ixmeren.newssynergy.api.PushSubscribeKey;
import com.ixmeren.newssynergy.config.PushConfig;
import com.ixmeren.ns.manifest.AppManifest;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The push prompt and subscription, and the rate prompt after them, as the launcher runs them, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Seeding this before start() changes what the launcher does, so it works on the same stored
     * push state the app acts on.
     */
    private PushConfig push;
    /**
     * Kept in posting order, which the first test relies on.
     */
    private final List<PushRegistrationChangeResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.writeManifest(new AppManifest.Builder().build());
        push = new PushConfig(app(), app().getBus(), app().getApi().getObjectMapper());
        app().getBus().register(new Object() {
            @Subscribe public void on(PushRegistrationChangeResult r) { results.add(r); }
        });
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    public static JsonNode posted(String path) throws Exception {
        // Waits until exactly one file is recorded under the path, so a second post would leave
        // this waiting until waitFor gives up.
        waitFor(() -> AppTestSupport.posted(path).list() != null && AppTestSupport.posted(path).list().length == 1);
        return new ObjectMapper().readTree(AppTestSupport.posted(path).listFiles()[0]);
    }

    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> app().getManifest() != null);
        return home;
    }

    private AlertDialog prompt() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is showing and carries the push prompt text, so a
        // rate dialog or a dismissed prompt does not count.
        return dialog != null && dialog.isShowing()
                && app().getString(R.string.push_prompt).equals(shadowOf(dialog).getMessage().toString()) ? dialog : null;
    }

    @Test
    public void firstRunPromptsAndYesSubscribes() throws Exception {
        start();
        waitFor(() -> prompt() != null);
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonNode sent = posted("push/subscribe");
        // Two results, one from the inner subscribe request and one from the sequence around it.
        waitFor(() -> results.size() == 2);
        assertTrue(push.isPushPrompted());
        // The token posted to the server is the one stored locally.
        assertEquals(push.getPushToken(), sent.get("token").asText());
        // The posted versionCode and the stored version agree at 1 after subscribing.
        assertEquals(1, sent.get("versionCode").asInt());
        assertEquals(app().getString(R.string.gcm_project_id), push.getSenderId());
        assertEquals(1, push.getVersion());
        assertFalse(push.isUpdateRequired());
        // The inner request's result comes first, then the sequence's own.
        assertTrue(results.get(0).getKey() instanceof PushSubscribeKey);
        assertTrue(results.get(1).isSuccessful());
    }

    @Test
    public void noRecordsThePromptAndSubscribesNothing() {
        HomeActivity home = start();
        waitFor(() -> prompt() != null);
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the button handler finish before the stored state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isPushPrompted());
        assertNull(push.getPushToken());
        // Not prompted again, and a popup shown earlier keeps the prompt away too.
        assertFalse(new PushRunHandler().onAppRun(home, false));
        push.setPushPrompted(false);
        // A true second argument means a popup was already shown in this run, so the handler
        // declines even though the prompt is due.
        assertFalse(new PushRunHandler().onAppRun(home, true));
        assertTrue(new PushRunHandler().onAppRun(home, false));
    }

    @Test
    public void aLaterStartAsksForARatingOnceItIsDue() {
        // With the push prompt already answered, the launcher shows the rate dialog instead.
        push.setPushPrompted(true);
        HomeActivity home = start();
        // Read straight after start() with no wait, so the dialog is shown during setup.
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you enjoy News, would you take a moment to rate it?", shadowOf(rate).getMessage().toString());
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Later" waits for its delay, and a popup shown earlier in the run keeps it away too.
        assertFalse(new RateRunHandler().onAppRun(home, false));
        // Moving RATE_NEXT into the past makes the rating due again.
        app().getLocalConfig().putLong(RateDialog.RATE_NEXT, System.currentTimeMillis() - 1);
        assertFalse(new RateRunHandler().onAppRun(home, true));
        assertTrue(new RateRunHandler().onAppRun(home, false));
    }

    @Test
    public void aNewVersionSubscribesAgainWithoutAPrompt() throws Exception {
        // Seeds an existing subscription whose stored version, 0, is below the 1 that gets posted,
        // so starting the app subscribes again.
        push.setPushEnabled(true);
        push.setPushToken("old-token");
        push.setDedicatedIdRegistered(true);
        push.setSenderId(app().getString(R.string.gcm_project_id));
        push.setVersion(0);
        start();
        assertEquals(1, posted("push/subscribe").get("versionCode").asInt());
        waitFor(() -> push.getVersion() == 1);
        // The user already has push enabled, so no prompt is shown.
        assertNull(prompt());
        // The new subscription replaces the old token.
        assertFalse(push.getPushToken().equals("old-token"));
    }

    @Test
    public void aRefusedSubscriptionKeepsTheUpdatePending() throws Exception {
        // The stub server answers the subscribe path with this error body and a 500 status.
        AppTestSupport.write("push/subscribe", "{\"error\":\"refused\"}");
        AppTestSupport.write("push/subscribe.status", "500");
        // Calls the API directly, without the launcher, so no prompt is involved.
        app().getApi().pushSubscribe();
        waitFor(() -> results.size() == 2);
        assertEquals(500, results.get(1).getResponseCode());
        assertEquals("refused", results.get(1).getServerError().getError());
        assertTrue(push.isUpdateRequired());
        // The version stays at -1, not the 1 that a successful subscription stores.
        assertEquals(-1, push.getVersion());
    }
}
