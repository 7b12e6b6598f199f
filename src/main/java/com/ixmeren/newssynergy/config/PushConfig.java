package com.ixmeren.newssynergy.config;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.newssynergy.R;
import com.squareup.otto.Bus;

/**
 * Push registration state kept in local config under PREFS_KEY.
 */
public class PushConfig extends LocalConfig {

	/**
	 * Stored values are looked up by these exact strings. Changing one makes values already on the
	 * device unreadable.
	 */
	public static final String PUSH_TOKEN = "push_token";
	public static final String PUSH_ENABLED = "push_enabled";	// Indicates user has enabled push
	public static final String PROMPTED = "push_prompted";
	public static final String VERSION = "version";
	public static final String SENDER_ID = "sender_id";
	public static final String REGISTERED_DEDICATED_DEVICE_ID = "registed_dedicated";

	private static final String PREFS_KEY = "com.ixmeren.push";
	
	public PushConfig(Context context, Bus bus, ObjectMapper objectMapper) {
		super(context, bus, objectMapper, PREFS_KEY);
	}

	/**
	 * Returns the cached push token obtained from GCM mechansim, or null if
	 * no token is stored
	 */
	public String getPushToken() {
		return getString(PUSH_TOKEN, null);
	}
	
	public void setPushToken(String pushToken) {
		putString(PUSH_TOKEN, pushToken);
	}
	
	/**
	 * A missing or blank token counts as not subscribed.
	 */
	public boolean isSubscribed() {
		return !StringUtil.isBlank(getPushToken());
	}
	
	/**
	 * @return true if local config indicates push is enabled (does not include if failed to register)
	 */
	public boolean isPushEnabled() {
		return getBoolean(PUSH_ENABLED, false);
	}

	public void setPushEnabled(boolean flag) {
		putBoolean(PUSH_ENABLED, flag);
	}
	
	public boolean isPushPrompted() {
		return getBoolean(PROMPTED, false);
	}
	
	/*
	 *  Flag set when a push token has been obtained with a dedicated device ID.
	 */
	public void setDedicatedIdRegistered(boolean isRegistered) {
		putBoolean(REGISTERED_DEDICATED_DEVICE_ID, isRegistered);
	}
	
	public boolean isDedicatedIdRegistered() {
		return getBoolean(REGISTERED_DEDICATED_DEVICE_ID, false);
	}

	public void setPushPrompted(boolean flag) {
		putBoolean(PROMPTED, flag);
	}

	/**
	 * Version code of version of app responsible for registering token with
	 * server. If this is different from current app version code, it indicates
	 * that token needs to be refreshed with backend.
	 */
	public int getVersion() {
		return getInt(VERSION, -1);
	}

	/**
	 * Stores the version code the token was registered with on the server
	 * 
	 * @param version
	 */
	public void setVersion(int version) {
		putInt(VERSION, version);
	}
	
	/**
	 * @return GCM sender project id. If this is different from current configured senderId, it indicates
	 * that token needs to be refreshed with backend
	 */
	public String getSenderId() {
		return getString(SENDER_ID, null);
	}

	/**
	 * Stores the project number the token was registered with on the server
	 * 
	 * @param id
	 */
	public void setSenderId(String id) {
		putString(SENDER_ID, id);
	}
	
	/**
	 * Returns true if push is enabled locally and version info stored locally indicates subscription params
	 * no longer correspond to current config
	 */
	public boolean isUpdateRequired() {
		// Nothing is required while push is disabled. Otherwise the checks run in order: no token,
		// app version changed, sender id changed. For example, after unsetAll the stored version
		// is -1, so with current version 42 an update is required.
		boolean updateRequired = false;
		if (isPushEnabled()) {
			if (!isSubscribed()) {
				updateRequired = true;
			} else if (getCurrentVersion()!=getVersion()) {
				updateRequired = true;
			} else if (!getCurrentSenderId().equals(getSenderId())) {
				// The stored sender id is null before the first successful subscribe. equals then
				// returns false, so an update is required.
				updateRequired = true;
			}
		}
		return updateRequired;
	}
	
	/**
	 * The -1 version matches the getVersion default, so a cleared config reads the same as one
	 * never written.
	 */
	public void unsetAll() {
		setPushEnabled(false);
		setSenderId(null);
		setPushToken(null);
		setVersion(-1);
	}
	
	public int getCurrentVersion() {
		// Falls back to 0 if the package lookup throws. The stored -1 or an older code then still
		// differs, so isUpdateRequired stays true.
		int versionCode = 0;
		try {
			versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	
	public String getCurrentSenderId() {
		return getContext().getString(R.string.gcm_project_id);
	}
	
	
}
