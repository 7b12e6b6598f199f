/*
 * Robolectric tests of the app's banner ad waterfall: screens built from a manifest on the test
 * server ask the ad controller to fill their ad container, which tries a DFP PublisherAdView first
 * and moves to later strategies when it fails or times out. setUp writes a manifest with one web
 * page display whose first ad keyword becomes the ad unit suffix on that display's screen. The
 * tests cover the sizes chosen for each screen width, the eight-second timeout, destroying the ad
 * view with its screen, and hiding the container when nothing fills it.
 */
package com.ixmeren.android.base.ads;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.AppSettings;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.ns.manifest.WebPageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * Top banners through the app's ad controller, from the launcher against the stubs/ server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Stands for a second ad network after DFP: fills the container with a house ad. */
    static class HouseAdStrategy extends BaseBannerAdStrategy {
        /**
         * Number of fill requests this strategy has received, read by the timeout test.
         */
        int calls;

        HouseAdStrategy() {
            super(app());
        }

        @Override
        public void populateAdContainer(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
            calls++;
            // A plain TextView lets tests tell the house ad from a DFP view by its class; success
            // is then reported to the base class.
            container.addView(new TextView(activity));
            processSuccess(activity, properties, position, container);
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Display 5 is a WebPage display pointing at a page on the test server; its first keyword,
        // traffic, is the ad unit suffix checked below.
        V2Display traffic = new V2Display.Builder().DisplayID(5).Name("Traffic Cams").DisplayType("WebPage")
                .AdKeywords("traffic, roads").ChildDisplays(Collections.<V2Display>emptyList())
                .Settings(new DisplaySettings.Builder().WebPage(new WebPageSettings.Builder()
                        .Url(AppTestSupport.url("traffic.html")).build()).build()).build();
        AppTestSupport.write("traffic.html", "<p>Traffic</p>");
        // The manifest holds only this display with empty app settings, so the home list shows a
        // single card.
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Collections.singletonList(traffic))
                .Settings(new AppSettings.Builder().build()).build());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static ViewGroup container(ActivityController<? extends NewsActivity> controller) {
        return (ViewGroup) controller.get().findViewById(R.id.ad_container);
    }

    /** The DFP view the controller has just put into the container. */
    private static PublisherAdView dfpView(ViewGroup container) {
        // Waits until the controller has placed a PublisherAdView as the container's first child,
        // then returns it.
        waitFor(() -> container.getChildAt(0) instanceof PublisherAdView);
        return (PublisherAdView) container.getChildAt(0);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock so delayed tasks, such as the ad timeout, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void displayScreenShowsTopBannerForItsFirstKeyword() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        // Waits for the manifest to load into one card, then idles a second before clicking it.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        idleFor(1);
        cards.getChildAt(0).performClick();
        // The click starts the display screen by intent, and the test builds that activity itself
        // from the recorded intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<DisplayActivity> controller = Robolectric.buildActivity(DisplayActivity.class, intent).setup();

        ViewGroup container = container(controller);
        PublisherAdView ad = dfpView(container);
        assertEquals(app().getString(R.string.dfp_ad_unit_id) + "/traffic", ad.getAdUnitId());
        // a 320dp wide screen asks for the banner sizes that fit
        assertEquals(2, ad.getAdSizes().length);
        assertEquals(320, ad.getAdSizes()[0].getWidth());
        assertEquals(300, ad.getAdSizes()[1].getWidth());
        // loaded: the timeout no longer removes it
        idleFor(9);
        assertSame(ad, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());

        // the screen goes away: its cleanup destroys the ad view, which then loads nothing
        controller.pause().stop().destroy();
        boolean[] answered = {false};
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                answered[0] = true;
            }
        });
        ad.loadAd(new PublisherAdRequest.Builder().build());
        idleFor(1);
        assertFalse(answered[0]);
    }

    @Test
    @Config(qualifiers = "w240dp")
    public void failedOrTimedOutBannerMovesToTheNextStrategy() {
        HouseAdStrategy house = new HouseAdStrategy();
        // Appended after DFP in the controller's strategy list, so it is tried only when DFP gives
        // up.
        app().getAdController().getStrategies().add(house);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();

        // no banner size fits 240dp: DFP fails the request, its view goes and the house ad shows
        ViewGroup container = container(controller);
        // At 240dp no banner size fits, so DFP fails and the house strategy is called once,
        // leaving only its TextView.
        waitFor(() -> house.calls == 1);
        assertEquals(1, container.getChildCount());
        assertEquals(TextView.class, container.getChildAt(0).getClass());

        // filled again (as on the next resume), but the ad network never answers: after 8 s the
        // view goes and the house ad shows
        app().getAdController().populateAdContainer(controller.get(), new AdProperties(), AdPosition.TOP_BANNER, container);
        PublisherAdView ad = (PublisherAdView) container.getChildAt(0);
        // With the listener cleared, neither a load nor a failure reaches the controller, so only
        // its timer can move on.
        ad.setAdListener(null);
        // Seven seconds is under the timeout, so the view remains; two more make nine, past eight,
        // and the house ad replaces it.
        idleFor(7);
        assertSame(ad, container.getChildAt(0));
        idleFor(2);
        assertEquals(2, house.calls);
        assertEquals(1, container.getChildCount());
        assertEquals(TextView.class, container.getChildAt(0).getClass());
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void wideScreensGetTheLeaderboardAndAdSlidesTheRectangle() {
        // At 800dp only the 728 by 90 leaderboard is requested.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdSize[] sizes = dfpView((ViewGroup) home.findViewById(R.id.ad_container)).getAdSizes();
        assertEquals(1, sizes.length);
        assertEquals(728, sizes[0].getWidth());
        assertEquals(90, sizes[0].getHeight());

        FrameLayout slide = new FrameLayout(home);
        // The in-stream slot asks for one 250-high size on the bare ad unit id, with no suffix
        // added.
        app().getAdController().populateAdContainer(home, new AdProperties(), AdPosition.IN_STREAM, slide);
        sizes = ((PublisherAdView) slide.getChildAt(0)).getAdSizes();
        assertEquals(1, sizes.length);
        assertEquals(250, sizes[0].getHeight());
        assertEquals(app().getString(R.string.dfp_ad_unit_id), ((PublisherAdView) slide.getChildAt(0)).getAdUnitId());
    }

    @Test
    @Config(qualifiers = "w240dp")
    public void emptyWaterfallHidesTheContainerUntilAnAdFillsItAgain() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup container = container(controller);
        // Here no strategy fills the container at 240dp, so it ends up empty and hidden.
        waitFor(() -> container.getVisibility() == View.GONE);
        assertEquals(0, container.getChildCount());

        // wide enough again: the next resume fills it with one ad and shows it
        RuntimeEnvironment.setQualifiers("w320dp");
        controller.pause().resume();
        controller.pause().resume();
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(1, container.getChildCount());
    }
}
