/*
 * Shows a swipeable image gallery with a title, an HTML caption, a position counter and arrow
 * buttons, plus an overview fragment that can be toggled over the pager. Items come, in order of
 * preference, from a display's fixed images, or from a channel or story fetched through the API,
 * or from a plain list of image URLs in the intent. API results arrive as Otto events and are
 * matched by request key. loadMediaItems is the single entry point that swaps in a new list and
 * refreshes the pager, the info panel and the overview. In page mode a Handler timer can
 * auto-advance pages when the display enables animation; arrow taps, swipes and returning to the
 * overview stop it.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.app.LoggingWebChromeClient;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.newssynergy.util.ManifestUtil;
import com.ixmeren.ns.manifest.FixedImage;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends PagedFragmentActivity {
    /**
     * Intent extra keys read by onNewIntent. INITIAL_POSITION and DISPLAY_ID default to -1 when
     * absent.
     */
    public static final String EXTRA_SECTION_TITLE = "com.ixmeren.android.news.app.SECTION_TITLE";
    public static final String EXTRA_STORY_ID = "com.ixmeren.android.news.app.STORY_ID";
    public static final String EXTRA_FEED_CONFIG = "com.ixmeren.android.news.app.FEED_CONFIG";
    public static final String EXTRA_INITIAL_POSITION = "com.ixmeren.android.news.app.INITIAL_POSITION";
    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";
    public static final String EXTRA_URL_LIST = "com.ixmeren.android.news.app.URL_LIST";

    @BindView(R.id.caption)
    WebView caption;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.page_title)
    TextView pageTitle;

    @BindView(R.id.slide_count)
    TextView slideCount;

    @BindView(R.id.forward)
    View forward;

    @BindView(R.id.backward)
    View backward;

    @BindView(R.id.overview)
    ViewGroup overview;

    @BindView(R.id.underview)
    ScrollView underview;

    private GalleryPagerAdapter adapter;
    private ShareManager shareManager;

    /**
     * key is the request still awaited. Results carrying a different key are ignored, and key is
     * cleared once its result arrives.
     */
    private ApiRequestKey key, channelKey;

    private String sectionTitle;
    private String feedConfig;
    private String storyId;

    private V2Display display;

    private Channel channel;

    private Handler handler = new Handler();

    /**
     * True while the overview covers the pager. It starts true, so a gallery with several items
     * opens on the overview.
     */
    private boolean overviewMode = true;

    /**
     * animating marks that auto-advance should keep running. automatedChangePending tells
     * onPageSelected that the next page change came from AUTOSLIDE and must not stop it.
     */
    private boolean animating = false;
    private boolean automatedChangePending = false;

    /**
     * -1 means no start page was requested; otherwise loadMediaItems jumps to that page after each
     * load.
     */
    private int initialPosition = -1;
    private int displayId = -1;

    private final List<MediaItem> galleryItems = new ArrayList<>();

    private boolean gridMode = true;

    /**
     * Each tick advances one page and schedules the next. The last page wraps to the first: with 5
     * items, page 4 goes to 0. A tick does nothing once animating has been cleared.
     */
    private final Runnable AUTOSLIDE = new Runnable() {
        public void run() {
            if (animating) {
                automatedChangePending = true;

                if (canGoForward()) {
                    goToPosition(getCurrentPosition()+1);
                } else {
                    goToPosition(0);
                }

                // goToPosition has already posted a tick through updateOverviewState; this call
                // removes it and posts again, so only one tick stays pending.
                setUpAutoSlide();
            }
        }
    };

    @OnClick(R.id.forward)
    public void goForward() {
        if (canGoForward()) {
            goToPosition(getCurrentPosition()+1);
            // Clearing has to come after goToPosition, because goToPosition leaves overview mode
            // and so re-arms auto-advance.
            clearAutoSlide();
        }
    }

    public boolean canGoForward() {
        // With an empty list the bound is -1, so the result is false.
        return getCurrentPosition() < galleryItems.size() - 1;
    }

    @OnClick(R.id.backward)
    public void goBackward() {
        if (canGoBackward()) {
            goToPosition(getCurrentPosition()-1);
            clearAutoSlide();
        }
    }

    public boolean canGoBackward() {
        return getCurrentPosition() > 0;
    }

    @OnClick(R.id.share)
    public void clickShare() {
        MediaItem item  = getMediaItem(getCurrentPosition());

        if (item != null && item.image != null) {
            // Created on the first share and reused afterwards.
            if (shareManager == null) {
                shareManager = new ShareManager(this);
            }

            shareManager.attemptShare(item.image.getUrl(), item.image.getTitle(), item.image.getCaption());
        } else {
            LOG.w("Share was clicked, but teaser was null");
        }
    }

    @OnClick(R.id.toggle)
    public void clickToggle() {
        overviewMode = !overviewMode;
        updateOverviewState();
    }

    /**
     * Any jump, manual or automated, leaves overview mode and so re-arms auto-advance through
     * updateOverviewState.
     */
    public void goToPosition(int position) {
        pager.setCurrentItem(position);
        overviewMode = false;
        updateOverviewState();
    }

    /**
     * The page count follows galleryItems. Each page is a new GalleryImageFragment that is given
     * only its position.
     */
    protected class GalleryPagerAdapter extends NewsFragmentAdapter {
        protected GalleryPagerAdapter() {
            super();
        }

        public int getCount() {
            return getImageCount();
        }

        public Fragment getItem(int position) {
            GalleryImageFragment f = new GalleryImageFragment();

            f.setPosition(position);

            return f;
        }
    }

    protected class GalleryInfoUpdater implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // unused
        }

        public void onPageScrollStateChanged(int state) {
            // unused
        }

        /**
         * A swipe arrives with the flag unset and stops auto-advance; a move made by AUTOSLIDE
         * arrives with the flag set and keeps it running. The flag is reset on every selection, so
         * it covers a single change.
         */
        public void onPageSelected(int position) {
            if (!automatedChangePending) {
                clearAutoSlide();
            }

            automatedChangePending = false;

            setInfoForPosition(position);
        }
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /**
     * Returns null for any position outside the list, including -1.
     */
    public MediaItem getMediaItem(int position) {
        if (position >= 0 && position < galleryItems.size()) {
            return galleryItems.get(position);
        } else {
            return null;
        }
    }

    public int getImageCount() {
        return galleryItems.size();
    }

    public String getFeedConfig() {
        return feedConfig;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onReady reads the shown display (HideAd) from getIntent().
        setIntent(intent);
        sectionTitle = intent.getStringExtra(EXTRA_SECTION_TITLE);
        feedConfig = intent.getStringExtra(EXTRA_FEED_CONFIG);
        storyId = intent.getStringExtra(EXTRA_STORY_ID);

        initialPosition = intent.getIntExtra(EXTRA_INITIAL_POSITION, -1);

        displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, -1);
        String[] urls = intent.getStringArrayExtra(EXTRA_URL_LIST);

        // A story's gallery sends no display id; galleryItemsFromDisplay then finds no items.
        display = getDisplayManager().getDisplayById(displayId);

        pageTitle.setText(sectionTitle);

        List<MediaItem> incomingItems = galleryItemsFromDisplay(getApp(), display);

        // Fixed images of the display come first. Next is an API load of the channel, when there
        // is no story id, or of the story. Last is the URL list. If none of these applies,
        // galleryItems is left unchanged.
        if (!incomingItems.isEmpty()) {
            loadMediaItems(incomingItems);
        } else if (feedConfig != null) {
            if (storyId == null) {
                // The result comes back later through onChannelLoaded or onStoryLoaded, which
                // check it against key.
                key = getApi().loadChannel(feedConfig, true);
            } else {
                key = getApi().loadStory(feedConfig, storyId);
            }
        } else if (urls != null && urls.length > 0) {
            // Each URL becomes an image teaser with only its URL set.
            List<MediaItem> incomingUrlItems = new ArrayList<>();

            for (String url : urls) {
                ImageTeaser teaser = new ImageTeaser();
                teaser.setUrl(url);

                MediaItem item = new MediaItem();
                item.image = teaser;

                incomingUrlItems.add(item);
            }

            loadMediaItems(incomingUrlItems);
        }
    }

    /**
     * One gallery entry. image is what the pager, the info panel and share use; stream is carried
     * over from content references.
     */
    public static class MediaItem {
        public ImageTeaser image;
        public StreamTeaser stream;
    }

    public static class MediaItemAccessor implements ContentUtil.ReferenceAccessor<MediaItem> {
        private final NewsApplication app;

        public MediaItemAccessor(NewsApplication app) {
            this.app = app;
        }

        /**
         * Returns null for a null reference, or for one with neither image nor stream. A
         * stream-only reference gets a placeholder image built from the manifest's default
         * thumbnail, so every item returned has an image.
         */
        public MediaItem getReference(ContentReference cr) {
            MediaItem mediaItem = null;

            if (cr != null) {
                mediaItem = new MediaItem();
                mediaItem.image = cr.getImage();
                mediaItem.stream = cr.getStream();

                if (mediaItem.image == null && mediaItem.stream == null) {
                    mediaItem = null;
                }

                if (mediaItem != null && mediaItem.image == null) {
                    mediaItem.image = buildDefaultImageTeaser();
                }
            }

            return mediaItem;
        }

        private ImageTeaser buildDefaultImageTeaser() {
            ImageTeaser imageTeaser = new ImageTeaser();

            String defaultThumb = ManifestUtil.getDefaultThumbnailUrl(app.getManifest());

            imageTeaser.setUrl(defaultThumb);

            return imageTeaser;
        }
    }

    private static List<MediaItem> galleryItemsFromStory(NewsApplication app, Story story) {
        // Gallery slides are preferred; a story's media references are used only when it has no
        // slides.
        List<MediaItem> galleryItems = ContentUtil.getReferencesOfType(story, ReferenceType.GALLERY_SLIDE, new MediaItemAccessor(app));

        if (galleryItems.isEmpty()) {
            galleryItems = ContentUtil.getReferencesOfType(story, ReferenceType.MEDIA, new MediaItemAccessor(app));
        }

        return galleryItems;
    }

    public static List<MediaItem> galleryItemsFromDisplay(NewsApplication app, V2Display display) {
        List<MediaItem> galleryItems = new ArrayList<>();

        if (display != null && display.Settings != null && display.Settings.ImageDisplay != null &&
                display.Settings.ImageDisplay.FixedImages != null) {

            // Each fixed image's Title fills both the caption and the title.
            for (FixedImage fixedImage : display.Settings.ImageDisplay.FixedImages) {
                ImageTeaser imageTeaser = new ImageTeaser();
                imageTeaser.setCaption(fixedImage.Title);
                imageTeaser.setTitle(fixedImage.Title);
                imageTeaser.setUrl(fixedImage.Url);

                MediaItem mediaItem = new MediaItem();
                mediaItem.image = imageTeaser;

                galleryItems.add(mediaItem);
            }
        }

        return galleryItems;
    }

    public static List<MediaItem> galleryItemsFromChannel(NewsApplication app, Channel channel) {
        List<MediaItem> galleryItems = new ArrayList<>();

        // Full stories are used when present, and teasers only otherwise. In both paths, an image
        // with no title takes the story's teaser title.
        if (channel.getStoriesFull() != null) {
            for (Story story : channel.getStoriesFull()) {
                List<MediaItem> storyItems = galleryItemsFromStory(app, story);

                for (MediaItem storyItem : storyItems) {
                    if (storyItem.image != null && storyItem.image.getTitle() == null) {
                        storyItem.image.setTitle(story.getTeaserTitle());
                    }
                }

                galleryItems.addAll(storyItems);
            }
        } else if (channel.getStories() != null) {
            for (StoryTeaser story : channel.getStories()) {
                // A teaser without an image has nothing to show and is left out.
                ImageTeaser teaser = story.getImage();
                if (teaser == null) {
                    continue;
                }
                MediaItem mediaItem = new MediaItem();
                mediaItem.image = teaser;

                if (teaser.getTitle() == null) {
                    teaser.setTitle(story.getTeaserTitle());
                }

                galleryItems.add(mediaItem);
            }
        }

        return galleryItems;
    }

    public void loadMediaItems(List<MediaItem> incomingItems) {
        // The adapter is notified before the overview is rebuilt and before any jump to
        // initialPosition, so the pager already knows the new count when it moves.
        galleryItems.clear();
        galleryItems.addAll(incomingItems);

        // Shows the first item's image info; an empty list has none to show.
        if (!galleryItems.isEmpty()) {
            setInfoForPosition(0);
        }

        getAdapter().notifyDataSetChanged();

        setupOverview();

        // initialPosition is not reset here, so every later load jumps to the same page again.
        if (initialPosition > -1) {
            goToPosition(initialPosition);
        }
    }

    public void loadStory(Story story) {
        loadMediaItems(galleryItemsFromStory(getApp(), story));
    }

    public void loadChannel(Channel channel) {
        loadMediaItems(galleryItemsFromChannel(getApp(), channel));
    }

    @Subscribe
    public void onChannelLoaded(MalcolmChannelRequestResult result) {
        // key is cleared here, so a repeat of the same result is ignored. Channel and story loads
        // share this one key.
        if (result.getKey().equals(key)) {
            key = null;

            if (result.isSuccessful()) {
                loadChannel(result.getResponseValue());
            } else {
                LOG.e("Error loading channel", result.getLocalError());
            }
        }
    }

    @Subscribe
    public void onStoryLoaded(MalcolmStoryRequestResult result) {
        // Same key matching and clearing as onChannelLoaded.
        if (result.getKey().equals(key)) {
            key = null;

            if (result.isSuccessful()) {
                loadStory(result.getResponseValue());
            } else {
                LOG.e("Error loading story", result.getLocalError());
            }
        }
    }

    /**
     * Views are bound before the pager and the caption are set up. The launch intent then goes
     * through the same onNewIntent path as later intents.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_activity);
        ButterKnife.bind(this);

        pager.setAdapter(getAdapter());

        pager.setOnPageChangeListener(new GalleryInfoUpdater());

        // Captions are rendered as HTML in this WebView, with JavaScript allowed for that content.
        caption.getSettings().setJavaScriptEnabled(true);
        caption.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        caption.setWebChromeClient(new LoggingWebChromeClient());

        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A slideshow held by onPause goes on.
        if (animating) {
            setUpAutoSlide();
        }
    }

    @Override
    protected void onPause() {
        // Else the pending run keeps paging, and holding, a screen that is left or finished.
        handler.removeCallbacks(AUTOSLIDE);
        super.onPause();
    }

    @Override
    protected NewsFragmentAdapter buildAdapter() {
        return new GalleryPagerAdapter();
    }

    /**
     * Overview mode shows the overview and stops auto-advance; page mode shows the info panel and
     * arms auto-advance.
     */
    private void updateOverviewState() {
        if (overviewMode) {
            overview.setVisibility(View.VISIBLE);
            underview.setVisibility(View.GONE);

            handler.removeCallbacks(AUTOSLIDE);
            clearAutoSlide();
        } else {
            overview.setVisibility(View.GONE);
            underview.setVisibility(View.VISIBLE);

            setUpAutoSlide();
        }
    }

    private void setupOverview() {
        // Every load replaces the previous overview fragment with a new one tagged "overview".
        GalleryFragment galleryFragment = new GalleryFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.overview, galleryFragment, "overview")
                .commit();

        slideCount.setText(getImageCount()+" Photos");

        // A single image skips the overview and opens directly on its page.
        if (galleryItems.size() == 1) {
            overviewMode = false;
        }

        updateOverviewState();
    }

    /**
     * position must lie within the list. The counter is one-based, so position 2 of 10 reads "3 of
     * 10". The arrows follow the pager's current page, not this argument.
     */
    protected void setInfoForPosition(int position) {
        MediaItem item = getMediaItem(position);
        ImageTeaser teaser = item.image;

        ViewUtil.assignText(title, teaser.getTitle());

        if (!StringUtil.isBlank(teaser.getCaption())) {
            // The caption is run through the app's content template with the feed config. It is
            // loaded with the app's default base URL, so relative references resolve against that
            // URL.
            String content = getApp().getTemplateEngine().applyContentTemplate(teaser.getCaption(), "", feedConfig);

            caption.loadDataWithBaseURL(getApp().getDefaultBaseUrl(), content, "text/html", "utf-8", null);
            caption.setVisibility(View.VISIBLE);
        } else {
            caption.setVisibility(View.GONE);
        }

        count.setText((position+1)+" of "+getImageCount());

        forward.setVisibility(canGoForward() ? View.VISIBLE : View.GONE);
        backward.setVisibility(canGoBackward() ? View.VISIBLE : View.GONE);
    }

    /**
     * Any failure reading the setting, such as a null display or null settings, leaves the 5000 ms
     * default.
     */
    protected long getAutoSlideDurationMs() {
        long duration = 5000;

        try {
            duration = display.Settings.ImageDisplay.AnimationSpeed;
        } catch (Exception ex) { }

        return duration;
    }

    protected boolean isAutoSlideEnabled() {
        // Defaults to off when the display or its image settings are missing.
        boolean enabled = false;

        try {
            enabled = display.Settings.ImageDisplay.IsAnimation;
        } catch (Exception ex) { }

        return enabled;
    }

    /**
     * animating is set even when the display disables animation, but a tick is posted only when
     * animation is enabled. Removing first keeps at most one tick pending.
     */
    private void setUpAutoSlide() {
        animating = true;

        handler.removeCallbacks(AUTOSLIDE);

        if (isAutoSlideEnabled()) {
            handler.postDelayed(AUTOSLIDE, getAutoSlideDurationMs());
        }
    }

    /**
     * Removes any pending tick and marks auto-advance off. goForward, goBackward, swipes and
     * overview mode all end up here.
     */
    private void clearAutoSlide() {
        handler.removeCallbacks(AUTOSLIDE);

        animating = false;
    }

    @Override
    public AdProperties getAdProperties() {
        AdProperties props = new AdProperties();

        // Keywords come from the display looked up again by displayId, not from the display field.
        props.setKeywords(getDisplayManager().getAdKeywords(getDisplayManager().getDisplayById(displayId)));

        return props;
    }

    @Override
    public PageInfo constructPageInfo() {
        PageInfo info =  super.constructPageInfo();

        // A display reports its own name, type and id. Galleries built from a feed fall back to
        // the section title, story id and feed config.
        if (display != null) {
            info.setName(display.Name);
            info.setDisplayType(display.DisplayType);
            info.setContentId(String.valueOf(display.DisplayID));
            info.setContentSource("NS Admin Display");
        } else {
            info.setName(sectionTitle);
            info.setDisplayType("gallery");
            info.setContentId(storyId);
            info.setContentSource(feedConfig);
        }

        return info;
    }

    public static class IntentBuilder extends DisplayIntentBuilder {
        /**
         * Accepts only displays whose DisplayType is "ImageDisplay". The base intent carries the
         * display's feed config, and its name as the section title.
         */
        public boolean canBuild(V2Display display) {
            return "ImageDisplay".equals(display.DisplayType);
        }

        protected Intent getBaseIntent(Context context, V2Display display) {
            Intent intent = new Intent(context, GalleryActivity.class);

            intent.putExtra(GalleryActivity.EXTRA_FEED_CONFIG, display.FeedConfig);
            intent.putExtra(GalleryActivity.EXTRA_SECTION_TITLE, display.Name);

            return intent;
        }
    }
}
