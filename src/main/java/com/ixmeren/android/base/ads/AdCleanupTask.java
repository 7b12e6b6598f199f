package com.ixmeren.android.base.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Destroys an ad view when the activity it was created for goes away.
 */
public class AdCleanupTask implements Runnable {

	private final PublisherAdView view;

	public AdCleanupTask(PublisherAdView view) {
		this.view = view;
	}

	/**
	 * The activity the view was created with.
	 */
	public Context getContext() {
		return view.getContext();
	}

	@Override
	public void run() {
		view.destroy();
	}
}
