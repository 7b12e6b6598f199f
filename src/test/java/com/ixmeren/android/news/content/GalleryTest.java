package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.ns.manifest.AppManifest;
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
 * slideshow, "Feed Photos" (id 11) from the channel "pics", and the "top" story s1 whose gallery
 * slides are an image and a stream.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.write("img/p1.png", PNG);
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(
                display(1, "Top Stories", "StoryList", "top", null),
                display(10, "Photos", "ImageDisplay", null, fixed(3, true)),
                display(11, "Feed Photos", "ImageDisplay", "pics", null))).build());

        Story feed = story("f1", slide(image("img/a.png", "A", null), null), slide(image("img/b.png", null, null), null));
        feed.setTeaserTitle("Feed story");
        Channel pics = new Channel();
        pics.setStoriesFull(Collections.singletonList(feed));
        AppTestSupport.writeJson("channels/pics/full.json", pics);

        StreamTeaser stream = new StreamTeaser();
        stream.setMp4Url(url("v.mp4"));
        AppTestSupport.writeJson("stories/top/s1.json", story("s1",
                slide(image("img/g1.png", "G1", "<b>Look</b>"), null), slide(null, stream)));
        StoryTeaser teaser = new StoryTeaser();
        teaser.setId("s1");
        Channel top = new Channel();
        top.setStories(Collections.singletonList(teaser));
        AppTestSupport.writeJson("channels/top.json", top);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    static V2Display display(int id, String name, String type, String feed, ImageDisplay settings) {
        return new V2Display.Builder().DisplayID(id).Name(name).DisplayType(type).FeedConfig(feed)
                .Settings(settings == null ? null : new DisplaySettings.Builder().ImageDisplay(settings).build())
                .ChildDisplays(Collections.<V2Display>emptyList()).build();
    }

    static ImageDisplay fixed(int count, boolean animate) {
        List<FixedImage> images = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            images.add(new FixedImage.Builder().Title("Pic " + i).Url(url("img/p" + i + ".png")).build());
        }
        return new ImageDisplay.Builder().FixedImages(images).IsAnimation(animate).AnimationSpeed(3000).build();
    }

    private static ImageTeaser image(String url, String title, String caption) {
        ImageTeaser image = new ImageTeaser();
        image.setUrl(url);
        image.setTitle(title);
        image.setCaption(caption);
        return image;
    }

    private static ContentReference slide(ImageTeaser image, StreamTeaser stream) {
        ContentReference ref = new ContentReference();
        ref.setType(ReferenceType.GALLERY_SLIDE);
        ref.setImage(image);
        ref.setStream(stream);
        return ref;
    }

    private static Story story(String id, ContentReference... refs) {
        Story story = new Story();
        story.setId(id);
        story.setTitle("Title " + id);
        story.setReferences(Arrays.asList(refs));
        return story;
    }

    static GalleryActivity openDisplay(int id) {
        Intent intent = app().getIntentFactory().getIntent(app(), app().getDisplayManager().getDisplayById(id));
        return open(intent);
    }

    static GalleryActivity open(Intent intent) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /** Loads the manifest through a launcher start, as the app does. */
    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> app().getManifest() != null);
        return home;
    }

    static void until(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static RecyclerView grid(GalleryActivity activity, int rows) {
        RecyclerView[] grid = new RecyclerView[1];
        until(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("overview");
            grid[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView();
            return grid[0] != null && grid[0].getChildCount() == rows;
        });
        return grid[0];
    }

    static View page(GalleryActivity activity, int position) {
        View[] page = new View[1];
        until(() -> {
            Fragment f = (Fragment) activity.pager.getAdapter().instantiateItem(activity.pager, position);
            page[0] = f.isResumed() ? f.getView() : null;
            return page[0] != null;
        });
        return page[0];
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fixedImagesShowGridThenPager() {
        launch();
        GalleryActivity activity = openDisplay(10);
        RecyclerView grid = grid(activity, 5);
        assertEquals(View.VISIBLE, activity.overview.getVisibility());
        assertEquals("Photos", text(grid.getChildAt(0), R.id.page_title));
        assertEquals("3 Photos", text(grid.getChildAt(0), R.id.slide_count));
        assertEquals("Pic 2", text(grid.getChildAt(2), R.id.title));

        grid.getChildAt(2).performClick();
        assertEquals(View.GONE, activity.overview.getVisibility());
        assertEquals(1, activity.getCurrentPosition());
        assertEquals("2 of 3", activity.count.getText().toString());
        assertEquals("Pic 2", activity.title.getText().toString());
        String html = shadowOf(activity.caption).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Pic 2"));

        activity.forward.performClick();
        assertEquals("3 of 3", activity.count.getText().toString());
        assertEquals(View.GONE, activity.forward.getVisibility());
        activity.backward.performClick();
        assertEquals("2 of 3", activity.count.getText().toString());
        activity.findViewById(R.id.grid_toggle).performClick();
        assertEquals(View.VISIBLE, activity.overview.getVisibility());
    }

    @Test
    public void slideshowAdvancesUntilASwipe() {
        launch();
        GalleryActivity activity = openDisplay(10);
        grid(activity, 5).getChildAt(1).performClick();
        // The clock jumps once per idleFor, so the show is stepped one AnimationSpeed at a time.
        for (int expected : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(expected, activity.getCurrentPosition());
        }

        activity.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, activity.getCurrentPosition());
    }

    @Test
    public void feedDisplayLoadsItsChannelAndStoryTeaseOpensTheStorySlides() {
        HomeActivity home = launch();
        GalleryActivity feed = openDisplay(11);
        RecyclerView grid = grid(feed, 4);
        assertEquals("A", text(grid.getChildAt(1), R.id.title));
        assertEquals("Feed story", text(grid.getChildAt(2), R.id.title));

        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        until(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View[] tease = new View[1];
        until(() -> (tease[0] = story.findViewById(R.id.gallery_tease)) != null && tease[0].isShown());
        tease[0].performClick();
        GalleryActivity gallery = open(shadowOf(story).getNextStartedActivity());
        assertEquals("G1", text(grid(gallery, 4).getChildAt(1), R.id.title));
        assertEquals("Title s1", gallery.pageTitle.getText().toString());
    }

    @Test
    public void imagePageOpensTheViewerAtTheDeviceFitUrl() {
        launch();
        GalleryActivity activity = openDisplay(10);
        grid(activity, 5).getChildAt(1).performClick();
        page(activity, 0).findViewById(R.id.image).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        String imageUrl = intent.getStringExtra(ImageViewerActivity.EXTRA_IMAGE_URL);
        assertTrue(imageUrl, imageUrl.startsWith(url("img/p1.png?w=")));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        until(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void streamSlidePlaysInlineUntilItEndsOrBack() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("v.mp4")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        launch();
        GalleryActivity activity = open(new Intent(app(), GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_FEED_CONFIG, "top").putExtra(GalleryActivity.EXTRA_STORY_ID, "s1")
                .putExtra(GalleryActivity.EXTRA_INITIAL_POSITION, 1));
        View page = page(activity, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_button).getVisibility());

        page.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_frame).getVisibility());
        assertEquals(DataSource.toDataSource(url("v.mp4")), players.get(0).getDataSource());
        assertTrue(players.get(0).isReallyPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, page.findViewById(R.id.video_frame).getVisibility());

        page.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_frame).getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, page.findViewById(R.id.video_frame).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheImageUrlTitleAndCaption() {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.Send";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "com.example.chat";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        launch();
        GalleryActivity activity = openDisplay(10);
        grid(activity, 5).getChildAt(3).performClick();

        activity.findViewById(R.id.share).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView targets = (RecyclerView) ((ViewGroup) chooser.findViewById(android.R.id.custom)).getChildAt(0);
        until(() -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Pic 3", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Pic 3\n" + url("img/p3.png"), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
