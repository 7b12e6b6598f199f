/*
 * Shows one story as a RecyclerView list. The rows come from a story the hosting StoryProvider
 * already holds, from an API load whose key is matched when a MalcolmStoryRequestResult arrives on
 * the bus, or from a rebuild when the provider posts UpNextReady. buildItems turns the current
 * story into rows, and StoryListAdapter binds them. onCreate reads feedConfig and storyId from the
 * arguments that setStoryInfo wrote. onCreateView supplies the player that the play, stop and
 * pause paths use.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.news.widget.VideoPlayer;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One story page of a StoryProvider: the story (StoryDetailHolder row) followed, once the
 * provider's channel is loaded, by the stories that come up next. A story without a feed config
 * (a saved story) takes the feed config it was saved with. A fragment not attached to a provider
 * has no story: it has no image or stream and is not shareable.
 */
public class StoryFragment extends NewsFragment<NewsActivity>
{
    private static final String ARG_FEED_CONFIG = "feedConfig";
    private static final String ARG_STORY_ID = "storyId";
    /**
     * Upper bound passed to getUpNext; the provider may return fewer, down to none.
     */
    private static final int UP_NEXT_COUNT = 3;

    private String feedConfig;
    private String storyId;
    private Story story;
    /**
     * Key of the load request in flight, non-null only while one is pending; results carrying any
     * other key are ignored.
     */
    private ApiRequestKey storyKey;

    /**
     * The rows the adapter shows; only buildItems changes this list, clearing and refilling it in
     * place.
     */
    private final List<StoryListItem> items = new ArrayList<>();
    private final StoryListAdapter adapter = new StoryListAdapter();
    /**
     * Set in onCreateView and null before it, so the play and stop paths check it first.
     */
    private VideoPlayer player;

    protected class StoryListAdapter extends RecyclerView.Adapter<StoryListItemHolder>
    {
        @Override public int getItemViewType(int position)
        {
            // The row type's ordinal is the view type; onCreateViewHolder maps it back through
            // Type.values(), so both stay consistent if the enum changes.
            return items.get(position).type.ordinal();
        }

        @Override public StoryListItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            StoryListItem.Type type = StoryListItem.Type.values()[viewType];
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Only DETAIL rows get StoryDetailHolder, which receives this fragment. UP_NEXT_HEADER
            // and UP_NEXT share the teaser layout, and StoryTeaserHolder tells them apart by
            // whether a teaser is set.
            if (type == StoryListItem.Type.DETAIL)
                return new StoryDetailHolder(inflater.inflate(R.layout.story_detail_row, parent, false), type, StoryFragment.this);
            return new StoryTeaserHolder(inflater.inflate(R.layout.story_teaser_row, parent, false), type);
        }

        @Override public void onBindViewHolder(StoryListItemHolder holder, int position)
        {
            final StoryListItem item = items.get(position);
            // setItem already runs the holder's draw(), so the image and click setup below comes
            // after that.
            holder.setItem(item);

            if (item.type == StoryListItem.Type.DETAIL)
            {
                // The lead image fills the image frame; a video shows its play mark over it.
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.image);
                // The URL comes from the API, fitted to the device for this page's feedConfig and
                // the story's lead image.
                ViewUtil.assignImage(image, null, getApi().getDeviceFitUrlForImage(feedConfig, ContentUtil.getLeadImage(item.story)));
                // The play mark follows hasStream(), so a story without a lead stream shows its
                // image alone.
                holder.itemView.findViewById(R.id.play_button).setVisibility(hasStream() ? View.VISIBLE : View.GONE);
            }
            else if (item.type == StoryListItem.Type.UP_NEXT)
            {
                holder.setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        // The provider is looked up at tap time, so a page whose activity is gone
                        // or is not a StoryProvider ignores the tap.
                        StoryProvider provider = getProvider();
                        if (provider != null)
                            provider.goToStory(item.teaser.getId());
                    }
                });
            }
        }

        @Override public int getItemCount()
        {
            return items.size();
        }
    }

    public void setStoryInfo(String feedConfig, String storyId)
    {
        // onCreate reads these arguments, so this must be called before the fragment is created
        // for them to take effect.
        Bundle args = new Bundle();
        args.putString(ARG_FEED_CONFIG, feedConfig);
        args.putString(ARG_STORY_ID, storyId);
        setArguments(args);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments storyId stays null, so the favorites lookup below matches nothing and
        // feedConfig stays null.
        if (getArguments() != null)
        {
            feedConfig = getArguments().getString(ARG_FEED_CONFIG);
            storyId = getArguments().getString(ARG_STORY_ID);
        }

        if (feedConfig == null)
            feedConfig = savedFeedConfig();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.story_fragment, container, false);

        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        player = (VideoPlayer) view.findViewById(R.id.video_player);

        return view;
    }

    @Override public void onReady()
    {
        super.onReady();

        // Start a load only when there is neither a story nor a request in flight. Otherwise
        // rebuild from what is held, which gives an empty list while a load is still pending.
        if (story == null && storyKey == null)
        {
            StoryProvider provider = getProvider();
            // A story the provider already holds is used directly, so no request is made and
            // storyKey stays null.
            Story manual = provider == null ? null : provider.getManualStory(storyId);

            if (manual != null)
                setStory(manual);
            else
                storyKey = getApi().loadStory(feedConfig, storyId);
        }
        else
        {
            buildItems();
        }
    }

    @Override public boolean isLoaded()
    {
        return story != null;
    }

    @Override public void onPause()
    {
        stopVideo();
        // The answer to a pending load would arrive unheard, so the next onReady loads again.
        storyKey = null;
        super.onPause();
    }

    @Override public void onDestroyView()
    {
        // cleanUp() reaches only the holders currently attached as children of the list, not those
        // waiting in the recycler's pool.
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++)
            ((StoryListItemHolder) list.getChildViewHolder(list.getChildAt(i))).cleanUp();

        super.onDestroyView();
    }

    @Override public void onLoseFocus()
    {
        super.onLoseFocus();
        // Unlike onPause, losing focus only stops the video and keeps any pending load.
        stopVideo();
    }

    @Subscribe public void onStoryLoaded(MalcolmStoryRequestResult result)
    {
        // Results for other requests, or arriving after onPause cleared storyKey, fail this check
        // and are dropped. Clearing the key before handling means a failed load leaves no story
        // and no key, so the next onReady tries again.
        if (result.getKey().equals(storyKey))
        {
            storyKey = null;

            if (result.isSuccessful())
                setStory(result.getResponseValue());
            else
                LOG.e("Error loading story " + storyId, result.getLocalError());
        }
    }

    @Subscribe public void onUpNextReady(StoryProvider.UpNextReady event)
    {
        // Compared by identity, so an UpNextReady from another provider, or any event while
        // detached, leaves the rows alone.
        if (event.getProvider() == getProvider())
            buildItems();
    }

    @Subscribe public void onVideoComplete(VideoPlayer.VideoCompleteEvent event)
    {
        // Any completed video on the bus triggers this; stopVideo does nothing when this page's
        // player is already hidden.
        stopVideo();
    }

    protected void setStory(Story story)
    {
        this.story = story;
        buildItems();
    }

    /** The story's row, then (with the channel loaded) the heading and the stories up next. */
    protected void buildItems()
    {
        // Clearing first means a null story yields an empty list.
        items.clear();

        if (story != null)
        {
            StoryListItem detail = new StoryListItem(StoryListItem.Type.DETAIL);
            detail.story = story;
            detail.feedConfig = feedConfig;
            items.add(detail);

            StoryProvider provider = getProvider();
            if (provider != null && provider.isChannelLoaded())
            {
                // Example: with the channel loaded and two stories after storyId, the rows become
                // DETAIL, UP_NEXT_HEADER, UP_NEXT, UP_NEXT. With none, only DETAIL remains,
                // because the header is added only for a non-empty list.
                List<StoryTeaser> upNext = provider.getUpNext(storyId, UP_NEXT_COUNT);
                if (!upNext.isEmpty())
                    items.add(new StoryListItem(StoryListItem.Type.UP_NEXT_HEADER));

                for (StoryTeaser teaser : upNext)
                {
                    StoryListItem item = new StoryListItem(StoryListItem.Type.UP_NEXT);
                    item.teaser = teaser;
                    item.feedConfig = feedConfig;
                    items.add(item);
                }
            }
        }

        // The whole list is redrawn, since rows may have been added or removed anywhere.
        adapter.notifyDataSetChanged();
    }

    public StoryProvider getProvider()
    {
        // Null when the fragment is detached or its activity is not a StoryProvider; each use in
        // this class checks for that or compares against it.
        return getActivity() instanceof StoryProvider ? (StoryProvider) getActivity() : null;
    }

    public String getStoryId()
    {
        return storyId;
    }

    public Story getStory()
    {
        return story;
    }

    public boolean hasStream()
    {
        return story != null && ContentUtil.getLeadStream(story) != null;
    }

    public boolean hasImage()
    {
        return story != null && ContentUtil.getLeadImage(story) != null;
    }

    public boolean isShareable()
    {
        return getProvider() != null && getProvider().isShareable();
    }

    public int getPositionInSequence()
    {
        // Zero without a provider. Otherwise the story's 1-based position, so the third real story
        // gives 3, out of getSequenceCount().
        return getProvider() == null ? 0 : getProvider().getUserPosition(storyId);
    }

    public int getSequenceCount()
    {
        return getProvider() == null ? 0 : getProvider().getUserStoryCount();
    }

    /** Plays the best stream of the story's video in the page's player. */
    public void onClickPlay()
    {
        StreamTeaser stream = story == null ? null : ContentUtil.getLeadStream(story);

        // Without a story, a lead stream or a player, nothing happens; the player is shown only
        // when there is something to play.
        if (stream != null && player != null)
        {
            player.setVisibility(View.VISIBLE);
            // The stream's own title is preferred, with the story title as the fallback.
            player.setDescription(stream.getTitle() != null ? stream.getTitle() : ContentUtil.getTitle(story));
            player.play(ContentUtil.getBestStreamUrl(stream), stream.getVttUrl());
        }
    }

    /** Opens the story's lead image, fitted to the device, in the image viewer. */
    public void onImageClick()
    {
        ImageTeaser image = story == null ? null : ContentUtil.getLeadImage(story);

        if (image != null && getActivity() != null)
        {
            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
            // The viewer receives a URL fitted to this device for the current feedConfig, not the
            // teaser itself.
            intent.putExtra(ImageViewerActivity.EXTRA_IMAGE_URL, getApi().getDeviceFitUrlForImage(feedConfig, image));
            startActivity(intent);
        }
    }

    /** Offers to share the story's canonical URL with its title. */
    public void onClickShare()
    {
        // Needs both a story and a live activity, since ShareManager is built on the activity.
        if (story != null && getActivity() != null)
            new ShareManager(getActivity()).attemptShare(story.getCanonicalUrl(), ContentUtil.getTitle(story), null);
    }

    private void stopVideo()
    {
        // The visibility check makes repeated calls from pause, focus loss and completion
        // harmless: a hidden player is not reset again.
        if (player != null && player.getVisibility() == View.VISIBLE)
        {
            player.reset();
            player.setVisibility(View.GONE);
        }
    }

    /** The feed config the story was saved with, or null. */
    private String savedFeedConfig()
    {
        // getApp() may return null here, so both the app and its local config are checked before
        // the favorites are searched.
        LocalConfig config = getApp() == null ? null : getApp().getLocalConfig();

        if (config != null)
        {
            for (LocalConfig.Favorite favorite : config.getFavoriteEntries())
            {
                // The first favorite whose teaser id equals storyId wins; favorites without a
                // teaser are skipped.
                if (favorite.teaser != null && favorite.teaser.getId().equals(storyId))
                    return(favorite.feedConfig);
            }
        }

        return(null);
    }
}
