package com.ixmeren.android.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.ads.dfp.DfpBannerAdStrategy;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills ad containers by running the banner strategies in order until one succeeds, and destroys
 * each activity's ad views when the activity goes away.
 */
public class AdController {

	private final Logger LOG = new Logger(AdController.class);

	private final NewsApplication app;
	private List<BaseBannerAdStrategy> strategies;
	private final Map<Context, List<AdCleanupTask>> cleanupTasks = new HashMap<Context, List<AdCleanupTask>>();

	public AdController(NewsApplication app) {
		this.app = app;
	}

	/**
	 * Built on first use, on the main thread, so the strategies' handlers post to it.
	 */
	public List<BaseBannerAdStrategy> getStrategies() {
		if (strategies == null) {
			strategies = new ArrayList<BaseBannerAdStrategy>();
			strategies.add(new DfpBannerAdStrategy(app,
					app.getString(R.string.dfp_ad_unit_id)));
		}
		return strategies;
	}

	/**
	 * Replaces whatever the container held with a new ad for the position.
	 */
	public void populateAdContainer(NewsActivity activity,
			AdProperties properties, AdPosition position, ViewGroup container) {
		container.removeAllViews();
		run(0, activity, properties, position, container);
	}

	void next(BaseBannerAdStrategy current, NewsActivity activity,
			AdProperties properties, AdPosition position, ViewGroup container) {
		run(getStrategies().indexOf(current) + 1, activity, properties,
				position, container);
	}

	private void run(int index, NewsActivity activity,
			AdProperties properties, AdPosition position, ViewGroup container) {
		if (index < getStrategies().size()) {
			getStrategies().get(index).populateAdContainer(activity,
					properties, position, container);
		} else {
			LOG.i("No ad for " + position);
			container.removeAllViews();
			container.setVisibility(View.GONE);
		}
	}

	public void addCleanupTask(AdCleanupTask task) {
		List<AdCleanupTask> tasks = cleanupTasks.get(task.getContext());
		if (tasks == null) {
			tasks = new ArrayList<AdCleanupTask>();
			cleanupTasks.put(task.getContext(), tasks);
		}
		tasks.add(task);
	}

	public void onActivityDestroyed(NewsActivity activity) {
		List<AdCleanupTask> tasks = cleanupTasks.remove(activity);
		if (tasks != null) {
			for (AdCleanupTask task : tasks)
				task.run();
		}
	}
}
