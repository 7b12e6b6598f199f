/*
 * Robolectric tests of the closings list in a DisplayActivity against the stub server. setUp
 * writes a one-display manifest whose closings URL points at closings.json, then fills that file
 * from the CLOSINGS template with both publication times set two hours back. open builds the
 * activity from the app's intent and waits until the list, the fragment and the end of loading are
 * all in place. The recycler holds a search row at adapter position 0, so row(i) and names() shift
 * by one. layOut advances the main looper's clock so newly bound rows get views.
 */
package com.ixmeren.android.news.closings;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.ClosingsSettings;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "Closings" display in a DisplayActivity, as the app opens it, against the stubs/ server. The
 * screen is tall enough for every row to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ClosingsTest {

    /**
     * Institutions sit under letter keys given out of order, and "lakeview" is lowercase. The
     * expected Adams, lakeview, Lincoln, Maple order therefore shows sorting by name across
     * groups, ignoring case. Only Adams and lakeview carry a status; the two %d slots take their
     * publication times.
     */
    private static final String CLOSINGS = "{\"institutions\":{"
            + "\"L\":[{\"providerId\":\"p2\",\"name\":\"Lincoln High\"},"
            + "{\"providerId\":\"p3\",\"name\":\"lakeview Academy\",\"status\":\"2 hours late\",\"publicationDate\":%d}],"
            + "\"M\":[{\"providerId\":\"p4\",\"name\":\"Maple Daycare\"}],"
            + "\"A\":[{\"providerId\":\"p1\",\"name\":\"Adams Elementary\",\"status\":\"Closed\",\"publicationDate\":%d}]}}";

    /**
     * Replaced by each open, so a test that reopens after destroying the old activity works on the
     * new one; recycler is refreshed with it.
     */
    private ActivityController<DisplayActivity> controller;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        V2Display display = new V2Display.Builder().DisplayID(3).Name("School Closings").DisplayType("Closings")
                .Settings(new DisplaySettings.Builder().Closings(new ClosingsSettings.Builder()
                        .ServiceUrl(AppTestSupport.url("closings.json")).build()).build()).build();
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Collections.singletonList(display)).build());
        // Two hours before now in milliseconds, which the first row shows as "2 hrs ago".
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600 * 1000L;
        AppTestSupport.write("closings.json", String.format(CLOSINGS, twoHoursAgo, twoHoursAgo));
    }

    @After
    public void tearDown() {
        // Runs what the last click posted, such as the re-enabling of ButterKnife's click debouncing.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.stopServer();
    }

    /** Opens the display from the intent the app builds for it and waits for the load to end. */
    private void open() {
        // The intent carries only this id and type; the "School Closings" label shown later comes
        // from the manifest written in setUp.
        V2Display display = new V2Display.Builder().DisplayID(3).DisplayType("Closings").build();
        controller = Robolectric.buildActivity(DisplayActivity.class, app().getIntentFactory().getIntent(app(), display));
        controller.setup();
        waitFor(() -> controller.get().findViewById(R.id.recycler) != null
                && !controller.get().getProgressManager().isLoading()
                && controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        layOut();
    }

    /** Lets the frame clock run, so the list lays out its new rows. */
    private static void layOut() {
        // Advancing the paused clock by 100 ms runs the frame callbacks that lay out rows; a plain
        // idle would not move time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ClosingsItemHolder row(int index) {
        // Position 0 is the search row, so closing i sits at adapter position i + 1. The result is
        // null if that row has no laid-out holder.
        return (ClosingsItemHolder) recycler.findViewHolderForAdapterPosition(index + 1);
    }

    private List<String> names() {
        layOut();
        List<String> names = new ArrayList<>();
        // The item count minus the search row. Each row must be laid out, which the h1000dp screen
        // and the layOut call above provide, or row(i) returns null.
        for (int i = 0; i < recycler.getAdapter().getItemCount() - 1; i++) names.add(row(i).name.getText().toString());
        return names;
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private EditText search() {
        // The field belongs to the header holder at position 0; comparing instances later shows
        // whether that row was rebuilt.
        return ((ClosingsSearchHolder) recycler.findViewHolderForAdapterPosition(0)).field;
    }

    @Test
    public void showsTheDisplaysClosingsWhileTheProgressIndicatorFollowsTheLoad() {
        List<Boolean> loadingWhenAnswered = new ArrayList<>();
        // Registered on the bus only around open; it records whether the indicator is still
        // visible at the moment the result is posted.
        Object probe = new Object() {
            @Subscribe
            public void on(ClosingsResult result) {
                loadingWhenAnswered.add(view(R.id.loading_indicator).getVisibility() == View.VISIBLE);
            }
        };
        app().getBus().register(probe);
        open();
        app().getBus().unregister(probe);

        // Exactly one result arrived, while the indicator was showing, and the indicator is hidden
        // afterwards.
        assertEquals(Collections.singletonList(true), loadingWhenAnswered);
        assertEquals(View.GONE, view(R.id.loading_indicator).getVisibility());
        assertEquals("School Closings", ((android.widget.TextView) view(R.id.label)).getText().toString());
        assertEquals(Arrays.asList("Adams Elementary", "lakeview Academy", "Lincoln High", "Maple Daycare"), names());
        assertEquals("Closed", row(0).status.getText().toString());
        assertEquals("2 hrs ago", row(0).timestamp.getText().toString());
        // Row 2 is Lincoln High, which has no status, so it shows the no-info text and hides its
        // timestamp.
        assertEquals(app().getString(R.string.no_closing_info), row(2).status.getText().toString());
        assertEquals(View.GONE, row(2).timestamp.getVisibility());

        assertEquals(View.GONE, row(0).details.getVisibility());
        // Tapping the name expands that row's details.
        row(0).name.performClick();
        assertEquals(View.VISIBLE, row(0).details.getVisibility());
    }

    @Test
    public void tabsFilterTheListAndShowTheEmptyStates() {
        open();
        // The closed tab keeps only institutions with a status, here Adams and lakeview.
        view(R.id.closed).performClick();
        assertEquals(Arrays.asList("Adams Elementary", "lakeview Academy"), names());
        assertEquals(View.GONE, view(R.id.no_closings).getVisibility());

        // No favourite exists in this test, so the favourites tab is empty and shows its own empty
        // view.
        view(R.id.favorites).performClick();
        assertEquals(Collections.emptyList(), names());
        assertEquals(View.VISIBLE, view(R.id.no_favorites).getVisibility());

        view(R.id.all).performClick();
        assertEquals(4, names().size());
        assertEquals(View.GONE, view(R.id.no_favorites).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndKeepsItsRowTextAndFocus() {
        open();
        EditText field = search();
        field.requestFocus();
        // "L" still matches all four names, since each contains an l in some case, so search
        // matches anywhere in the name, ignoring case; "Li" then leaves only Lincoln High.
        field.append("L");
        assertEquals(4, names().size());
        field.append("i");
        assertEquals(Collections.singletonList("Lincoln High"), names());

        // The same EditText, with its text and focus intact after filtering, shows the search row
        // is kept while the rows below it change.
        assertSame(field, search());
        assertEquals("Li", field.getText().toString());
        assertTrue(field.hasFocus());
        field.setText("");
        assertEquals(4, names().size());
    }

    @Test
    public void favouritesAreKeptInTheLocalConfigAcrossRestarts() throws Exception {
        open();
        // Row 2 is Lincoln High, provider p2; marking it stores p2 in the favourites set in the
        // local config.
        row(2).favoriteNo.performClick();
        assertEquals(View.VISIBLE, row(2).favoriteYes.getVisibility());
        assertEquals(Collections.singleton("p2"),
                app().getLocalConfig().getMappedObject(ClosingsFragment.FAVORITES, ClosingsFragment.StringSet.class));

        // A full teardown, then a new activity: the favourite must come back from the local
        // config, not from the old fragment.
        controller.pause().stop().destroy();
        open();
        view(R.id.favorites).performClick();
        assertEquals(Collections.singletonList("Lincoln High"), names());
        // Unmarking the only favourite leaves an empty stored set rather than a missing one.
        row(0).favoriteYes.performClick();
        assertTrue(app().getLocalConfig().getMappedObject(ClosingsFragment.FAVORITES, ClosingsFragment.StringSet.class).isEmpty());
    }

    @Test
    public void aFailedLoadLeavesTheListEmptyAndClearsTheProgress() throws Exception {
        // A 500 status with an error body makes the first load fail.
        AppTestSupport.write("closings.json", "{\"error\":\"down\"}");
        AppTestSupport.write("closings.json.status", "500");
        open();
        assertEquals(Collections.emptyList(), names());
        assertFalse(controller.get().getProgressManager().isLoading());

        // Next comes a 200 answer whose body is not JSON; that parse failure must also end loading
        // and leave the list empty.
        AppTestSupport.write("closings.json", "<html>not json</html>");
        AppTestSupport.write("closings.json.status", "200");
        // Pausing then resuming triggers a new load of closings.json.
        controller.pause().resume();
        waitFor(() -> !controller.get().getProgressManager().isLoading());
        assertEquals(Collections.emptyList(), names());
    }

    @Test
    public void withNothingClosedTheClosedTabShowsNoClosings() throws Exception {
        // Only Maple Daycare, which has no status, so nothing counts as closed.
        AppTestSupport.write("closings.json", "{\"institutions\":{\"M\":[{\"providerId\":\"p4\",\"name\":\"Maple Daycare\"}]}}");
        open();
        view(R.id.closed).performClick();
        assertEquals(Collections.emptyList(), names());
        assertEquals(View.VISIBLE, view(R.id.no_closings).getVisibility());
        layOut();
        // The empty-state view must sit below the search row rather than overlap it.
        assertTrue(view(R.id.no_closings).getTop() >= search().getBottom());
    }
}
