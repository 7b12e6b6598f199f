package com.ixmeren.android.news.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

/**
 * One installed app that can take a share.
 */
public class ShareMethod {
    private final ResolveInfo resolveInfo;

    public ShareMethod(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    /** A copy of the share intent addressed to this app. */
    public Intent buildIntent(Intent share) {
        ActivityInfo activity = resolveInfo.activityInfo;
        return new Intent(share).setComponent(new ComponentName(activity.packageName, activity.name));
    }
}
