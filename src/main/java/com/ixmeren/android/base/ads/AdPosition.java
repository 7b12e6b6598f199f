package com.ixmeren.android.base.ads;

/**
 * Where an ad container sits: a banner at the top of a screen, or an ad slide among stories.
 */
public enum AdPosition {
	TOP_BANNER, IN_STREAM
}
