package com.ixmeren.android.news.content;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.content.GalleryTest.display;
import static com.ixmeren.android.news.content.GalleryTest.fixed;
import static com.ixmeren.android.news.content.GalleryTest.text;
import static com.ixmeren.android.news.content.GalleryTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.HomeActivity;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.V2Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's "ImageDisplay" cards against the stubs/ server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDisplayHolderTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static RecyclerView cards(V2Display... displays) throws Exception {
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(Arrays.asList(displays)).build());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.teasers);
        until(() -> cards.getChildCount() == displays.length);
        return cards;
    }

    private static RecyclerView strip(View card, int tiles) {
        RecyclerView strip = (RecyclerView) card.findViewById(R.id.recycler);
        until(() -> strip.getChildCount() == tiles);
        return strip;
    }

    @Test
    public void stripOfThreeTeasersAndAnEndTileOpensTheGalleryAtTheTappedImage() throws Exception {
        View card = cards(display(10, "Photos", "ImageDisplay", null, fixed(5, false))).getChildAt(0);
        assertEquals("Photos", text(card, R.id.title));
        assertEquals(app().getLocalConfig().getMainColor(), ((ColorDrawable) card.findViewById(R.id.header).getBackground()).getColor());
        assertEquals(app().getLocalConfig().getMainContrastColor(), ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(View.GONE, card.findViewById(R.id.single).getVisibility());
        RecyclerView strip = strip(card, 4);
        assertEquals("Pic 3", text(strip.getChildAt(2), R.id.title));
        assertEquals("5 Photos", text(strip.getChildAt(3), R.id.count));

        strip.getChildAt(1).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra(GalleryActivity.EXTRA_INITIAL_POSITION, -1));
        GalleryActivity gallery = GalleryTest.open(intent);
        until(() -> "2 of 5".equals(gallery.count.getText().toString()));
        assertEquals(View.GONE, gallery.overview.getVisibility());
    }

    @Test
    public void oneImageShowsAloneAndAFeedCardFillsItsStripFromTheChannel() throws Exception {
        List<StoryTeaser> teasers = new ArrayList<>();
        for (String id : new String[] {"t1", "t2"}) {
            StoryTeaser teaser = new StoryTeaser();
            teaser.setTeaserTitle("Story " + id);
            teaser.setImage(new ImageTeaser());
            teaser.getImage().setUrl("img/" + id + ".png");
            teasers.add(teaser);
        }
        Channel channel = new Channel();
        channel.setStories(teasers);
        AppTestSupport.writeJson("channels/pics/full.json", channel);

        RecyclerView cards = cards(display(10, "One", "ImageDisplay", null, fixed(1, false)),
                display(11, "Feed", "ImageDisplay", "pics", null));
        View single = cards.getChildAt(0);
        assertEquals(View.VISIBLE, single.findViewById(R.id.single).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.multiple).getVisibility());
        assertEquals("Pic 1", text(single, R.id.single_title));

        RecyclerView strip = strip(cards.getChildAt(1), 2);
        assertEquals("Story t2", text(strip.getChildAt(1), R.id.title));
    }
}
