/*
 * Robolectric tests of the alert list opened from the alerts button in the launcher's drawer,
 * against three stubbed alerts dated relative to the current time. setUp waits until the drawer
 * badge counts all three as unread, then clicks through, pauses the launcher and opens the list.
 * It then waits until all seven rows are bound. The tests check row kinds and order, reading an
 * alert by opening it, and closing the banner. They also check that both the list and the launcher
 * badge follow the stored read set.
 */
package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.click;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.clickRow;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.ns.manifest.AppManifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The alert list as the drawer footer opens it, against the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlertsTest {

    /**
     * Kept as a controller so a test can resume the launcher after the alert list and read its
     * badge again.
     */
    private ActivityController<HomeActivity> home;
    private AlertActivity alerts;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.writeManifest(new AppManifest.Builder().build());
        // Offsets from now: a1 is 93600000 ms (26 h) old, a2 is 3600000 ms (1 h) old, and a3 is
        // 120000 ms old, which its tile renders as "2 min ago". Single quotes become double quotes
        // to form JSON. a2 is the banner and has a head, and a1 carries the feed and story it
        // opens.
        long now = System.currentTimeMillis();
        AppTestSupport.write("alerts", ("[{'id':'a1','type':'NEWS','title':'Old news','date':" + (now - 93600000L)
                + ",'feedConfig':'top','storyId':'s1'},{'id':'a2','type':'WEATHER','head':'Storm Watch','title':'Storm tonight',"
                + "'date':" + (now - 3600000L) + ",'banner':true},{'id':'a3','type':'NEWS','title':'Fresh news','date':"
                + (now - 120000L) + "}]").replace('\'', '"'));
        // The launcher's drawer counts the unread alerts from the start.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "3".equals(badge(home.get())));
        Intent intent = click(home.get(), R.id.alerts);
        // Pausing here gives the later home.resume() a real resume, after which the badge is
        // expected to show the new count.
        home.pause();
        alerts = open(intent);
        // Seven rows: the list head, the banner, a News header with its two tiles, and a Weather
        // header with its tile. The banner alert also shows as a tile.
        waitFor(() -> list().getAdapter().getItemCount() == 7 && list().findViewHolderForAdapterPosition(6) != null);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private RecyclerView list() {
        return (RecyclerView) alerts.findViewById(R.id.recycler);
    }

    /**
     * Every row is an AlertHolder, so getItem() gives the item it binds, whose title the tests
     * read.
     */
    private AlertHolder row(int position) {
        return (AlertHolder) list().findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the unread count shown in alert_count of either the launcher or the alert list.
     */
    private static String badge(Activity activity) {
        return ((TextView) activity.findViewById(R.id.alert_count)).getText().toString();
    }

    private String unreadBadge() {
        return badge(alerts);
    }

    @Test
    public void listsTheAlertsAndOpeningOneReadsAndLaunchesIt() {
        List<String> rows = new ArrayList<>();
        // Pairing class name with title checks both row kind and order. Within News, the
        // 2-minute-old alert comes before the 26-hour-old one.
        for (int i = 0; i < 7; i++) rows.add(row(i).getClass().getSimpleName() + ":" + row(i).getItem().getTitle());
        assertEquals(Arrays.asList("AlertHeadHolder:Alerts", "AlertBannerHolder:Storm tonight", "AlertSectionHolder:News",
                "AlertTileHolder:Fresh news", "AlertTileHolder:Old news", "AlertSectionHolder:Weather",
                "AlertTileHolder:Storm tonight"), rows);
        TextView weatherHead = (TextView) row(6).itemView.findViewById(R.id.head);
        assertEquals("Storm Watch", weatherHead.getText().toString());
        assertEquals(app().getResources().getColor(R.color.alert_weather), weatherHead.getCurrentTextColor());
        assertEquals("2 min ago", ((TextView) row(3).itemView.findViewById(R.id.timestamp)).getText().toString());
        assertEquals("3", unreadBadge());

        // Row 4 is a1, so opening it starts StoryActivity for s1 and stores "a1" in the read set,
        // which drops the badge from 3 to 2.
        Intent story = clickRow(alerts, 4);
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("s1", story.getStringExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID"));
        assertEquals("2", unreadBadge());
        assertTrue(app().getLocalConfig().getMappedObject(AlertActivity.READ_ALERTS, AlertActivity.ReadAlerts.class).contains("a1"));
        // Read alerts sort after the unread ones and their head fades.
        waitFor(() -> row(4).getItem().getTitle().equals("Old news") && row(4).getItem().isRead());
        assertEquals(app().getResources().getColor(R.color.faded_detail),
                ((TextView) row(4).itemView.findViewById(R.id.head)).getCurrentTextColor());

        // Back on the launcher, its drawer counts what is left unread.
        home.resume();
        assertEquals("2", badge(home.get()));
    }

    @Test
    public void closingTheBannerMarksItsAlertRead() {
        // Closing the banner removes its row, taking the count from 7 to 6, and marks a2 read, so
        // the Weather tile moves from position 6 to 5.
        row(1).itemView.findViewById(R.id.close).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 6);
        assertEquals("2", unreadBadge());
        assertTrue(row(5).getItem().isRead());
    }
}
