/*
 * Robolectric tests for the settings menu and the screens and dialogs its rows open, run against
 * the stub server with an empty manifest. setUp reaches SettingsActivity by clicking the
 * launcher's settings button. The public static helpers idle the main looper around each click and
 * return the intent the click started, or null if it started none, which open() turns into an
 * activity by reflection. The rate test reads and writes the rate keys in the app's local config
 * to move the dialog in and out of being due.
 */
package com.ixmeren.android.news.navigation;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.DebugActivity;
import com.ixmeren.android.news.app.FeedbackActivity;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.android.news.app.SimpleHtmlActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;
import com.ixmeren.android.news.rate.RateDialog;
import com.ixmeren.ns.manifest.AppManifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings menu and the screens it opens, reached from the launcher's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Rebuilt before each test from a fresh launcher.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // A manifest with no displays and no settings.
        AppTestSupport.writeManifest(new AppManifest.Builder().build());
        settings = (SettingsActivity) open(click(home(), R.id.settings));
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() returns before the manifest has been loaded from the server; waiting here keeps
        // later steps from racing that load.
        waitFor(() -> app().getManifest() != null);
        return home;
    }

    /** Clicks the view and answers the intent it started. */
    public static Intent click(Activity activity, int id) {
        // Idling first lets pending layout and posted work run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            activity.findViewById(id).performClick();
        } finally {
            // Lets the binding's click debouncing take the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity consumes the recorded intent and returns null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component; the unchecked cast means the
        // caller's declared type must match, or the assignment throws ClassCastException.
        A activity = Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Intent clickRow(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // assumes the row is bound after the idle.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensTheAppsScreens() {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's item view is itself the TextView whose text is read.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        assertEquals(Arrays.asList("Send Feedback", "Manage Alerts", "Terms of Use", "Privacy Policy", "Rate This App", "Debug"), titles);
        // Runs parallel to the titles; null marks Rate This App, which shows a dialog instead of
        // starting a screen.
        Class<?>[] screens = {FeedbackActivity.class, ManageAlertsActivity.class, SimpleHtmlActivity.class,
                SimpleHtmlActivity.class, null, DebugActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent opened = clickRow(settings, i);
            // Both sides become class names, or null when no screen was expected or started.
            assertEquals(screens[i] == null ? null : screens[i].getName(), opened == null ? null : opened.getComponent().getClassName());
        }
        // The dialog from the rate row is still showing after the later row was clicked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anHtmlPageShowsItsAssetTemplate() throws Exception {
        SimpleHtmlActivity page = open(clickRow(settings, 3));
        WebView web = (WebView) page.findViewById(R.id.web);
        // The page html is loaded into the WebView later, so the test waits for the load call
        // before reading it.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Privacy Policy</h1>"));
        assertEquals("Privacy Policy", page.getTitle().toString());
    }

    private void answerRate(int button) {
        // Row 4 opens the rate dialog. After the button press, idling lets the dialog's handler
        // finish.
        clickRow(settings, 4);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you enjoy News, would you take a moment to rate it?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateLaterWaitsNeverStopsNowOpensTheStore() {
        // Built directly only to query isDue, which reads the same local config that the dialog
        // opened from the menu writes.
        RateDialog rate = new RateDialog(settings);
        assertTrue(rate.isDue());
        answerRate(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rate.isDue());
        long wait = app().getLocalConfig().getLong(RateDialog.RATE_NEXT, 0) - System.currentTimeMillis();
        // Later pushes RATE_NEXT about a week ahead, allowing up to a minute of drift.
        assertEquals(7 * 24 * 3600 * 1000L, wait, 60000);
        // A RATE_NEXT already in the past makes the dialog due again.
        app().getLocalConfig().putLong(RateDialog.RATE_NEXT, System.currentTimeMillis() - 1);
        assertTrue(rate.isDue());

        answerRate(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rate.isDue());

        // Never had set RATE_NEVER; clearing it lets the positive answer be tested. That answer
        // both opens the store and stops further prompts.
        app().getLocalConfig().putBoolean(RateDialog.RATE_NEVER, false);
        answerRate(DialogInterface.BUTTON_POSITIVE);
        assertFalse(rate.isDue());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
    }

    @Test
    public void theDebugCrashButtonCrashes() throws Exception {
        DebugActivity debug = open(clickRow(settings, 5));
        // fail() throws an AssertionError, which is not a RuntimeException, so it is not caught
        // below if no crash happens.
        try {
            // The exception escapes performClick; the finally in click() still idles the looper.
            click(debug, R.id.crash);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Crash requested from the debug screen", e.getMessage());
        }
    }

    @Test
    public void theDrawerSearchShowsTheTextAndDropsTheKeyboard() {
        // Built on a fresh launcher, so the header has a real activity behind it.
        NavigationHeaderHolder header = new NavigationHeaderHolder(home());
        EditText search = (EditText) header.getView().findViewById(R.id.search);
        search.requestFocus();
        search.setText("snow");
        // The DONE action is not handled: no toast, and focus stays.
        assertFalse(header.onSearch(EditorInfo.IME_ACTION_DONE));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(search.hasFocus());
        // The search action shows the query in a toast and clears the field's focus.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("snow", ShadowToast.getTextOfLatestToast());
        assertFalse(search.hasFocus());
    }
}
