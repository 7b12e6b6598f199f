package com.ixmeren.newssynergy.util;

import com.ixmeren.ns.manifest.AppManifest;

public class ManifestUtil {

	/**
	 * The thumbnail shown for items without their own image; null when the manifest is not loaded
	 * or names none.
	 */
	public static String getDefaultThumbnailUrl(AppManifest manifest) {
		if (manifest == null) {
			return null;
		}
		return manifest.DefaultThumbnailUrl;
	}
}
