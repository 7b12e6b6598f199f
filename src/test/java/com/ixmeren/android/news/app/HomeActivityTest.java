/*
 * Robolectric tests of the home launcher against the stub server; the server is started and
 * stopped around each test. display and sampleManifest build manifests of V2Display trees, which
 * are written to the server before an activity is launched. drawerTitles reads the group titles of
 * the navigation ExpandableListView. row and mark lay that list out so a group's row and its
 * expand mark can be read. startFromLauncher checks the drawer, the teaser cards and what row
 * clicks start. The second test checks that nothing shows until a manifest loads.
 */
package com.ixmeren.android.news.app;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.navigation.NavigationItem;
import com.ixmeren.android.news.navigation.TopNavigationActivity;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.AppSettings;
import com.ixmeren.ns.manifest.ClosingsSettings;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.FixedImage;
import com.ixmeren.ns.manifest.ImageDisplay;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.ns.manifest.WebPageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app from its launcher against the stubs/ server. `startFromLauncher` is also the README's
 * start command: it writes the sample data, starts the app and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * The varargs children become ChildDisplays, so a call without children gives an empty list
     * rather than null.
     */
    static V2Display display(int id, String name, String type, String feed, DisplaySettings settings, V2Display... children) {
        return new V2Display.Builder().DisplayID(id).Name(name).DisplayType(type).FeedConfig(feed)
                .Settings(settings).ChildDisplays(Arrays.asList(children)).build();
    }

    /** Seven top-level displays, the first with two child sections. */
    static AppManifest sampleManifest() {
        // Order matters: the drawer assertion expects the first five names in this order, followed
        // by "More".
        List<V2Display> displays = new ArrayList<>();
        displays.add(display(1, "Top Stories", "StoryList", "top", null,
                display(11, "Local", "StoryList", "local", null),
                display(12, "Sports", "StoryList", "sports", null)));
        displays.add(display(2, "Weather", "WeatherCentral", null, null));
        // The closings, web-page and image URLs point at the stub server, so sampleManifest only
        // works after startServer; before it, url throws.
        displays.add(display(3, "School Closings", "Closings", null, new DisplaySettings.Builder()
                .Closings(new ClosingsSettings.Builder().ServiceUrl(AppTestSupport.url("closings.json")).build()).build()));
        displays.add(display(4, "Send Us Photos", "UGC", null, null));
        displays.add(display(5, "Traffic Cams", "WebPage", null, new DisplaySettings.Builder()
                .WebPage(new WebPageSettings.Builder().Url(AppTestSupport.url("traffic.html")).AllowToolsBar(true).build()).build()));
        displays.add(display(6, "Photos", "ImageDisplay", null, new DisplaySettings.Builder()
                .ImageDisplay(new ImageDisplay.Builder().FixedImages(Arrays.asList(
                        new FixedImage.Builder().Title("Harbor").Url(AppTestSupport.url("images/harbor.png")).build(),
                        new FixedImage.Builder().Title("Parade").Url(AppTestSupport.url("images/parade.png")).build())).build()).build()));
        displays.add(display(7, "Entertainment", "StoryList", "entertainment", null));
        return new AppManifest.Builder().Displays(displays)
                .Settings(new AppSettings.Builder().StorySlideAdsEnabled(false).build()).build();
    }

    private static <T extends NavigationActivity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so it has begun loading
        // before any waitFor polls.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> drawerTitles(NavigationActivity activity) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.navigation);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        // Assumes every group is a NavigationItem; its title field is the text the drawer shows.
        for (int i = 0; i < adapter.getGroupCount(); i++) titles.add(((NavigationItem) adapter.getGroup(i)).title);
        return titles;
    }

    @Test
    public void startFromLauncher() throws Exception {
        AppTestSupport.writeManifest(sampleManifest());
        // The package's launch intent is passed so the activity sees the intent a launcher would
        // give it.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        HomeActivity home = launch(HomeActivity.class, launcher);
        // The drawer fills only once the manifest has loaded from the server.
        waitFor(() -> !drawerTitles(home).isEmpty());

        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        System.out.println("First screen:");
        for (V2Display display : app().getDisplayManager().getTopDisplays()) {
            // A display prints as a card when the intent factory has a teaser builder for its
            // type, and as a row otherwise; this part only prints and asserts nothing.
            boolean card = app().getIntentFactory().getTeaserBuilder(display.DisplayType) != null;
            System.out.println("  " + display.Name + (card ? " (card)" : " (row)"));
        }
        System.out.println("Drawer: " + drawerTitles(home));
        // There are seven top displays, but the drawer shows only the first five, then "More" in
        // place of the rest.
        assertEquals(Arrays.asList("Top Stories", "Weather", "School Closings", "Send Us Photos", "Traffic Cams", "More"),
                drawerTitles(home));
        // The teaser list holds one item per top display, seven here.
        assertEquals(7, cards.getAdapter().getItemCount());

        // A childless item opens its display; "More" opens the full list; a group with children expands.
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.navigation);
        // Group 4 is Traffic Cams, display 5, which has no children, so clicking its title starts
        // a DisplayActivity carrying that id.
        row(list, 4).findViewById(R.id.navigation_title).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, -1));

        // Group 5 is "More"; it starts TopNavigationActivity, and that intent is reused below.
        row(list, 5).findViewById(R.id.navigation_title).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(TopNavigationActivity.class.getName(), more.getComponent().getClassName());

        // Top Stories has two children, so its row shows "+" until its subsection container is
        // clicked, then "-" once expanded.
        assertEquals("+", mark(row(list, 0)));
        row(list, 0).findViewById(R.id.subsection_container).performClick();
        assertTrue(list.isGroupExpanded(0));
        assertEquals("-", mark(row(list, 0)));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // Launched from the intent that "More" started; its drawer lists all seven top displays,
        // with no "More" row.
        TopNavigationActivity top = launch(TopNavigationActivity.class, more);
        waitFor(() -> drawerTitles(top).size() == 7);
    }

    /** The expand mark a group's row shows. */
    private static String mark(View row) {
        TextView collapsed = row.findViewById(R.id.collapsed);
        // Reads whichever mark is shown: the collapsed view when it is visible, otherwise the
        // expanded one.
        return (collapsed.getVisibility() == View.VISIBLE ? collapsed : (TextView) row.findViewById(R.id.expanded)).getText().toString();
    }

    /** The shown row of a group, after the clicks before it have settled. */
    private static View row(ExpandableListView list, int group) {
        // Idling first lets the list receive what the last click changed before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit 800 by 3000 pixel measure and layout make the list create its row views,
        // since nothing else lays it out in this test. The tall height keeps every group on
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        // A group maps to a flat position that also counts expanded children. Subtracting the
        // first visible position turns that into an index among the laid-out child views.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    @Test
    public void screensGetReadyOnlyOnceTheManifestLoads() throws Exception {
        // No manifest on the server: the load fails and the launcher stays empty.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A fixed pause lets the failing manifest request finish before the looper runs, since
        // there is no state to wait for.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = (RecyclerView) controller.get().findViewById(R.id.teasers);
        // Without a manifest the teaser adapter stays empty.
        assertEquals(0, cards.getAdapter().getItemCount());

        // The next resume loads again and the screen gets ready.
        AppTestSupport.writeManifest(new AppManifest.Builder()
                .Displays(Collections.singletonList(display(9, "Only", "StoryList", "only", null))).build());
        // Pausing then resuming triggers a fresh manifest load, which now finds the file written
        // just above.
        controller.pause().resume();
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // With a single top display, the drawer adds no "More" item.
        assertFalse(drawerTitles(controller.get()).contains("More"));
    }
}
