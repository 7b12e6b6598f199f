package com.ixmeren.android.base.app;

/**
 * A screen built from fragments.
 */
public abstract class NewsFragmentActivity extends NewsActivity {
}
