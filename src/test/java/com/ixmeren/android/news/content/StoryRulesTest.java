/*
 * Plain unit tests, run under Robolectric so android.net.Uri works, for story content helpers,
 * story link parsing and relative timestamps. They use fixed inputs and no server.
 */
package com.ixmeren.android.news.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.base.util.GalleryUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.util.TimestampFormatter;
import com.ixmeren.malcolm.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

    @Test
    public void contentRules() throws Exception {
        // The blank second author and the first slide, which has neither an image nor a stream,
        // are the cases being tested.
        Story story = new ObjectMapper().readValue(("{'authors':['Ann Lee',' ','Bo Park','Cy Diaz'],'references':["
                + "{'type':'GALLERY_SLIDE'},{'type':'GALLERY_SLIDE','image':{}},{'type':'MEDIA','stream':{'mp4Url':'v.mp4'}}]}")
                .replace('\'', '"'), Story.class);
        assertEquals("Ann Lee, Bo Park and Cy Diaz", ContentUtil.getAuthorText(story));
        // Only slides with an image or a video count.
        assertEquals(1, GalleryUtil.getGalleryItemCount(story));
        // HLS is preferred when there is one.
        assertEquals("v.mp4", ContentUtil.getBestStreamUrl(ContentUtil.getLeadStream(story)));
        // Changes the object that getLeadStream returns, so the next call sees the HLS url.
        ContentUtil.getLeadStream(story).setHlsUrl("v.m3u8");
        assertEquals("v.m3u8", ContentUtil.getBestStreamUrl(ContentUtil.getLeadStream(story)));
    }

    @Test
    public void onlyStoryLinksWithFeedAndIdParse() {
        StoryIntentData data = StoryIntentData.parse(Uri.parse("ixnews://story/top/s1"));
        assertEquals("top/s1", data.feedConfig + "/" + data.storyId);
        // A null uri, a story link without an id, and a link with a host other than story all give
        // null rather than throwing.
        assertNull(StoryIntentData.parse(null));
        assertNull(StoryIntentData.parse(Uri.parse("ixnews://story/top")));
        assertNull(StoryIntentData.parse(Uri.parse("ixnews://gallery/top/s1")));
    }

    @Test
    public void timestampsReadRelativeToNow() {
        TimestampFormatter f = new TimestampFormatter();
        // Calendar months count from zero, so 10 is November.
        Date now = new GregorianCalendar(2023, 10, 14, 12, 0).getTime();
        assertEquals("5 min ago", f.format(new Date(now.getTime() - 5 * 60000), now));
        assertEquals("3 hrs ago", f.format(new Date(now.getTime() - 3 * 3600000), now));
        // Twenty-five hours back falls on the previous day, so the text names yesterday and the
        // clock time.
        assertEquals("Yesterday 11:00 AM", f.format(new Date(now.getTime() - 25 * 3600000L), now));
        // Dates further back use a month, day and year form.
        assertEquals("Jan 2, 2020", f.format(new GregorianCalendar(2020, 0, 2).getTime(), now));
    }
}
