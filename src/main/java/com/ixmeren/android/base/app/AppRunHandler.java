package com.ixmeren.android.base.app;

/**
 * Runs once per app run, when the launcher is ready.
 */
public interface AppRunHandler {

    /**
     * @param popupShown whether an earlier handler of this run showed a popup
     * @return true when this handler showed a popup
     */
    boolean onAppRun(NewsActivity activity, boolean popupShown);
}
