/*
 * Robolectric tests of the gallery screen and the launcher's image cards, all served by the stub
 * server. setUp writes three displays, feed and story JSON, and one PNG. Helpers build displays,
 * open galleries and wait on the main looper. until() advances the looper before each check so
 * that posted work runs while a test waits, and idle() steps the clock by a set amount for the
 * slideshow. A gallery grid holds two more children than slides: the header at 0, then slide i at
 * child i + 1, so three images give 5 and two slides give 4.
 */
package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.AppSettings;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.FixedImage;
import com.ixmeren.ns.manifest.ImageDisplay;
import com.ixmeren.ns.manifest.V2Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Galleries against the stubs/ server: "Photos" (id 10) with three fixed images and a 3 s
 * slideshow, "Feed Photos" (id 11, HideAd) from the channel "pics", and the "top" story s1 whose
 * gallery slides are an image and a stream; then the launcher's "ImageDisplay" cards.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Only p1 gets real bytes, and it is the image the viewer test waits to see drawn.
        AppTestSupport.write("img/p1.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        // Display 1 gives the launcher a story card over the "top" feed, through which the tease
        // test reaches story s1.
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(
                display(1, "Top Stories", "StoryList", "top", null),
                display(10, "Photos", "ImageDisplay", null, fixed(3, true)),
                display(11, "Feed Photos", "ImageDisplay", "pics", null).newBuilder().HideAd(true).build()))
                .Settings(new AppSettings.Builder().StorySlideAdsEnabled(false).build()).build());
        // The second slide has no title, so its grid cell falls back to the story's teaser title.
        json("channels/pics/full.json", "{'storiesFull':[{'id':'f1','teaserTitle':'Feed story','references':["
                + "{'type':'GALLERY_SLIDE','image':{'url':'img/a.png','title':'A'}},"
                + "{'type':'GALLERY_SLIDE','image':{'url':'img/b.png'}}]}]}");
        json("channels/top.json", "{'stories':[{'id':'s1'}]}");
        // The stream slide points at v.mp4 on the stub server. ShadowMediaPlayer can play it only
        // once the stream test registers media info for that address.
        json("stories/top/s1.json", "{'id':'s1','title':'Title s1','references':["
                + "{'type':'GALLERY_SLIDE','image':{'url':'img/g1.png','title':'G1','caption':'<b>Look</b>'}},"
                + "{'type':'GALLERY_SLIDE','stream':{'mp4Url':'" + url("v.mp4") + "'}}]}");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Turns single quotes into double quotes before writing, so stub JSON written here cannot
     * contain an apostrophe.
     */
    static void json(String path, String json) throws Exception {
        AppTestSupport.write(path, json.replace('\'', '"'));
    }

    /**
     * Settings are wrapped in DisplaySettings only when given, so feed displays keep null
     * settings. Child displays are always an empty list.
     */
    static V2Display display(int id, String name, String type, String feed, ImageDisplay settings) {
        return new V2Display.Builder().DisplayID(id).Name(name).DisplayType(type).FeedConfig(feed)
                .Settings(settings == null ? null : new DisplaySettings.Builder().ImageDisplay(settings).build())
                .ChildDisplays(Collections.<V2Display>emptyList()).build();
    }

    /**
     * Images are numbered from 1, titled "Pic i" and served at img/pi.png. AnimationSpeed is 3000
     * ms, the step the slideshow test idles by.
     */
    static ImageDisplay fixed(int count, boolean animate) {
        List<FixedImage> images = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            images.add(new FixedImage.Builder().Title("Pic " + i).Url(url("img/p" + i + ".png")).build());
        }
        return new ImageDisplay.Builder().FixedImages(images).IsAnimation(animate).AnimationSpeed(3000).build();
    }

    /**
     * Display lookups by id go through the loaded manifest, so this waits until the app has one.
     */
    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> app().getManifest() != null);
        return home;
    }

    /**
     * The intent comes from the app's intent factory, so the tests exercise what a display id maps
     * to rather than a hand-built intent.
     */
    static ActivityController<GalleryActivity> openDisplay(int id) {
        return open(app().getIntentFactory().getIntent(app(), app().getDisplayManager().getDisplayById(id)));
    }

    /**
     * Fails the test if the intent does not target GalleryActivity, then builds that activity from
     * it.
     */
    static ActivityController<GalleryActivity> open(Intent intent) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup();
    }

    /**
     * Each poll first idles 20 ms of main looper time, so callbacks posted or delayed on the main
     * thread get to run between checks.
     */
    static void until(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            idle(20);
            return condition.getAsBoolean();
        });
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks, then idles so ButterKnife's debouncer lets the next click through. */
    static void click(View view) {
        view.performClick();
        idle(0);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The overview fragment is looked up by tag on every poll because it may not be attached yet.
     * The one-slot array carries the found view out of the lambda.
     */
    static RecyclerView grid(GalleryActivity activity, int rows) {
        RecyclerView[] grid = new RecyclerView[1];
        until(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("overview");
            grid[0] = f == null ? null : (RecyclerView) f.getView();
            return grid[0] != null && grid[0].getChildCount() == rows;
        });
        return grid[0];
    }

    /**
     * instantiateItem hands back the pager's fragment for that position. The wait ends only once
     * the fragment is resumed and so has a view.
     */
    static View page(GalleryActivity activity, int position) {
        View[] page = new View[1];
        until(() -> {
            Fragment f = (Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, position);
            return (page[0] = f.isResumed() ? f.getView() : null) != null;
        });
        return page[0];
    }

    @Test
    public void fixedImagesShowGridThenPager() {
        launch();
        ActivityController<GalleryActivity> c = openDisplay(10);
        GalleryActivity activity = c.get();
        // Three images give 5 grid children.
        RecyclerView grid = grid(activity, 5);
        assertEquals(View.VISIBLE, activity.overview.getVisibility());
        ViewGroup ad = (ViewGroup) activity.findViewById(R.id.ad_container);
        // Display 10 does not set HideAd, so an ad view is added to the container.
        until(() -> ad.getChildAt(0) instanceof PublisherAdView);
        assertEquals("Photos", text(grid.getChildAt(0), R.id.page_title));
        // Grid child 0 is the header with the display name and slide count, and Pic 2 sits at
        // child 2.
        assertEquals("3 Photos", text(grid.getChildAt(0), R.id.slide_count));
        assertEquals("Pic 2", text(grid.getChildAt(2), R.id.title));

        // Tapping a cell hides the grid and opens the pager at that slide. The count is 1-based,
        // so slide 1 reads "2 of 3".
        click(grid.getChildAt(2));
        assertEquals(View.GONE, activity.overview.getVisibility());
        assertEquals("2 of 3", activity.count.getText().toString());
        assertEquals("Pic 2", activity.title.getText().toString());
        // The caption is loaded as HTML through loadDataWithBaseURL, and the shadow hands back the
        // last data given.
        String html = shadowOf(activity.caption).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Pic 2"));

        click(activity.forward);
        assertEquals("3 of 3", activity.count.getText().toString());
        // On the last slide the forward arrow hides.
        assertEquals(View.GONE, activity.forward.getVisibility());
        click(activity.backward);
        assertEquals("2 of 3", activity.count.getText().toString());
        click(activity.underview.findViewById(R.id.grid_toggle));
        assertEquals(View.VISIBLE, activity.overview.getVisibility());

        // A gallery chosen from the drawer comes to this screen (singleTop) and follows its own HideAd.
        app().getIntentFactory().startDisplay(app().getDisplayManager().getDisplayById(11));
        // Pausing, delivering the started intent through newIntent and resuming replays a
        // singleTop relaunch on the same activity.
        c.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        // Display 11 sets HideAd, so the container hides. Switching back to display 10 brings an
        // ad back.
        assertEquals(View.GONE, ad.getVisibility());
        app().getIntentFactory().startDisplay(app().getDisplayManager().getDisplayById(10));
        c.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        until(() -> ad.getVisibility() == View.VISIBLE && ad.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void slideshowAdvancesAndWrapsUntilASwipe() {
        launch();
        ActivityController<GalleryActivity> c = openDisplay(10);
        GalleryActivity activity = c.get();
        // Child 1 is slide 0, so the show starts at position 0.
        click(grid(activity, 5).getChildAt(1));
        // The clock jumps once per idleFor, so the show is stepped one AnimationSpeed at a time.
        for (int expected : new int[] {1, 2, 0}) {
            // After each step the position goes 1, then 2, then wraps to 0 past the third slide.
            idle(3000);
            assertEquals(expected, activity.getCurrentPosition());
        }
        // The show rests while the screen is left, and goes on when it comes back.
        c.pause();
        // A full step passes while paused with no move.
        idle(3000);
        assertEquals(0, activity.getCurrentPosition());
        c.resume();
        idle(3000);
        // After resume, one more step moves the show from 0 to 1.
        assertEquals(1, activity.getCurrentPosition());
        // A manual page change stops the show, so a further step leaves it at 2.
        activity.pager.setCurrentItem(2);
        idle(3000);
        assertEquals(2, activity.getCurrentPosition());
    }

    @Test
    public void feedDisplayAndStoryTeaseLoadTheirSlides() throws Exception {
        HomeActivity home = launch();
        // Display 11's two feed slides give 4 grid children.
        RecyclerView grid = grid(openDisplay(11).get(), 4);
        assertEquals("A", text(grid.getChildAt(1), R.id.title));
        assertEquals("Feed story", text(grid.getChildAt(2), R.id.title));

        // Tapping the first launcher card starts a StoryActivity, built here from the launcher's
        // next started intent.
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        until(() -> cards.getChildCount() > 0);
        click(cards.getChildAt(0));
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View[] tease = new View[1];
        // The tease is polled until it exists and is shown, because the story content arrives from
        // the server.
        until(() -> (tease[0] = story.findViewById(R.id.gallery_tease)) != null && tease[0].isShown());
        click(tease[0]);
        GalleryActivity gallery = open(shadowOf(story).getNextStartedActivity()).get();
        // Story s1's two slides also give 4 children, and the page title is the story title.
        assertEquals("G1", text(grid(gallery, 4).getChildAt(1), R.id.title));
        assertEquals("Title s1", gallery.pageTitle.getText().toString());

        // A story without slides opens an empty gallery.
        json("stories/top/s9.json", "{'id':'s9','references':[]}");
        // s9 has no references, so only the header count is awaited, and it should reach "0
        // Photos".
        GalleryActivity empty = open(new Intent(app(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_FEED_CONFIG, "top").putExtra(GalleryActivity.EXTRA_STORY_ID, "s9")).get();
        until(() -> "0 Photos".equals(empty.slideCount.getText().toString()));
    }

    @Test
    public void imagePageOpensTheViewerAtTheDeviceFitUrl() {
        launch();
        GalleryActivity activity = openDisplay(10).get();
        // Child 1 opens slide 0, and a tap on its image starts the viewer.
        click(grid(activity, 5).getChildAt(1));
        click(page(activity, 0).findViewById(R.id.image));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        String imageUrl = intent.getStringExtra(ImageViewerActivity.EXTRA_IMAGE_URL);
        // The URL is p1.png with a w= query appended for the device, and only that prefix is
        // checked.
        assertTrue(imageUrl, imageUrl.startsWith(url("img/p1.png?w=")));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // The viewer loads the bytes written in setUp, and a set drawable shows the load finished.
        until(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void streamSlidePlaysInlineUntilItEndsOrBack() {
        // Collects a shadow for every MediaPlayer created, in order, so the second play's player
        // is players.get(1).
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        launch();
        // EXTRA_INITIAL_POSITION 1 opens s1 straight at its stream slide.
        GalleryActivity activity = open(new Intent(app(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_FEED_CONFIG, "top").putExtra(GalleryActivity.EXTRA_STORY_ID, "s1")
                .putExtra(GalleryActivity.EXTRA_INITIAL_POSITION, 1)).get();
        View page = page(activity, 1);
        View frame = page.findViewById(R.id.video_frame);
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_button).getVisibility());
        // A stream the player can't open ends at once.
        click(page.findViewById(R.id.image));
        assertEquals(View.GONE, frame.getVisibility());

        // Media info with a 5000 ms duration and no preparation delay lets the next player open
        // the stream.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("v.mp4")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(page.findViewById(R.id.image));
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The earlier end collapsed the frame; in portrait it gets its height back.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        // The first, failed attempt created player 0, so this play uses player 1.
        assertTrue(players.get(1).isReallyPlaying());
        // Idling the full 5000 ms lets playback complete, which hides the frame again.
        idle(5000);
        assertEquals(View.GONE, frame.getVisibility());

        click(page.findViewById(R.id.image));
        // Back while a stream plays closes the frame instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, frame.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheImageUrlTitleAndCaption() {
        // Registers one fake text/plain ACTION_SEND target so the share dialog lists exactly one
        // entry.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.Send";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        launch();
        GalleryActivity activity = openDisplay(10).get();
        // Child 3 is slide 2, titled Pic 3.
        click(grid(activity, 5).getChildAt(3));

        click(activity.findViewById(R.id.share));
        // The chooser is the latest dialog, and the first child of its custom view holds the
        // targets.
        RecyclerView targets = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.custom)).getChildAt(0);
        until(() -> targets.getChildCount() == 1);
        click(targets.getChildAt(0));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Pic 3", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is the title, a newline, then the image URL.
        assertEquals("Pic 3\n" + url("img/p3.png"), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The launcher's cards for a manifest of these displays. */
    private static RecyclerView cards(V2Display... displays) throws Exception {
        // Replaces the manifest written in setUp and launches a fresh launcher, then waits for one
        // card per display.
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(displays)).build());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        until(() -> cards.getChildCount() == displays.length);
        return cards;
    }

    /**
     * Waits until a card's inner strip has the given number of tiles.
     */
    private static RecyclerView strip(View card, int tiles) {
        RecyclerView strip = (RecyclerView) card.findViewById(R.id.recycler);
        until(() -> strip.getChildCount() == tiles);
        return strip;
    }

    @Test
    public void stripTileOpensTheGalleryAtItsImage() throws Exception {
        // Five images with the slideshow off.
        View card = cards(display(10, "Photos", "ImageDisplay", null, fixed(5, false))).getChildAt(0);
        assertEquals("Photos", text(card, R.id.title));
        // The header takes the configured main color, and its title takes the contrast color.
        assertEquals(app().getLocalConfig().getMainColor(), ((ColorDrawable) card.findViewById(R.id.header).getBackground()).getColor());
        assertEquals(app().getLocalConfig().getMainContrastColor(), ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
        // Five images show as four tiles: the first three images, then a count tile.
        RecyclerView strip = strip(card, 4);
        assertEquals("Pic 3", text(strip.getChildAt(2), R.id.title));
        assertEquals("5 Photos", text(strip.getChildAt(3), R.id.count));

        // Tile 1 carries EXTRA_INITIAL_POSITION 1, so the gallery opens at "2 of 5" with the grid
        // hidden.
        click(strip.getChildAt(1));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(GalleryActivity.EXTRA_INITIAL_POSITION, -1));
        GalleryActivity gallery = open(intent).get();
        until(() -> "2 of 5".equals(gallery.count.getText().toString()));
        assertEquals(View.GONE, gallery.overview.getVisibility());
    }

    @Test
    public void singleImageCardAndFeedCard() throws Exception {
        // Overwrites the pics feed from setUp with two stories that have images and one that has
        // none.
        json("channels/pics/full.json", "{'stories':[{'teaserTitle':'Story 1','image':{'url':'img/t1.png'}},"
                + "{'teaserTitle':'Story 2','image':{'url':'img/t2.png'}},{'teaserTitle':'No image'}]}");
        RecyclerView cards = cards(display(10, "One", "ImageDisplay", null, fixed(1, false)),
                display(11, "Feed", "ImageDisplay", "pics", null));
        View single = cards.getChildAt(0);
        assertEquals(View.VISIBLE, single.findViewById(R.id.single).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.multiple).getVisibility());
        assertEquals("Pic 1", text(single, R.id.single_title));
        // The story without an image gets no tile, so the feed card's strip has 2 tiles.
        RecyclerView strip = strip(cards.getChildAt(1), 2);
        assertEquals("Story 2", text(strip.getChildAt(1), R.id.title));

        // A tap on the single image or on a card's header opens the gallery at its start.
        click(single.findViewById(R.id.single));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The single-image tap sets no start position, so the default -1 comes back.
        assertEquals(-1, intent.getIntExtra(GalleryActivity.EXTRA_INITIAL_POSITION, -1));
        click(cards.getChildAt(1).findViewById(R.id.header));
        // The header tap's intent carries display id 11.
        assertEquals(11, shadowOf(app()).getNextStartedActivity().getIntExtra(GalleryActivity.EXTRA_DISPLAY_ID, -1));

        // A one-image gallery skips the grid.
        GalleryActivity gallery = open(intent).get();
        // Even without EXTRA_INITIAL_POSITION, the gallery lands on its only slide.
        until(() -> "1 of 1".equals(gallery.count.getText().toString()));
        assertEquals(View.GONE, gallery.overview.getVisibility());
    }
}
