/*
 * Connects StoryDetailHolder's annotated fields and click handlers to views in its layout, and
 * unbind reverses that. The constructor looks up each id in source, assigns the holder's fields,
 * and attaches DebouncingOnClickListener to the five clickable views so each calls the matching
 * holder method. A required view that is missing or of the wrong type makes the lookup fail at
 * bind time. unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.ixmeren.android.news.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.FixedAspectRatioFrameLayout;

public class StoryDetailHolder_ViewBinding implements Unbinder
{
  /**
   * Cleared by unbind, which uses null to refuse a second call.
   */
  private StoryDetailHolder target;

  /**
   * The five clickable views are kept so unbind can detach their listeners.
   */
  private View imageFrameView;
  private View galleryTeaseView;
  private View shareLargeView;
  private View shareSmallView;
  private View bookmarkView;

  @UiThread public StoryDetailHolder_ViewBinding(final StoryDetailHolder target, View source)
  {
    this.target = target;

    View view;
    // The description names the field and method and appears in the error raised when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.image_frame, "field 'imageFrame' and method 'clickImageFrame'");
    target.imageFrame = Utils.castView(view, R.id.image_frame, "field 'imageFrame'", FixedAspectRatioFrameLayout.class);
    imageFrameView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, then calls
    // the holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickImageFrame();
      }
    });
    // Plain View fields need no cast; typed fields use findRequiredViewAsType, which fails on a
    // view of another type.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gallery_tease, "field 'galleryTease' and method 'clickGalleryTease'");
    target.galleryTease = view;
    galleryTeaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickGalleryTease();
      }
    });
    target.gallerySlideCount = Utils.findRequiredViewAsType(source, R.id.gallery_slide_count, "field 'gallerySlideCount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.publicationDate = Utils.findRequiredViewAsType(source, R.id.publication_date, "field 'publicationDate'", TextView.class);
    target.updatedDate = Utils.findRequiredViewAsType(source, R.id.updated_date, "field 'updatedDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_large, "field 'shareLarge' and method 'clickShareLarge'");
    target.shareLarge = view;
    shareLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickShareLarge();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_small, "field 'shareSmall' and method 'clickShare'");
    target.shareSmall = view;
    shareSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickShare();
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bookmark, "field 'bookmark' and method 'clickBookmark'");
    target.bookmark = view;
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickBookmark();
      }
    });
    target.bookmarkConcealer = Utils.findRequiredView(source, R.id.bookmark_concealer, "field 'bookmarkConcealer'");
  }

  /**
   * Clears every bound field and listener, and may run only once per binding.
   */
  @Override @CallSuper public void unbind()
  {
    StoryDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the check above.
    this.target = null;

    target.imageFrame = null;
    target.contentContainer = null;
    target.counter = null;
    target.galleryTease = null;
    target.gallerySlideCount = null;
    target.title = null;
    target.author = null;
    target.publicationDate = null;
    target.updatedDate = null;
    target.shareLarge = null;
    target.shareSmall = null;
    target.text = null;
    target.bookmark = null;
    target.bookmarkConcealer = null;

    // Detaching the listeners lets go of the anonymous listeners, which each hold the holder.
    imageFrameView.setOnClickListener(null);
    imageFrameView = null;
    galleryTeaseView.setOnClickListener(null);
    galleryTeaseView = null;
    shareLargeView.setOnClickListener(null);
    shareLargeView = null;
    shareSmallView.setOnClickListener(null);
    shareSmallView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
  }
}
