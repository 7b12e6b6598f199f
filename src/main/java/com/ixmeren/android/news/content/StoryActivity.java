/*
 * Shows the stories of one feed as swipeable pages, with ad slides mixed in. onReady replays the
 * current intent into onNewIntent, which takes story ids from extras or a story link, resolves the
 * display and starts a channel load. onChannelLoaded then replaces storyIds with the channel's
 * list, injects ads and calls draw to select the wanted story. storyIds is shared by the pager
 * adapter, AdWatcher and the position helpers, so each change to it must be followed by
 * notifyDataSetChanged. AdWatcher drops the other ad slides once the user lands on one, and the
 * StoryProvider methods give fragments up-next teasers and positions that skip ad slides.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.ads.AdFragment;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoryActivity extends PagedFragmentActivity implements StoryProvider
{
    public static final String EXTRA_STORY_IDS = "com.ixmeren.android.news.app.STORY_IDS";
    public static final String EXTRA_SECTION_TITLE = "com.ixmeren.android.news.app.SECTION_TITLE";
    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

    /**
     * Sentinel id placed in storyIds for an ad slide; the adapter builds an AdFragment for it, and
     * the position and count helpers skip it.
     */
    public static final String AD_ID = "internal:ad";

    /**
     * Index of the selected story, set by draw when it scrolls the pager there.
     */
    public int initialIndex = 0;
    /**
     * Guards draw so the selected story is inserted and scrolled to only once per intent; later
     * draws only refresh the adapter.
     */
    public boolean drawn = false;

    @BindView(R.id.pager) ViewPager pager;

    /**
     * Feed identifier handed to loadChannel and to each StoryFragment; while it is null, no
     * channel is requested.
     */
    private String feedConfig;
    private String selectedStoryId;
    /**
     * Page ids in pager order, ad slides included. The adapter reads this list directly, so
     * replace or mutate it and then notify. It stays null until onNewIntent or onChannelLoaded
     * sets it.
     */
    private List<String> storyIds;

    /**
     * An extra of 0 means look the display up by feedConfig; null means no display was found, so
     * display and ad keywords stay unset.
     */
    private Integer displayId;
    private V2Display display;
    private String adKeywords;

    private boolean userLoggedIn;
    private StoryFragment currentFragment;

    /**
     * Last successfully loaded channel; getUpNext and isChannelLoaded read it.
     */
    private Channel channel;
    /**
     * Key of the pending channel request. Results with any other key are ignored, and clearing it
     * on arrival drops a repeat of the same result.
     */
    private ApiRequestKey channelKey;

    /**
     * Once the user lands on an ad slide, removes every other ad slide so only the one on screen
     * remains.
     */
    protected class AdWatcher implements ViewPager.OnPageChangeListener
    {
        @Override public void onPageSelected(int position)
        {
            // Remove ad slides (except for current) by adjusting the
            // adapter story list and then update the current item position
            // as appropriate.

            if (AD_ID.equals(storyIds.get(position)))
            {
                // Worked example: with [s0, AD, s1, s2, AD, s3] and position 4, the ad at 1 is
                // removed (offset -1) and the one at 4 stays, leaving [s0, s1, s2, AD, s3]. The
                // pager then moves to 3, which is the same ad.
                int pos = 0;
                int offset = 0;
                boolean changed = false;

                // Removing through the iterator lets the list shrink during the walk without a
                // ConcurrentModificationException. pos still counts original indexes, which is
                // what position refers to.
                Iterator<String> iter = storyIds.iterator();
                while (iter.hasNext())
                {
                    String id = iter.next();
                    if (pos != position && AD_ID.equals(id))
                    {
                        iter.remove();
                        changed = true;
                        if (pos < position)
                            offset--;
                    }
                    pos++;
                }

                if (changed)
                {
                    updateAdapter();

                    // Only move the pager when ads before the current page were removed.

                    if (offset != 0)
                        pager.setCurrentItem(position + offset);
                }
            }
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override public void onPageScrollStateChanged(int state)
        {
        }
    }

    /**
     * Pages mirror storyIds one to one, so the page count and tags follow the list as it changes.
     */
    protected class StoryPagerAdapter extends NewsFragmentAdapter
    {
        protected StoryPagerAdapter()
        {
            super();
        }

        @Override public int getCount()
        {
            // Null until the first list is set, which shows an empty pager.
            return storyIds == null ? 0 : storyIds.size();
        }

        @Override public String getTag(int position)
        {
            // The story id, or AD_ID for an ad slide, is the page's tag.
            return storyIds.get(position);
        }

        @Override public int getItemPosition(Object object)
        {
            // The list of stories can be adjusted at runtime (for example, when
            // removing ads), so every page is treated as changed.

            return (POSITION_NONE);
        }

        /**
         * Ad ids get an AdFragment; every other id gets a StoryFragment told its feed and story
         * id.
         */
        @Override public Fragment getItem(int position)
        {
            String storyId = storyIds.get(position);
            NewsFragment fragment;

            if (AD_ID.equals(storyId))
            {
                fragment = new AdFragment();
            }
            else
            {
                StoryFragment story = new StoryFragment();
                fragment = story;
                story.setStoryInfo(feedConfig, storyIds.get(position));
            }

            return(fragment);
        }
    }

    public ViewPager getPager()
    {
        return pager;
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.story_activity);
        // Binding must run before the pager is used, since it fills the pager field.
        ButterKnife.bind(this);

        pager.setAdapter(getAdapter());
        pager.setOnPageChangeListener(new AdWatcher());
    }

    @Override public void onReady()
    {
        // Replaying the current intent here runs the same setup path that onNewIntent uses for
        // links arriving later.
        onNewIntent(getIntent());

        super.onReady();
    }

    @Override public ThumbnailDisplayMode getThumbMode()
    {
        ThumbnailDisplayMode thumbMode;

        try
        {
            // Any failure reaching the setting, such as a null display or null settings, falls
            // back to the default thumbnail mode; Wire.get covers a null value.
            thumbMode = Wire.get(display.Settings.StoryList.ThumbMode, StoryList.DEFAULT_THUMBMODE);
        }
        catch (Exception e)
        {
            thumbMode = StoryList.DEFAULT_THUMBMODE;
        }

        return(thumbMode);
    }
    /**
     * There are three paths. A different intent replaces the current one and is set up from
     * scratch. A replay after a non-empty draw only reloads the channel. Anything else, such as
     * the first replay from onReady, falls through to full setup.
     */
    @Override protected void onNewIntent(Intent intent)
    {
        // A non-null result carries the feed and story id taken from the intent's data link.
        StoryIntentData data = StoryIntentData.parse(intent.getData());

        if (intent != getIntent())
        {
            // A link that doesn't parse leaves the open story as it is.
            if (data == null && intent.getData() != null)
                return;

            // A new intent (a story link while this screen is open) is the one onReady replays
            // from now on, and its story is scrolled to.
            setIntent(intent);
            drawn = false;
        }
        else if (drawn && !storyIds.isEmpty())
        {
            // A replay (onReady on resume) reloads the channel, which is drawn at the story the
            // user is on, or on an ad slide at the story just before it.
            if (feedConfig != null)
            {
                // Example: on [s0, AD, s1] at page 1, current steps back to 0 and s0 becomes the
                // story to reselect.
                int current = pager.getCurrentItem();
                if (AD_ID.equals(storyIds.get(current)))
                    current--;
                selectedStoryId = storyIds.get(current);
                drawn = false;
                // With drawn false, the draw after this load scrolls back to selectedStoryId.
                this.channelKey = getApi().loadChannel(feedConfig);
            }
            return;
        }

        if (intent.hasExtra(EXTRA_SECTION_TITLE))
            setTitle(intent.getStringExtra(EXTRA_SECTION_TITLE));

        // A missing extra reads as 0, which triggers the lookup below.
        displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, 0);

        if (data != null)
        {
            feedConfig = data.feedConfig;
            selectedStoryId = data.storyId;
        }
        else
        {
            feedConfig = intent.getStringExtra("com.ixmeren.android.news.app.FEED_CONFIG");
            List<String> intentStoryIds = intent.getStringArrayListExtra(EXTRA_STORY_IDS);
            selectedStoryId = intent.getStringExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID");

            // A fresh list replaces any earlier one, and the adapter is told before ids are added,
            // so the pager drops the old pages first.
            storyIds = new ArrayList<>();
            getAdapter().notifyDataSetChanged();

            if (intentStoryIds != null)
            {
                storyIds.addAll(intentStoryIds);
                updateAdapter();
            }

            // Ads go in around the selected story before draw picks its index.
            injectAds();
        }

        // If displayId is not found, try and match using feedConfig.

        if (displayId == 0)
        {
            try
            {
                // Any failure here, such as no display for the feed or a null feedConfig, leaves
                // displayId null.
                displayId = getDisplayManager().getDisplayByFeedConfig(feedConfig).DisplayID;
            }
            catch (Exception e)
            {
                LOG.w("No display found for StoryActivity");
                displayId = null;
            }
        }

        // The result arrives in onChannelLoaded, which replaces storyIds with the channel's list
        // even when extras supplied one.
        if (feedConfig != null)
            this.channelKey = getApi().loadChannel(feedConfig);

        if (displayId != null)
            display = getDisplayManager().getDisplayById(displayId);
        else
            display = null;

        // If the intent gave some storyIds then go ahead and draw
        // now. If not (or for a link), the call above to load the channel
        // will result in a story ids list that can be incorporated.

        if (data == null && !storyIds.isEmpty())
            draw();
    }

    /**
     * Inserts ad slides only when the manifest flag is TRUE (null counts as off) and the list is
     * not empty. If the selected story is at index 0, absent or unset, one ad goes at index 1, so
     * [s0, s1] becomes [s0, AD, s1]. Otherwise ads flank the story: [s0, s1, s2, s3] with s2
     * selected becomes [s0, s1, AD, s2, AD, s3].
     */
    protected void injectAds()
    {
        if (Boolean.TRUE.equals(getApp().getManifest().Settings.StorySlideAdsEnabled) &&
            !storyIds.isEmpty())
        {
            int selectedIndex = -1;
            if (selectedStoryId != null)
                selectedIndex = storyIds.indexOf(selectedStoryId);

            if (selectedIndex < 1)
            {
                storyIds.add(1, AD_ID);
                updateAdapter();
            }
            else
            {
                storyIds.add(selectedIndex, AD_ID);
                // After the first insert the story sits at selectedIndex + 1, so + 2 lands just
                // after it. For a last story this equals the list size, which add accepts.
                storyIds.add(selectedIndex + 2, AD_ID);
                updateAdapter();
            }
        }
    }

    @Override public boolean isChannelLoaded()
    {
        return(channel != null);
    }

    /**
     * Returns up to max teasers that follow currentId in channel order. For example, stories A, B,
     * C, D with current B and max 2 give [C, D]. The result is empty if the channel isn't loaded,
     * the id isn't found or is last, or max is 0 or less.
     */
    @Override public List<StoryTeaser> getUpNext(String currentId, int max)
    {
        List<StoryTeaser> upNext = new ArrayList<>();

        if (channel != null && currentId != null && max > 0)
        {
            boolean found = false;
            for (StoryTeaser teaser : channel.getStories())
            {
                if (currentId.equals(teaser.getId()))
                {
                    found = true;
                }
                else if (found)
                {
                    upNext.add(teaser);
                    if (upNext.size() >= max)
                        break;
                }
            }
        }

        return(upNext);
    }

    /**
     * Called through the Otto bus for channel results; only the one matching channelKey is used.
     * On failure the key is cleared and the pager keeps its current list.
     */
    @Subscribe public void onChannelLoaded(MalcolmChannelRequestResult result)
    {
        if (result.getKey().equals(channelKey))
        {
            channelKey = null;

            if (result.isSuccessful())
            {
                channel = result.getResponseValue();
                // The channel's list replaces storyIds wholesale, so ads are injected again before
                // draw selects the story.
                storyIds = ContentUtil.storyIdsFromChannel(channel);
                injectAds();
                draw();

                // Posted after channel is set, so listeners that call getUpNext receive teasers.
                getApp().getBus().post(new StoryProvider.UpNextReady(this));
            }
        }
    }

    protected void updateAdapter()
    {
        // Skips the notify when there is no adapter.
        if (getAdapter() != null)
            getAdapter().notifyDataSetChanged();
    }

    /**
     * On the first call for an intent, a selected story missing from the list is prepended so it
     * can always be scrolled to.
     */
    protected void draw()
    {
        // The adapter is notified on every call; only the first call per intent also moves the
        // pager.
        getAdapter().notifyDataSetChanged();

        if (!drawn)
        {
            if (selectedStoryId != null)
            {
                if (!storyIds.contains(selectedStoryId))
                {
                    storyIds.add(0, selectedStoryId);
                    updateAdapter();
                }

                initialIndex = storyIds.indexOf(selectedStoryId);
                pager.setCurrentItem(initialIndex);
            }

            // Set even with no selected story, so later draws leave the pager where it is.
            drawn = true;
        }
    }

    @Override protected NewsFragmentAdapter buildAdapter()
    {
        return(new StoryPagerAdapter());
    }

    /**
     * Scrolls to a story already in the pager. Otherwise it opens another StoryActivity for the
     * same feed and display with that story selected, which builds its list from the feed's
     * channel.
     */
    @Override public void goToStory(String storyId)
    {
        if (storyIds.contains(storyId))
        {
            pager.setCurrentItem(storyIds.indexOf(storyId));
        }
        else
        {
            Intent intent = new Intent(this, StoryActivity.class);
            intent.putExtra(EXTRA_DISPLAY_ID, displayId);
            intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", feedConfig);
            intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", storyId);
            startActivity(intent);
        }
    }

    /**
     * Gives the 1-based position among real stories, with ads before the id not counted; for
     * example, s1 in [s0, AD, s1] gives 2. An id not in the list gives the story count plus one.
     */
    @Override public int getUserPosition(String storyId)
    {
        int i = 1;

        for (String cId : storyIds)
        {
            if (storyId.equals(cId))
            {
                break;
            }
            else if (!AD_ID.equals(cId))
            {
                i++;
            }
        }

        return(i);
    }

    /**
     * Counts the ids that are not ad slides.
     */
    @Override public int getUserStoryCount()
    {
        int i = 0;
        for (String cId : storyIds)
        {
            if (!AD_ID.equals(cId))
                i++;
        }

        return(i);
    }

    @Override public AdProperties getAdProperties()
    {
        AdProperties adProperties = new AdProperties();

        // Keywords are set only when a display was resolved; otherwise none are set.
        if (display != null)
            adProperties.setKeywords(getDisplayManager().getAdKeywords(display));

        return(adProperties);
    }

    @Override public Story getManualStory(String storyId)
    {
        return(null);
    }

    @Override public boolean isShareable()
    {
        return(true);
    }

    @Override public int getDisplayId()
    {
        // A missing display reads as 0.
        return(displayId == null ? 0 : displayId);
    }
}
