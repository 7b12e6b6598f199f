/*
 * Robolectric tests that drive the story pager against the local stub server. setUp writes a
 * manifest with one "top" display, three story files and two channel files. Each test then opens
 * StoryActivity from the launcher, from an explicit intent or from a link, and checks pages, rows,
 * ad slides, bookmarks, sharing and video. The helpers keep no state of their own: until() runs
 * the main looper in 20 ms steps until a condition holds, row() finds a bound row on a story's
 * page, and shown() reads the tag of the current page.
 */
package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.ads.AdFragment;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.AppSettings;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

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
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Channel "top" on the stubs/ server: s1 has a video, s2 two gallery slides, s3 an image. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * Extra keys used to build explicit story intents, and to read back the extras of the intent
     * that goStory starts at the end of the link test.
     */
    private static final String FEED = "com.ixmeren.android.news.app.FEED_CONFIG";
    private static final String SELECTED = "com.ixmeren.android.news.app.SELECTED_STORY_ID";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Ads start off here; the ad test calls writeManifest(true) again before it opens the
        // screen, so the activity reads the new setting.
        writeManifest(false);
        // %s takes the story id, so String.format(image, "s2") gives a MEDIA reference with the
        // image url img/s2.jpg.
        String image = "{'type':'MEDIA','image':{'url':'img/%s.jpg'}}";  // a lead image
        // s1 carries both an mp4 and an HLS url; the HLS url is the same one the video test
        // registers as a DataSource, so the player it checks must have picked that stream.
        write("stories/top/s1.json", story("s1", "{'type':'MEDIA','image':{'url':'img/s1.jpg'},'stream':"
                + "{'mp4Url':'v.mp4','hlsUrl':'http://127.0.0.1:9/v.m3u8'}}"));
        // s2 has a lead image followed by exactly two GALLERY_SLIDE references, which is where the
        // "2 Photos" tease in the first test comes from.
        write("stories/top/s2.json", story("s2", String.format(image, "s2")
                + ",{'type':'GALLERY_SLIDE','image':{'url':'img/g1.jpg'}},{'type':'GALLERY_SLIDE','image':{'url':'img/g2.jpg'}}"));
        write("stories/top/s3.json", story("s3", String.format(image, "s3")));
        // The sports channel lists two stories, so the link into it in the link test expects a
        // pager of two pages.
        write("channels/sports.json", "{'id':'sports','stories':[{'id':'o1'},{'id':'o2'}]}");
        // The order here fixes the pager positions 0 to 2 and the "n of 3" counters, and
        // teaserTitle is the text the up-next row shows ("Teaser s3").
        write("channels/top.json", "{'id':'top','stories':[{'id':'s1','teaserTitle':'Teaser s1'},"
                + "{'id':'s2','teaserTitle':'Teaser s2'},{'id':'s3','teaserTitle':'Teaser s3'}]}");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static void write(String path, String json) throws Exception {
        // Single quotes become double quotes so the JSON can be written without escaping, which
        // also means no value may contain an apostrophe.
        AppTestSupport.write(path, json.replace('\'', '"'));
    }

    private static String story(String id, String references) {
        // references is spliced raw into the array, so callers pass one or more comma-separated
        // reference objects and no surrounding brackets.
        return "{'id':'" + id + "','title':'Title " + id + "','authors':['Ann Lee'],'content':'<p>Body of " + id
                + "</p>','canonicalUrl':'http://news.example/" + id + "','creationDate':1500000000000,'references':["
                + references + "]}";
    }

    private static void writeManifest(boolean ads) throws Exception {
        // A single StoryList display with no children, so the launcher shows exactly one teaser
        // row, which is what openFromLauncher waits for.
        V2Display top = new V2Display.Builder().DisplayID(1).Name("Top Stories").DisplayType("StoryList")
                .FeedConfig("top").ChildDisplays(Collections.<V2Display>emptyList()).build();
        // The ads flag sets StorySlideAdsEnabled, the only setting these tests change.
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Collections.singletonList(top))
                .Settings(new AppSettings.Builder().StorySlideAdsEnabled(ads).build()).build());
    }

    /** Opens the first launcher row, which is the "top" display. */
    private static ActivityController<StoryActivity> openFromLauncher() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        // Waits for the launcher to lay out its one row before clicking it, because a click on an
        // unbound list would find no child.
        until(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // The shadow records the intent HomeActivity started instead of launching it; open() then
        // builds the story screen from that intent.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static ActivityController<StoryActivity> open(Intent intent) {
        // Fails at once if the intent targets a different screen. setup() then runs the activity
        // through create, start and resume.
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StoryActivity.class, intent).setup();
    }

    /** The id of the page shown. */
    private static String shown(StoryActivity activity) {
        // Maps the current pager position to its tag through the adapter; for an ad slide the tag
        // is StoryActivity.AD_ID, not a story id.
        return ((StoryActivity.StoryPagerAdapter) activity.getPager().getAdapter()).getTag(activity.getPager().getCurrentItem());
    }

    /** The row at position of the page showing storyId. */
    private static View row(StoryActivity activity, String storyId, int position) {
        // A one-element array, so the lambda can hand the found view back out.
        View[] found = new View[1];
        until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StoryFragment && storyId.equals(((StoryFragment) f).getStoryId()) && f.getView() != null) {
                    RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.list);
                    // Scrolls first so that rows below the fold, such as the up-next row at
                    // position 2, get bound before their holder is looked up.
                    list.scrollToPosition(position);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                    // A null holder means the row is not laid out yet, so the loop goes on until
                    // it is.
                    found[0] = holder == null ? null : holder.itemView;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets frames pass, so new pages and rows get laid out. */
    private static void until(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            // Each poll advances the main looper by 20 ms before checking; the timeout itself
            // lives in AppTestSupport.waitFor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View row, int id) {
        // Idling before the click lets pending layout run, and idling after it lets work posted by
        // the click handler finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sectionOpensAndPagesThroughItsStories() {
        StoryActivity activity = openFromLauncher().get();
        // The three channel stories have to arrive before any page can be checked.
        until(() -> activity.getPager().getAdapter().getCount() == 3);

        View first = row(activity, "s1", 0);
        assertEquals("1 of 3", text(first, R.id.counter));
        assertEquals("Title s1", text(first, R.id.title));
        assertEquals("By Ann Lee", text(first, R.id.author));
        assertTrue(text(first, R.id.publication_date).startsWith("PUBLISHED: "));
        // s1 has a lead image, so its image frame shows, and with no slides its gallery tease
        // stays hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_frame).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.gallery_tease).getVisibility());
        // The body reaches the WebView through loadDataWithBaseURL, so the test reads the data of
        // the last such call.
        String html = shadowOf((WebView) first.findViewById(R.id.text)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Body of s1</p>"));

        // Position 1 is s2, the story with two gallery slides.
        activity.getPager().setCurrentItem(1);
        View second = row(activity, "s2", 0);
        assertEquals("2 of 3", text(second, R.id.counter));
        assertEquals(View.VISIBLE, second.findViewById(R.id.gallery_tease).getVisibility());
        assertEquals("2 Photos", text(second, R.id.gallery_slide_count));
    }

    @Test
    public void adSlidesAreInjectedAndDroppedOnSelection() throws Exception {
        // Rewrites the manifest before opening, so this screen sees slide ads turned on.
        writeManifest(true);
        // An explicit intent with feed "top" and s2 selected, without going through the launcher.
        ActivityController<StoryActivity> controller = open(new Intent(app(), StoryActivity.class).putExtra(FEED, "top").putExtra(SELECTED, "s2"));
        StoryActivity activity = controller.get();
        // [s1, ad, s2, ad, s3] with s2 shown.
        until(() -> activity.getPager().getAdapter().getCount() == 5 && activity.getPager().getCurrentItem() == 2);
        // The counter counts stories only, so s2 reads "2 of 3" although it sits at position 2 of
        // 5.
        assertEquals("2 of 3", text(row(activity, "s2", 0), R.id.counter));

        // Selecting the ad after s2 drops the other ad slide, the one before s2: the list becomes
        // [s1, s2, ad, s3] and the selected ad moves to position 2.
        activity.getPager().setCurrentItem(3);
        until(() -> activity.getPager().getAdapter().getCount() == 4);
        assertEquals(2, activity.getPager().getCurrentItem());
        assertEquals(StoryActivity.AD_ID, ((StoryActivity.StoryPagerAdapter) activity.getPager().getAdapter()).getTag(2));
        // Waits until an AdFragment has put at least one child into its view, meaning the ad
        // content has been inflated.
        until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof AdFragment && f.getView() != null && ((ViewGroup) f.getView()).getChildCount() > 0));

        // A link in the open story shows its story once the channel has loaded with new ad slides.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnews://story/top/s2"))).resume();
        // The channel reload injects both ad slides again, bringing the count back to five.
        until(() -> activity.getPager().getAdapter().getCount() == 5);
        assertEquals("s2", shown(activity));
        // Paged on to s3 past an ad, a pause and resume keeps s3 when the channel reloads.
        activity.getPager().setCurrentItem(3);
        // In the four-page list, position 3 is s3.
        until(() -> activity.getPager().getAdapter().getCount() == 4);
        activity.getPager().setCurrentItem(3);
        controller.pause().resume();
        // After the reload, the story is matched by id rather than by position, which is why s3
        // stays shown.
        until(() -> activity.getPager().getAdapter().getCount() == 5);
        assertEquals("s3", shown(activity));
        // On the ad slide before s3, a pause and resume comes back to s2; swiping on shows an ad slide, then s3.
        activity.getPager().setCurrentItem(2);
        until(() -> activity.getPager().getAdapter().getCount() == 4);
        controller.pause().resume();
        until(() -> activity.getPager().getAdapter().getCount() == 5);
        // An ad slide is not kept across a reload; the story before it, s2, is shown instead.
        assertEquals("s2", shown(activity));
        activity.getPager().setCurrentItem(3);
        until(() -> activity.getPager().getAdapter().getCount() == 4);
        assertEquals(StoryActivity.AD_ID, shown(activity));
        activity.getPager().setCurrentItem(3);
        // Read straight after the call, with no until, so no reload is awaited between the two
        // setCurrentItem(3) calls.
        assertEquals("s3", shown(activity));
    }

    @Test
    public void linkOpensItsStoryAndUpNextMovesWithinThePager() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixnews://story/top/s2"));
        ResolveInfo resolved = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(StoryActivity.class.getName(), resolved.activityInfo.name);
        ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class,
                link.setClassName(app(), resolved.activityInfo.name)).setup();
        StoryActivity activity = controller.get();
        // The link's story id chooses the page, so s2 opens at position 1.
        until(() -> activity.getPager().getAdapter().getCount() == 3 && activity.getPager().getCurrentItem() == 1);

        // s2's page lists s3 up next; tapping it pages to s3.
        View upNext = row(activity, "s2", 2);
        assertEquals("Teaser s3", text(upNext, R.id.title));
        // The click pages within this screen; position 2 is s3.
        upNext.performClick();
        assertEquals(2, activity.getPager().getCurrentItem());

        // Collects each MalcolmChannelRequestResult posted on the app bus, so the test can count
        // channel loads.
        List<MalcolmChannelRequestResult> loads = new ArrayList<>();
        Object probe = new Object() {
            @Subscribe
            public void on(MalcolmChannelRequestResult result) {
                loads.add(result);
            }
        };
        app().getBus().register(probe);
        // A link in the open story reaches this screen again (singleTop) and pages to its story;
        // the link and the resume each load the channel.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnews://story/top/s1"))).resume();
        // Two loads, one for the link and one for the resume; the link then moves the pager to s1
        // at position 0.
        until(() -> loads.size() == 2);
        assertEquals(0, activity.getPager().getCurrentItem());
        // Back from another screen, such as the image viewer, the page stays once the channel reloads.
        activity.getPager().setCurrentItem(1);
        controller.pause().resume();
        // Only the resume loads this time, so the count goes from two to three.
        until(() -> loads.size() == 3);
        assertEquals(1, activity.getPager().getCurrentItem());

        // An id that is not in the pager starts a new activity that carries the id and the current
        // feed.
        activity.goToStory("elsewhere");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Both extras are compared in one string, so a mismatch shows both values at once.
        assertEquals("elsewhere top", next.getStringExtra(SELECTED) + " " + next.getStringExtra(FEED));

        // A link that doesn't parse leaves the open story; one to another channel shows its story.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnews://story/top"))).resume();
        // The unparseable link still leads to one load on resume, and the page set earlier, s2,
        // stays.
        until(() -> loads.size() == 4);
        assertEquals("s2", shown(activity));
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixnews://story/sports/o2"))).resume();
        // The link and the resume each load, adding two, and the sports channel fills a pager of
        // two pages.
        until(() -> loads.size() == 6 && activity.getPager().getAdapter().getCount() == 2);
        app().getBus().unregister(probe);
        assertEquals("o2", shown(activity));
    }

    @Test
    public void bookmarkSavesAndMySavesOpensTheSavedStories() {
        ActivityController<StoryActivity> controller = openFromLauncher();
        StoryActivity activity = controller.get();
        View first = row(activity, "s1", 0);
        TextView saveCount = (TextView) activity.findViewById(R.id.save_count);

        // The first click stores s1 as the first favorite, shows a save count of "1" and shows the
        // bookmark concealer.
        click(first, R.id.bookmark);
        assertEquals("s1", app().getLocalConfig().getFavorites().get(0).getId());
        assertEquals("1", saveCount.getText().toString());
        View concealer = first.findViewById(R.id.bookmark_concealer);
        assertEquals(View.VISIBLE, concealer.getVisibility());
        // A second click undoes the save: favorites become empty, and the concealer and the count
        // are hidden rather than showing "0".
        click(first, R.id.bookmark);
        assertTrue(app().getLocalConfig().getFavorites().isEmpty());
        assertEquals(View.GONE, concealer.getVisibility());
        assertEquals(View.GONE, saveCount.getVisibility());

        // Saves s1 again so that My Saves holds exactly one story.
        click(first, R.id.bookmark);
        activity.findViewById(R.id.saves).performClick();
        // The open story screen gets the intent (singleTop).
        controller.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        // The pager now holds only the saved stories, here just s1.
        until(() -> activity.getPager().getAdapter().getCount() == 1);
        assertEquals("My Saves", activity.getTitle().toString());
        View saved = row(activity, "s1", 0);
        assertEquals("1 of 1", text(saved, R.id.counter));
        assertEquals("Title s1", text(saved, R.id.title));
        // The concealer shows on the saved list too, because s1 is still a favorite.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.bookmark_concealer).getVisibility());
    }

    @Test
    public void shareOffersInstalledTargetsAndStartsTheChosenOne() {
        // A fake ACTION_SEND text/plain target registered with the shadow package manager gives
        // the chooser exactly one installed target.
        ResolveInfo target = new ResolveInfo();
        ActivityInfo info = target.activityInfo = new ActivityInfo();
        info.applicationInfo = new ApplicationInfo();
        info.packageName = info.applicationInfo.packageName = "com.example.chat";
        info.name = "com.example.chat.Send";
        target.nonLocalizedLabel = "Chat";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);

        StoryActivity activity = openFromLauncher().get();
        click(row(activity, "s1", 0), R.id.share_small);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's custom view holds the RecyclerView of targets as its first child.
        RecyclerView targets = (RecyclerView) ((ViewGroup) chooser.findViewById(android.R.id.custom)).getChildAt(0);
        until(() -> targets.getChildCount() == 1);
        assertEquals("Chat", text(targets.getChildAt(0), R.id.label));

        // Clicking the target starts a send intent aimed at its component, with the story's
        // canonical url as text and its title as subject.
        targets.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.chat.Send", sent.getComponent().getClassName());
        assertEquals("http://news.example/s1", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Title s1", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void videoPlaysTheBestStreamAndImageOpensTheViewer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener captures the shadow of each MediaPlayer made, so the one created by
        // the tap can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource hls = DataSource.toDataSource("http://127.0.0.1:9/v.m3u8");
        // Robolectric's MediaInfo for the HLS source: a 60000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(hls, new ShadowMediaPlayer.MediaInfo(60000, 0));
        StoryActivity activity = openFromLauncher().get();
        click(row(activity, "s1", 0), R.id.image_frame);
        // The player got the HLS url, not the mp4 one.
        assertEquals(hls, players.get(0).getDataSource());

        // Paging away from s1 stops its video.
        activity.getPager().setCurrentItem(2);
        // END is the state a released player reaches, so leaving the page has torn down s1's
        // player.
        until(() -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        // s3 has only an image, so tapping it opens the image viewer instead of playing anything.
        click(row(activity, "s3", 0), R.id.image_frame);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringExtra(ImageViewerActivity.EXTRA_IMAGE_URL);
        // The viewer gets the served image url plus a w query parameter; only the prefix is fixed.
        assertTrue(url, url.startsWith(AppTestSupport.url("img/s3.jpg?w=")));
    }
}
