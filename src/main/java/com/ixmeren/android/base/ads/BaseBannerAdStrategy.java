package com.ixmeren.android.base.ads;

import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * One step of the ad controller's waterfall. populateAdContainer must end in processSuccess, or
 * in next() which hands the container to the following strategy.
 */
public abstract class BaseBannerAdStrategy {

	protected final Logger LOG = new Logger(getClass());

	private final NewsApplication app;

	public BaseBannerAdStrategy(NewsApplication app) {
		this.app = app;
	}

	public abstract void populateAdContainer(NewsActivity activity,
			AdProperties properties, AdPosition position, ViewGroup container);

	public abstract boolean isReady();

	public NewsApplication getApp() {
		return app;
	}

	/**
	 * For log text, e.g. "TOP_BANNER [weather]".
	 */
	protected String getPositionName(AdProperties properties,
			AdPosition position) {
		if (properties.getKeywords() == null
				|| properties.getKeywords().isEmpty())
			return position.name();
		return position.name() + " " + properties.getKeywords();
	}

	/**
	 * Screen width in dp, the unit of ad sizes.
	 */
	protected int getWidth() {
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		return (int) (metrics.widthPixels / metrics.density);
	}

	/**
	 * The app's last known location, or null when there is none.
	 */
	protected Location getLocation() {
		Pair<Double, Double> latLng = app.getLastKnownLocation();
		if (latLng == null)
			return null;
		Location location = new Location("app");
		location.setLatitude(latLng.first);
		location.setLongitude(latLng.second);
		return location;
	}

	protected void removeView(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(view);
	}

	protected void next(NewsActivity activity, AdProperties properties,
			AdPosition position, ViewGroup container) {
		app.getAdController().next(this, activity, properties, position,
				container);
	}

	protected void processSuccess(NewsActivity activity,
			AdProperties properties, AdPosition position, ViewGroup container) {
		container.setVisibility(View.VISIBLE);
	}
}
