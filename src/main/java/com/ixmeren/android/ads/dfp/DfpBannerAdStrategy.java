package com.ixmeren.android.ads.dfp;

import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ixmeren.android.base.ads.AdCleanupTask;
import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.ads.BaseBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * AdStrategy implementation using Google's Doubleclick for Publishers
 */
public class DfpBannerAdStrategy extends BaseBannerAdStrategy {
	/**
	 * Ordered widest first, and the filter in getAdSizes keeps that order, so larger sizes are
	 * listed before smaller ones.
	 */
	private static final List<AdSize> baseSizes;
	static {
		baseSizes = new ArrayList<AdSize>();
		baseSizes.add(new AdSize(728, 90));
		baseSizes.add(new AdSize(480, 50));
		baseSizes.add(new AdSize(320, 50));
		baseSizes.add(new AdSize(300, 50));
	}

	/**
	 * Used only for log text. A code not in this map logs as null.
	 */
	private static final Map<Integer, String> errorCodes;
	static {
		errorCodes = new HashMap<Integer, String>();
		errorCodes.put(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Internal Error");
		errorCodes.put(AdRequest.ERROR_CODE_INVALID_REQUEST,
				"Invalid Request");
		errorCodes.put(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network Error");
		errorCodes.put(AdRequest.ERROR_CODE_NO_FILL, "No Fill");
	}

	/**
	 * In milliseconds, as passed to postDelayed. An ad that has not loaded within 8 seconds is
	 * dropped.
	 */
	private final int AD_TIMEOUT = 8000;
	private String unitId;
	private boolean ready = false;

	/**
	 * Created with no Looper argument, so it posts to the thread that constructs this strategy.
	 */
	private Handler handler = new Handler();
	private Boolean adReloadedOnOrientationChange;

	public DfpBannerAdStrategy(NewsApplication app, String unitId) {
		super(app);
		this.unitId = unitId;
	}

	/**
	 * Each way out of loading ends in processSuccess or next(): loaded, failed, timed out, or
	 * loadAd throwing.
	 */
	@Override
	public void populateAdContainer(final NewsActivity activity,
			final AdProperties properties, final AdPosition position,
			final ViewGroup container) {

		final String positionName = this.getPositionName(properties, position);

		final PublisherAdView view = new PublisherAdView(activity);
		this.getApp().getAdController()
				.addCleanupTask(new AdCleanupTask(view));
		List<AdSize> sizes = getAdSizes(this.getWidth(), position);
		String unit = unitId;

		if (properties.getKeywords() != null
				&& properties.getKeywords().size() > 0) {
			// the first keyword is appended to the ad unit path
			unit += "/" + properties.getKeywords().get(0);
		}

		view.setAdSizes(sizes.toArray(new AdSize[sizes.size()]));
		view.setAdUnitId(unit);
		LOG.v("keywords: " + properties.getKeywords());

		PublisherAdRequest request = new PublisherAdRequest.Builder().setLocation(getLocation()).build();

		// gives up on this ad and moves to the next strategy if loading takes too long
		final Runnable timeout = new Runnable() {
			
			@Override
			public void run() {
				DfpBannerAdStrategy.this.LOG.w("Loading of " + positionName
						+ " canceled due to local timeout");
				DfpBannerAdStrategy.this.removeView(view);
				view.destroy();
				DfpBannerAdStrategy.this
						.next(activity, properties, position, container);
			}
		};

		// Both callbacks cancel the timeout first, so it cannot also call next() for an ad that
		// has already finished.
		view.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				handler.removeCallbacks(timeout);
				LOG.d("Received ad " + positionName);
				processSuccess(activity, properties, position, container);

			}

			@Override
			public void onAdFailedToLoad(int errCode) {
				handler.removeCallbacks(timeout);
				removeView(view);
				LOG.i("Failed to receive ad " + positionName + " (" + errorCodes.get(errCode) + ")");
				next(activity, properties, position, container);
			}
		});

		try {
			view.loadAd(request);
			// Posted only after loadAd returns, so a throwing loadAd never leaves a timeout
			// pending.
			handler.postDelayed(timeout, AD_TIMEOUT);
		} catch (RejectedExecutionException rej) {
			LOG.w("Could not load ad " + positionName
					+ ": too many requests");
			this.removeView(view);
			next(activity, properties, position, container);
			return;
		} catch (Exception ex) {
			LOG.e("Could not load ad " + positionName, ex);
			this.removeView(view);
			next(activity, properties, position, container);
			return;
		}
		container.addView(view);
	}

	private List<AdSize> getAdSizes(int width) {
		return getAdSizes(width, AdPosition.TOP_BANNER);
	}

	/**
	 * IN_STREAM always gets 300x250, whatever the width. Otherwise a width of 728 or more asks
	 * only for 728x90. For example, width 480 gives 480x50, 320x50 and 300x50, and a width under
	 * 300 gives an empty list.
	 */
	private List<AdSize> getAdSizes(int width, AdPosition position) {
		List<AdSize> sizes = new ArrayList<AdSize>();

		switch (position) {
		case IN_STREAM:
			sizes.add(new AdSize(300, 250));
			break;
		default:
			if (width >= 728) {
				sizes.add(new AdSize(728, 90));
			} else {
				for (AdSize size : baseSizes) {
					if (size.getWidth() <= width)
						sizes.add(size);
				}
			}
		}
		return sizes;
	}

	@Override
	public boolean isReady() {
		return ready;
	}
}
