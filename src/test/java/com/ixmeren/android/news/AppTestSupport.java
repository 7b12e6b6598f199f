/*
 * Static helpers shared by the Robolectric tests. startServer launches a StubServer on a new temp
 * data folder and stores its URL in the app's local config. url, write, writeJson, writeManifest
 * and posted then resolve paths against that one server, kept in a static field. Tests call
 * startServer in setup before any other helper, and stopServer in teardown; stopServer drains the
 * main looper, then stops and clears the server. waitFor and setLastKnownLocation drive
 * Robolectric shadows of the main looper and the location manager.
 */
package com.ixmeren.android.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.stubs.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Starts the stubs/ server on a free port with a fresh data folder and points the app at it.
 */
public final class AppTestSupport {

    /**
     * Set by startServer and cleared by stopServer; url, write and posted dereference it, so
     * calling them before startServer or after stopServer throws a NullPointerException.
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    public static NewsApplication app() {
        return (NewsApplication) RuntimeEnvironment.getApplication();
    }

    public static StubServer startServer() throws IOException {
        // A new temp directory per start keeps files written by one test from being served in the
        // next.
        File data = Files.createTempDirectory("stub-data").toFile();
        server = new StubServer(data).start(0);
        // Setup methods call this before building any activity, so the app's requests go to the
        // stub rather than elsewhere.
        app().getLocalConfig().setServerUrl(server.getUrl());
        return server;
    }

    /** Also runs what the main looper still holds, such as ButterKnife's click re-enabling. */
    public static void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        // The null check lets stopServer run twice, or after a failed startServer, without
        // throwing.
        if (server != null) server.stop();
        server = null;
    }

    public static String url(String path) {
        // For example, url("closings.json") gives the server URL with closings.json appended;
        // tests put such URLs into the manifests they write, so these must be built after
        // startServer.
        return server.getUrl() + path;
    }

    public static void write(String path, byte[] content) throws IOException {
        File file = new File(server.getDataDir(), path);
        // Paths may hold subfolders, such as "images/harbor.png"; the mkdirs result is ignored
        // because it is false when the folders already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    public static void write(String path, String content) throws IOException {
        write(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeJson(String path, Object value) throws IOException {
        write(path, new ObjectMapper().writeValueAsBytes(value));
    }

    public static void writeManifest(AppManifest manifest) throws IOException {
        // The manifest is stored under "manifest" in the binary form AppManifest.ADAPTER encodes,
        // not as JSON.
        write("manifest", AppManifest.ADAPTER.encode(manifest));
    }

    /** The folder holding what the app posted to path. */
    public static File posted(String path) {
        // FeedbackTest reads "001.json" here for the first post; a null list() on this folder
        // means nothing was posted.
        return new File(server.getDataDir(), "posted/" + path);
    }

    /** Gives the app the coarse location permission and the device this last known GPS position. */
    public static void setLastKnownLocation(double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline: the loop really sleeps between polls, so work off the main thread
        // can finish, and idle() then runs whatever that work posted.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition that already holds returns after one pass;
            // one more check also runs past the deadline before fail.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("Condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception, so callers
                // need no throws clause for it.
                throw new AssertionError(e);
            }
        }
    }
}
