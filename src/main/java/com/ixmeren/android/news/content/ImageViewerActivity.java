/*
 * Full-screen viewer for one image whose URL comes in the EXTRA_IMAGE_URL extra. Views are bound
 * in onCreate, and the image loads once the activity reports ready.
 */
package com.ixmeren.android.news.content;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

/**
 * Viewer for a single image
 */
public class ImageViewerActivity extends NewsFragmentActivity {

  @BindView(R.id.image) ImageView image;

  public static final String EXTRA_IMAGE_URL = "com.ixmeren.IMAGE_URL";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_viewer_activity);
    ButterKnife.bind(this);
  }

  @Override
  public void onReady() {
    super.onReady();

    String url = getIntent().getStringExtra(EXTRA_IMAGE_URL);
    // Without the extra, the image view stays empty.
    if (url != null) {
      ViewUtil.assignImage(image, null, url);
    }

  }

}
