/*
 * Wraps one private preferences file with typed getters and setters; each setter writes with apply
 * and then announces the key through changed(). Objects and the favorites list are kept as JSON
 * strings through the shared ObjectMapper. Reads that cannot be parsed are logged and answered
 * with null or an empty list instead of throwing. Favorites live under one key and are read whole,
 * changed in memory and written back whole.
 */
package com.ixmeren.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.base.config.ConfigEvent;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.malcolm.StoryTeaser;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Settings kept in SharedPreferences under a prefs key. Every change posts a ConfigEvent with the
 * changed key on the bus, on the main thread.
 */
public class LocalConfig {

    private static final Logger LOG = new Logger(LocalConfig.class);

    public static final String FAVORITES = "favorites";
    public static final String SERVER_URL = "server_url";

    /** One saved story: the teaser and the feed it came from. */
    public static class Favorite {
        public String feedConfig;
        public StoryTeaser teaser;
    }

    private final Context context;
    private final Bus bus;
    private final ObjectMapper objectMapper;
    private final SharedPreferences prefs;

    public LocalConfig(Context context, Bus bus, ObjectMapper objectMapper, String prefsKey) {
        this.context = context;
        this.bus = bus;
        this.objectMapper = objectMapper;
        // MODE_PRIVATE keeps the file readable only by this app, and the same prefsKey always
        // opens the same file.
        this.prefs = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
    }

    public Context getContext() { return context; }

    public Bus getBus() { return bus; }

    public ObjectMapper getObjectMapper() { return objectMapper; }

    public SharedPreferences getPrefs() { return prefs; }

    public String getString(String key, String def) { return prefs.getString(key, def); }

    public void putString(String key, String value) {
        // A null value deletes the key, so later reads return the caller's default instead of a
        // stored null.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
        // apply updates the in-memory values at once and writes to disk later, so a listener of
        // the event already reads the new value.
        changed(key);
    }

    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        changed(key);
    }

    public int getInt(String key, int def) { return prefs.getInt(key, def); }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        changed(key);
    }

    public long getLong(String key, long def) { return prefs.getLong(key, def); }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        changed(key);
    }

    /** The object stored as JSON under key, or null when absent or unreadable. */
    public <T> T getMappedObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) return null;
        try {
            // Any parse or mapping failure, including JSON of another shape, ends in the catch and
            // yields null, the same answer as an absent key.
            return objectMapper.readValue(json, type);
        } catch (Exception e) {
            LOG.w("Unreadable value for " + key, e);
            return null;
        }
    }

    public void putMappedObject(String key, Object value) {
        try {
            // A null value removes the key; if serialization fails, nothing is written and no
            // event is posted.
            putString(key, value == null ? null : objectMapper.writeValueAsString(value));
        } catch (Exception e) {
            LOG.e("Cannot store " + key, e);
        }
    }

    protected void changed(final String key) {
        // myLooper() is null on threads without a looper, so only the main thread posts directly.
        // Every other thread hands the post to the main looper, and the event then arrives later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(new ConfigEvent(key));
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bus.post(new ConfigEvent(key));
                }
            });
        }
    }

    // ------------------------------------------------------------------------ //
    // The app's own settings
    // ------------------------------------------------------------------------ //

    public int getMainColor() {
        return context.getResources().getColor(R.color.main);
    }

    public int getMainContrastColor() {
        return context.getResources().getColor(R.color.main_contrast);
    }

    public String getServerUrl() {
        return getString(SERVER_URL, null);
    }

    public void setServerUrl(String url) {
        putString(SERVER_URL, url);
    }

    public List<Favorite> getFavoriteEntries() {
        try {
            String json = prefs.getString(FAVORITES, null);
            // The TypeReference keeps the element type, so Jackson builds Favorite objects rather
            // than maps.
            if (json != null) return objectMapper.readValue(json, new TypeReference<List<Favorite>>() { });
        } catch (Exception e) {
            LOG.w("Unreadable favorites", e);
        }
        // A fresh mutable list, so addFavorite and removeFavorite can change it even when nothing
        // was stored.
        return new ArrayList<>();
    }

    public List<StoryTeaser> getFavorites() {
        List<StoryTeaser> teasers = new ArrayList<>();
        for (Favorite favorite : getFavoriteEntries()) teasers.add(favorite.teaser);
        return teasers;
    }

    /** Favorites are matched by story id. */
    public boolean isFavorite(String feedConfig, StoryTeaser teaser) {
        for (Favorite favorite : getFavoriteEntries()) {
            if (favorite.teaser.getId().equals(teaser.getId())) return true;
        }
        return false;
    }

    public void addFavorite(String feedConfig, StoryTeaser teaser) {
        // A story already saved under the same id is not added twice, and nothing is written or
        // posted.
        if (isFavorite(feedConfig, teaser)) return;
        List<Favorite> entries = getFavoriteEntries();
        Favorite favorite = new Favorite();
        favorite.feedConfig = feedConfig;
        favorite.teaser = teaser;
        entries.add(favorite);
        putMappedObject(FAVORITES, entries);
    }

    public void removeFavorite(String feedConfig, StoryTeaser teaser) {
        List<Favorite> entries = getFavoriteEntries();
        Iterator<Favorite> it = entries.iterator();
        while (it.hasNext()) {
            // Removes every entry with the story's id; when none match, the unchanged list is
            // still written and an event posted.
            if (it.next().teaser.getId().equals(teaser.getId())) it.remove();
        }
        putMappedObject(FAVORITES, entries);
    }
}
