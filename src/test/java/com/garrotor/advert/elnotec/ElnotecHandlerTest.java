/*
 * Robolectric tests for the ad SDK's handler around the location engine: it starts the engine with
 * a key and options taken from its config, restarts it on reinit, and reports engine events to the
 * test server, which stores each posted event as a JSON file. setUp starts that server and builds
 * a handler for the application, and tearDown destroys the handler before stopping the server so
 * no engine or receiver outlives a test. The events helper reads the stored files back so tests
 * can wait for a count and then compare the contents.
 */
package com.garrotor.advert.elnotec;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.posted;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.elnotec.sdk.ELNOTECEngine;
import com.elnotec.sdk.ELNOTECService;
import com.elnotec.sdk.actions.ActionTriggerEvent;
import com.elnotec.sdk.dispatch.ActionDispatcher;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.messages.ELNOTECAction;
import com.elnotec.sdk.messages.ELNOTECSignal;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.sdk.regions.SignalOriginType;
import com.garrotor.advert.configuration.ElnotecConfig;
import com.ixmeren.android.news.AppTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** README examples 3 (the ad SDK's handler) and 4 (enter and exit events). */
@RunWith(RobolectricTestRunner.class)
public class ElnotecHandlerTest {

    private ElnotecHandler handler;

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        AppTestSupport.startServer();
        handler = new ElnotecHandler(app());
    }

    @After
    public void tearDown() {
        handler.destroy();
        System.clearProperty("robolectric.bindRealServices");
        AppTestSupport.stopServer();
    }

    @Test
    public void handlerStartsTheEngineWithKeyAndOptions() throws Exception {
        // With N/A as the config's key, the application id is built from the partner name and the
        // package name, and the config's two flags show up as engine options.
        handler.start(app(), "partner", "device-1", new ElnotecConfig("N/A", true, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ELNOTECEngine.isELNOTECEngineRunning());
        assertEquals("partner-" + app().getPackageName(), ELNOTECService.getApplicationId());
        assertEquals("device-1", ELNOTECEngine.getAlias());
        assertEquals(true, ELNOTECService.getOptions().get(ROXConsts.ENGINE_OPTIONS_MUTE_BLUETOOTH_OFF_ALERT, null));
        assertEquals(true, ELNOTECService.getOptions().get(ROXConsts.ENGINE_OPTIONS_START_LIMIT_AD_TARGETING, null));
        // No FINE location permission: the engine starts with location off.
        assertEquals(true, ELNOTECService.getOptions().get(ROXConsts.ENGINE_OPTIONS_START_LOCATION_DEACTIVATED, null));
        assertFalse(ELNOTECEngine.isLocationActivated());

        // Reinit with the second config flag cleared turns the limit-ad-targeting option off; the
        // new option is readable without idling the looper.
        handler.reinit(app(), "partner", "device-1", new ElnotecConfig("N/A", false, true));
        assertEquals(false, ELNOTECService.getOptions().get(ROXConsts.ENGINE_OPTIONS_START_LIMIT_AD_TARGETING, null));

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once fine location is granted, the handler can turn location on for the running engine.
        handler.activateLocation();
        assertTrue(ELNOTECEngine.isLocationActivated());

        // A real key replaces the partner-derived id; idling lets the restarted engine record it.
        handler.reinit(app(), "partner", "device-1", new ElnotecConfig("key-2", false, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("key-2", ELNOTECService.getApplicationId());

        // destroy stops the engine; tearDown then calls destroy a second time on the already
        // stopped handler.
        handler.destroy();
        assertFalse(ELNOTECEngine.isELNOTECEngineRunning());
    }

    @Test
    public void enterAndExitEventsAreReportedWithTheirMonitoredType() throws Exception {
        handler.start(app(), "partner", "device-1", new ElnotecConfig("key-1", false, false));
        // Starting posts one event, a start event as the sorted list below shows.
        waitFor(() -> events().size() == 1);
        // A restart keeps one receiver: each event below is posted once.
        handler.reinit(app(), "partner", "device-1", new ElnotecConfig("key-2", false, false));
        // Reinit adds two events, an end for the old engine and a start for the new one, making
        // three.
        waitFor(() -> events().size() == 3);

        Location where = new Location("test");
        where.setLatitude(40.7);
        where.setLongitude(-74.0);
        // Only this entry carries a location, so only it reports a latitude.
        send(ActionTriggerEvent.ENTRY, SignalOriginType.BEACON, where);
        // A GEOFENCE exit is reported with the type REGION, as the expected list shows, while the
        // other types keep their own names.
        send(ActionTriggerEvent.EXIT, SignalOriginType.GEOFENCE, null);
        send(ActionTriggerEvent.ENTRY, SignalOriginType.WIFI, null);
        send(ActionTriggerEvent.EXIT, SignalOriginType.PLACE, null);
        // Four sends add four events, making seven.
        waitFor(() -> events().size() == 7);
        handler.destroy();
        waitFor(() -> events().size() == 8);
        // Destroy posts the last end event and unregisters the handler's receiver for the
        // dispatcher's event action.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(ActionDispatcher.EVENT_ACTION)).isEmpty());

        List<String> seen = new ArrayList<>();
        for (JSONObject event : events()) {
            seen.add(event.getString("event") + " " + event.optString("type") + " " + event.optString("latitude"));
        }
        // Stored files may come back in any order, so events are compared sorted; optString gives
        // an empty string for a missing key, hence the double spaces in the start and end entries.
        Collections.sort(seen);
        assertEquals(Arrays.asList("end  ", "end  ", "enter BEACON 40.7", "enter WIFI ", "exit PLACE ", "exit REGION ", "start  ", "start  "), seen);
    }

    /** What the engine's service broadcasts when a signal is entered or left. */
    private void send(ActionTriggerEvent trigger, SignalOriginType type, Location where) {
        // Builds action and signal ids from the type so each event is distinct, then dispatches
        // it.
        ActionDispatcher.getInstance().dispatch(app(), new ROXEventInfo(new ELNOTECAction("a-" + type, "c-1", trigger),
                new ELNOTECSignal("s-" + type, "Signal " + type, type), where));
    }

    /** The events the stubs/ server recorded. */
    private static List<JSONObject> events() {
        List<JSONObject> events = new ArrayList<>();
        File[] files = posted("adsdk/events").listFiles();
        try {
            // listFiles returns null when the directory does not exist, which is read as no events
            // yet.
            for (File file : files == null ? new File[0] : files) {
                events.add(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            // Any file that fails to read or parse makes the whole call return empty, so the
            // condition passed to waitFor is simply false this time.
            return Collections.emptyList();
        }
        return events;
    }
}
