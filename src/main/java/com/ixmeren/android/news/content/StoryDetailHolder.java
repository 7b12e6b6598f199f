/*
 * Fills a story's detail view: counter, title, author, dates, bookmark and share controls, image
 * frame, gallery tease, and the body rendered by the template engine into a WebView. Share, play,
 * image and position calls go to a StoryFragment, which is the one passed in when it is a
 * StoryFragment and otherwise a fresh instance. draw reads getItem().story and does nothing when
 * it is null. A layout listener on the WebView shows the large share control once the rendered
 * body is taller than a dimension threshold, and cleanUp removes that listener.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.app.LoggingWebChromeClient;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.base.util.GalleryUtil;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.FixedAspectRatioFrameLayout;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.Story;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Used for the Story Detail View Holder
 */
public class StoryDetailHolder extends StoryListItemHolder
{
    private static final Logger LOG = new Logger(StoryDetailHolder.class);

    /**
     * Starts as a fresh instance so calls on it never meet null; the constructor swaps in the
     * caller's fragment when it is a StoryFragment.
     */
    private StoryFragment fragment = new StoryFragment();
    private final NewsTemplateEngine te;
    /**
     * Last measured WebView height, starting at 0; the listener acts only when this changes.
     */
    private int webViewHeight;
    /**
     * The story_share_threshold dimension in pixels, truncated to int.
     */
    private final int webViewHeightThreshold;
    /**
     * A single instance, so cleanUp removes the same listener object that was added.
     */
    private final ShareLayoutListener shareLayoutListener = new ShareLayoutListener();

    /**
     * Formats the creation date behind a PUBLISHED label; the quoted text is literal.
     */
    private static final SimpleDateFormat CREATED_FORMAT = new SimpleDateFormat("'PUBLISHED: 'M/d/yyyy h:mm aa");
    /**
     * Formats the publication date behind an UPDATED label.
     */
    private static final SimpleDateFormat PUBLISHED_FORMAT = new SimpleDateFormat("'UPDATED: 'M/d/yyyy h:mm aa");
    /**
     * Mirrors whether the story is in the local favorites; updateBookmarkState reloads it from
     * there.
     */
    private boolean bookmarked;

    @BindView(R.id.counter) TextView counter;
    @BindView(R.id.author) TextView author;
    @BindView(R.id.publication_date) TextView publicationDate;
    @BindView(R.id.updated_date) TextView updatedDate;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.text) WebView text;
    @BindView(R.id.share_small) View shareSmall;
    @BindView(R.id.share_large) View shareLarge;
    @BindView(R.id.bookmark) View bookmark;
    @BindView(R.id.bookmark_concealer) View bookmarkConcealer;

    // Views for the image frame and the gallery tease.
    @BindView(R.id.image_frame) FixedAspectRatioFrameLayout imageFrame;
    @BindView(R.id.content_container) View contentContainer;
    @BindView(R.id.gallery_tease) View galleryTease;
    @BindView(R.id.gallery_slide_count) TextView gallerySlideCount;

    /**
     * Shows the large share control only when the story is shareable and the rendered body is
     * taller than the threshold.
     */
    public class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override public void onGlobalLayout()
        {
            // To avoid recursion we only care about layout changes on the web view
            // when its height changes (and only take action if the new layout warrants
            // a new position for the share control).
            if (text.getMeasuredHeight() != webViewHeight)
            {
                webViewHeight = text.getMeasuredHeight();
                if (isShareable() && webViewHeight > webViewHeightThreshold)
                {
                    shareLarge.setVisibility(View.VISIBLE);
                }
                else
                {
                    shareLarge.setVisibility(View.GONE);
                }
            }
        }
    }

    public StoryDetailHolder(View view, StoryListItem.Type type, Fragment fragment)
    {
        super(view, type);

        // Any other fragment type, or null, leaves the default instance in place.
        if (fragment instanceof StoryFragment)
            this.fragment = (StoryFragment) fragment;

        // Views must be bound before the WebView is configured below.
        ButterKnife.bind(this, view);

        // Story HTML is allowed to run scripts and to open windows.
        text.getSettings().setJavaScriptEnabled(true);
        text.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        text.setWebChromeClient(new LoggingWebChromeClient());

        // Register a listener to watch for layout changes on the web view.
        Resources res = view.getContext().getResources();
        webViewHeightThreshold = (int) (res.getDimension(R.dimen.story_share_threshold));
        // Layout passes of the WebView's tree reach shareLayoutListener until cleanUp removes it.
        text.getViewTreeObserver().addOnGlobalLayoutListener(shareLayoutListener);

        te = getApp().getTemplateEngine();
    }

    /**
     * Rebuilds the view from the current item's story; with no story, nothing changes.
     */
    @Override protected void draw()
    {
        if(getItem().story != null )
        {
            Story story = getItem().story;
            // These params are edited in place and set back after the margin choice so the layout
            // picks up the change.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
            //set thumbnail/flip view visibility
            if (fragment.hasStream())
            {
                // Streaming videos are made important for accessibility so
                // they can be focused, particularly when talkback is enabled.
                imageFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            else
            {
                imageFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            if (!fragment.hasImage() && !fragment.hasStream())
            {
                // With no image or stream, the frame is hidden and the content gets a top margin
                // of extra_spacing instead.
                imageFrame.setVisibility(View.GONE);
                params.setMargins(0,
                        (int) itemView.getContext().getResources().getDimension(R.dimen.extra_spacing), 0, 0);
            }
            else
            {
                imageFrame.setVisibility(View.VISIBLE);
                params.setMargins(0,0,0,0);
            }
            contentContainer.setLayoutParams(params);


            // Show the small share control only when the story can be shared.

            if (isShareable())
                shareSmall.setVisibility(View.VISIBLE);
            else
                shareSmall.setVisibility(View.GONE);

            // allow user to load embedded browser on embedded links in webview
            text.setWebViewClient(new EmbedHandlingWebViewClient(itemView.getContext(), story.getEmbeddedItems()));

            //set up bookmarking
            updateBookmarkState();

            // If the author is present then display it. Otherwise, gone.

            counter.setText(String.format("%d of %d", fragment.getPositionInSequence(), fragment.getSequenceCount()));
            // The counter shows the fragment's position and sequence count, for example "3 of 12";
            // the title comes from ContentUtil.
            title.setText(ContentUtil.getTitle(story));

            String authorText = ContentUtil.getAuthorText(story);
            if (!StringUtil.isBlank(authorText))
            {
                author.setVisibility(View.VISIBLE);
                author.setText("By " + authorText);
            }
            else
            {
                author.setVisibility(View.GONE);
            }

            // Assign creation/published date information.

            ViewUtil.assignDate(publicationDate, CREATED_FORMAT, story.getCreationDate());
            ViewUtil.assignDate(updatedDate, PUBLISHED_FORMAT, story.getPublicationDate());

            // Load the story content as HTML.

            String innerHtml = story.getContent();
            // Null content becomes an empty body so the template still renders a page around it.
            if (innerHtml == null)
                innerHtml = "";

            // The template wraps the body with the dateline and feed. The result loads against the
            // app's default base URL, so relative links and assets resolve there.
            String outerHtml = te.applyContentTemplate(innerHtml, story.getDateline(), getItem().feedConfig);
            text.loadDataWithBaseURL(getApp().getDefaultBaseUrl(), outerHtml, "text/html", "utf-8", null);

            // Only a NewsActivity host gets fixLayout after the content is loaded.
            if (itemView.getContext() instanceof NewsActivity) {
                NewsActivity activity = (NewsActivity) itemView.getContext();
                activity.fixLayout();
            }

            int galleryItemCount = GalleryUtil.getGalleryItemCount(story);

            // With no gallery items the tease is hidden; otherwise it shows the count, for example
            // "12 Photos".
            if (galleryItemCount == 0)
            {
                galleryTease.setVisibility(View.GONE);
            }
            else
            {
                galleryTease.setVisibility(View.VISIBLE);
                gallerySlideCount.setText(galleryItemCount + " Photos");
            }
        }
    }

    @Override public void setOnClickListener(View.OnClickListener listener)
    {
        // Content elements don't respond to clicks directly.
    }

    /**
     * Flips the local flag and stores or removes the favorite keyed by feed and teaser. It then
     * re-reads the stored state so the concealer matches it.
     */
    @OnClick(R.id.bookmark) public void clickBookmark()
    {
        if(getItem().story != null )
        {
            Story story = getItem().story;

            if ( !bookmarked )
            {
                bookmarked = true;
                getApp().getLocalConfig().addFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story));
            }
            else
            {
                bookmarked = false;
                getApp().getLocalConfig().removeFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story));
            }
            updateBookmarkState();
        }
    }

    /**
     * A stream takes precedence over an image; with neither, the tap does nothing.
     */
    @OnClick(R.id.image_frame) public void clickImageFrame()
    {
        if (fragment != null)
        {
            if (fragment.hasStream())
                fragment.onClickPlay();
            else if (fragment.hasImage())
                fragment.onImageClick();
        }
    }

    @OnClick(R.id.share_small) public void clickShare()
    {
        if (fragment != null)
            fragment.onClickShare();
    }

    /**
     * Both share controls do the same thing.
     */
    @OnClick(R.id.share_large) public void clickShareLarge()
    {
        clickShare();
    }

    /**
     * Opens the gallery with the story title. It adds either the feed and story id, when
     * feedConfig is set and neither empty nor "0", or the image URLs of the story's media. With
     * neither, only the title is passed.
     */
    @OnClick(R.id.gallery_tease) public void clickGalleryTease()
    {
        Intent intent = new Intent(itemView.getContext(), GalleryActivity.class);

        intent.putExtra(StoryActivity.EXTRA_SECTION_TITLE, ContentUtil.getTitle(getItem().story));

        if (getItem().feedConfig != null && !getItem().feedConfig.equals("") && !getItem().feedConfig.equals("0"))
        {
            intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", getItem().feedConfig);
            intent.putExtra("com.ixmeren.android.news.app.STORY_ID", getItem().story.getId());
        }
        else if (getItem().story.getMedia() != null && getItem().story.getMedia().size() > 0)
        {
            List<ContentReference> media = getItem().story.getMedia();
            String[] urls = new String[media.size()];

            // Image URLs go in the same order as the media list.
            for (int i = 0; i < media.size(); i++)
                urls[i] = media.get(i).getImage().getUrl();

            intent.putExtra("com.ixmeren.android.news.app.URL_LIST", urls);
        }

        itemView.getContext().startActivity(intent);
    }

    /**
     * Asks local config whether this feed and teaser are a favorite, then sets the flag and
     * concealer from the answer.
     */
    private void updateBookmarkState()
    {
        if (getItem().story != null )
        {
            Story story = getItem().story;
            if ( getApp().getLocalConfig().isFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story)) )
                bookmarked = true;
            else
                bookmarked = false;
            // The concealer covers the bookmark while the story is saved.
            bookmarkConcealer.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removing the listener stops layout callbacks from reaching this holder; a failure is logged
     * rather than thrown.
     */
    @Override public void cleanUp()
    {
        // Unregister the layout listener.

        try
        {
            text.getViewTreeObserver().removeOnGlobalLayoutListener(shareLayoutListener);
        }
        catch (Exception e)
        {
            LOG.w("Could not unregister layout listener");
        }
    }

    /**
     * The story is shareable only if the fragment allows it, a story is present and its canonical
     * URL is not blank.
     */
    public boolean isShareable()
    {
        return(fragment.isShareable() && getItem().story != null && !StringUtil.isBlank(getItem().story.getCanonicalUrl()));
    }
}
