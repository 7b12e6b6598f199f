/*
 * Robolectric tests of the manage-alerts screen, reached from the home screen through row 1 of the
 * settings menu, with the stub server answering its requests. setUp stores push state as if the
 * device were already registered. After the tests tap rows, they read that same state back through
 * the push field. screen() opens the page and waits until every expected row is bound, because
 * row() reads bound view holders directly. The tests check the listed rows, the body posted when a
 * category is tapped, and what an unsubscribe does to stored state when it succeeds and when it
 * fails.
 */
package com.ixmeren.android.news.config;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.click;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.clickRow;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.home;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.push.PushTest;
import com.ixmeren.newssynergy.config.PushConfig;
import com.ixmeren.ns.manifest.AppManifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manage-alerts screen as the settings menu opens it, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class ManageAlertsTest {

    /**
     * Built over the app's bus and object mapper. The tests assert on its getters after the screen
     * acts, so these must see what the screen stored.
     */
    private PushConfig push;

    @Before
    public void setUp() throws Exception {
        // The server starts before any stub is written, and each test's writes then decide what
        // its endpoints answer.
        AppTestSupport.startServer();
        AppTestSupport.writeManifest(new AppManifest.Builder().build());
        // Marks push as prompted, enabled and registered. The token "tok" must appear in every
        // body posted below, and the sender id from resources is cleared by a successful
        // unsubscribe.
        push = new PushConfig(app(), app().getBus(), app().getApi().getObjectMapper());
        push.setPushPrompted(true);
        push.setPushEnabled(true);
        push.setPushToken("tok");
        push.setDedicatedIdRegistered(true);
        push.setSenderId(app().getString(R.string.gcm_project_id));
        push.setVersion(1);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Taps settings on home, opens the started activity, taps its row 1 and opens that. With no
     * category stub there are 2 rows, and each section adds a header row plus one row per
     * category. The second wait matters because row() dereferences the holder, which stays null
     * until that position is laid out.
     */
    private ManageAlertsActivity screen(int rows) throws Exception {
        ManageAlertsActivity screen = open(clickRow(open(click(home(), R.id.settings)), 1));
        waitFor(() -> list(screen).getAdapter().getItemCount() == rows);
        waitFor(() -> list(screen).findViewHolderForAdapterPosition(rows - 1) != null);
        return screen;
    }

    private static RecyclerView list(ManageAlertsActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler);
    }

    private static View row(ManageAlertsActivity screen, int position, int id) {
        return list(screen).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheCategoriesAndSendsAChange() throws Exception {
        // Only "breaking" carries subscribed:true, and "storms" has no such field. Two sections of
        // one category each give 2 + 2 + 2 = 6 rows.
        AppTestSupport.write("push/categories", "[{\"id\":\"breaking\",\"title\":\"Breaking News\",\"section\":\"News\","
                + "\"subscribed\":true},{\"id\":\"storms\",\"title\":\"Storms\",\"section\":\"Weather\"}]");
        ManageAlertsActivity screen = screen(6);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) titles.add(((TextView) row(screen, i, R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Notifications", "Receive push alerts", "News", "Breaking News", "Weather", "Storms"), titles);
        // Breaking News sits at row 3 and shows its check because its stub says subscribed:true.
        assertEquals(View.VISIBLE, row(screen, 3, R.id.check).getVisibility());

        // Tapping the unsubscribed Storms row shows its spinner at once and posts token, id and
        // subscribed:true. Once the reply arrives, the check replaces the spinner.
        clickRow(screen, 5);
        assertEquals(View.VISIBLE, row(screen, 5, R.id.progress).getVisibility());
        JsonNode sent = PushTest.posted("push/category");
        assertEquals("tok", sent.get("token").asText());
        assertEquals("storms", sent.get("id").asText());
        assertTrue(sent.get("subscribed").asBoolean());
        waitFor(() -> row(screen, 5, R.id.check).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(screen, 5, R.id.progress).getVisibility());
    }

    @Test
    public void turningPushOffUnsubscribesAndClearsThePushState() throws Exception {
        // No categories are stubbed, so only the header and the push switch row appear, and the
        // switch starts checked from the stored state.
        ManageAlertsActivity screen = screen(2);
        assertEquals(View.VISIBLE, row(screen, 1, R.id.check).getVisibility());
        clickRow(screen, 1);
        assertEquals("tok", PushTest.posted("push/unsubscribe").get("token").asText());
        // Waiting on the spinner rather than on the post makes sure the reply has been handled
        // before the stored state is read.
        waitFor(() -> row(screen, 1, R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(screen, 1, R.id.check).getVisibility());
        assertNull(push.getPushToken());
        assertNull(push.getSenderId());
        assertFalse(push.isPushEnabled());
    }

    @Test
    public void aFailedUnsubscribeKeepsTheTokenAndTheRowOn() throws Exception {
        // A 503 status with an error body makes the unsubscribe request fail.
        AppTestSupport.write("push/unsubscribe", "{\"error\":\"busy\"}");
        AppTestSupport.write("push/unsubscribe.status", "503");
        ManageAlertsActivity screen = screen(2);
        clickRow(screen, 1);
        waitFor(() -> row(screen, 1, R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(screen, 1, R.id.check).getVisibility());
        // The token survives the failed attempt, while the enabled flag is already false.
        assertEquals("tok", push.getPushToken());
        assertFalse(push.isPushEnabled());
    }
}
