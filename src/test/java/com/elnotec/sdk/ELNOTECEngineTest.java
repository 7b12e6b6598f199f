/*
 * Robolectric tests that drive the location engine's static API: starting and stopping with
 * lifecycle callbacks, then alias, metadata, options, location, notification activity and
 * action-result calls on a running engine. Engine state is static, so tearDown stops any engine
 * still running and restores the logger's mute flag and the service-binding property, letting each
 * test begin from a stopped engine. The listener and the status callback write into fields of the
 * test, which the asserts then read.
 */
package com.elnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elnotec.sdk.actions.ActionTriggerEvent;
import com.elnotec.sdk.dispatch.ActionDispatcher;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.location.LocationManager;
import com.elnotec.sdk.messages.ELNOTECAction;
import com.elnotec.sdk.messages.ELNOTECSignal;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.sdk.regions.SignalOriginType;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.exceptions.ELNOTECEngineNotRunningException;
import com.elnotec.system.exceptions.IncorrectContextException;
import com.elnotec.system.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** README examples 1 (start/stop) and 2 (engine calls) of the location SDK. */
@RunWith(RobolectricTestRunner.class)
public class ELNOTECEngineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts of the engine's started and stopped callbacks, read to check that each fires exactly
     * once per lifecycle change.
     */
    private int started;
    private int stopped;
    /**
     * Last reply from the status callback: the success response itself, or the literal failed on
     * failure.
     */
    private String aliasAnswer;

    private final ELNOTECEngineListener listener = new ELNOTECEngineListener() {
        @Override public void onELNOTECEngineStarted() { started++; }
        @Override public void onELNOTECEngineStopped() { stopped++; }
    };

    private final ELNOTECStatusCallback callback = new ELNOTECStatusCallback() {
        @Override public void onSuccess(String response) { aliasAnswer = response; }
        @Override public void onFailure(String errorMessage) { aliasAnswer = "failed"; }
    };

    @Before
    public void bindRealServices() {
        // Robolectric then creates and binds ELNOTECService as Android would, in this process.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Stops only a running engine, so a test that failed before starting does not call stop
        // needlessly; the mute flag is static and would otherwise carry into the next test.
        if (ELNOTECEngine.isELNOTECEngineRunning()) ELNOTECEngine.stop();
        System.clearProperty("robolectric.bindRealServices");
        Logger.mute = false;
    }

    /**
     * Starts with the given location option, then idles the main looper so work queued on the main
     * thread by the start, such as the started callback, runs before the caller asserts.
     */
    private void start(boolean locationDeactivated) throws Exception {
        HashMap<String, Object> options = new HashMap<>();
        options.put(ROXConsts.ENGINE_OPTIONS_START_LOCATION_DEACTIVATED, locationDeactivated);
        ELNOTECEngine.startEngineWithOptions(app, "app-key", options, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsAndStopsTheEngine() throws Exception {
        try {
            // A ContextWrapper around the application is rejected with IncorrectContextException,
            // and the engine must not be left running after the failure.
            ELNOTECEngine.startEngineWithOptions(new ContextWrapper(app), "app-key", null, listener);
            fail();
        } catch (IncorrectContextException expected) {
            assertFalse(ELNOTECEngine.isELNOTECEngineRunning());
        }

        start(true);
        assertEquals(1, started);
        assertTrue(ELNOTECEngine.isELNOTECEngineRunning());
        // The engine starts its service by intent; the component's class name shows which service
        // that was.
        assertEquals(ELNOTECService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("app-key", ELNOTECService.getApplicationId());

        ELNOTECEngine.stop();
        assertEquals(1, stopped);
        assertFalse(ELNOTECEngine.isELNOTECEngineRunning());
        // Stopping unbinds exactly one service connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // A second stop has nothing left to stop.
        ELNOTECEngine.stop();
        assertEquals(1, stopped);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void engineCalls() throws Exception {
        start(true);

        // The assert right after reads the answer at once, so setAlias has to report success
        // through the callback before it returns.
        ELNOTECEngine.setAlias("device-1", callback);
        assertEquals("device-1", aliasAnswer);
        assertEquals("device-1", ELNOTECEngine.getAlias());
        // After removal the alias reads as null rather than as an empty string.
        ELNOTECEngine.removeAlias(callback);
        assertNull(ELNOTECEngine.getAlias());

        ELNOTECEngine.addVisitMetadata("section", "news");
        ELNOTECEngine.addRegistrationMetadata("plan", 2);
        assertEquals("news", ELNOTECService.getVisitMetadata().get("section"));
        // Metadata values keep their type: the integer 2 reads back as an Integer equal to 2.
        assertEquals(2, ELNOTECService.getRegistrationMetadata().get("plan"));

        HashMap<String, Object> options = new HashMap<>();
        options.put(ROXConsts.ENGINE_OPTIONS_MUTE_LOGGING, true);
        // Options can change on a running engine; muting logging sets the static Logger.mute flag
        // that tearDown resets.
        ELNOTECEngine.updateEngineOptions(options);
        assertTrue(Logger.mute);

        // Location: the SDK asks Android's location service once the app may read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager system = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location starts off because start(true) passed the deactivated option.
        assertFalse(ELNOTECEngine.isLocationActivated());
        ELNOTECEngine.activateLocation();
        assertTrue(ELNOTECEngine.isLocationActivated());
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7);
        fix.setLongitude(-74.0);
        // The shadow location service hands the fix to registered listeners; idling the looper
        // runs that delivery before the SDK's last location is read.
        shadowOf(system).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude is a double, so it is compared with a 0.0001 tolerance.
        assertEquals(40.7, LocationManager.getInstance().getLastLocation().getLatitude(), 0.0001);
        ELNOTECEngine.deactivateLocation();
        assertFalse(ELNOTECEngine.isLocationActivated());
        // Deactivating has to remove every listener the SDK registered with the system location
        // service.
        assertTrue(shadowOf(system).getLocationUpdateListeners().isEmpty());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ELNOTECEngine.registerNotificationActivity(activity);
        // The service holds the very same activity instance, so identity is checked.
        assertSame(activity, ELNOTECService.getNotificationActivity());
        ELNOTECEngine.unregisterNotificationActivity();
        assertNull(ELNOTECService.getNotificationActivity());

        // An ENTRY action on a BEACON signal with no location, registered as the result of event
        // evt-1.
        ROXEventInfo event = new ROXEventInfo(new ELNOTECAction("a-1", "c-1", ActionTriggerEvent.ENTRY),
                new ELNOTECSignal("s-1", "Lobby", SignalOriginType.BEACON), null);
        assertTrue(ELNOTECEngine.registerActionResultWithEventInfo("evt-1", event));
        // The handler keeps results in order, so the last entry is the one just registered.
        List<ActionDispatcher.ActionResult> results = ActionDispatcher.getInstance().getHandler().getResults();
        ActionDispatcher.ActionResult result = results.get(results.size() - 1);
        assertEquals("evt-1", result.eventId);
        assertEquals("s-1", result.signal.getSignalId());
        // The signal's type description matches the name of its origin type.
        assertEquals("BEACON", result.signal.getTypeDescription());

        ELNOTECEngine.stop();
        // After stop, engine calls throw ELNOTECEngineNotRunningException and the service has
        // cleared the application id.
        try {
            ELNOTECEngine.setAlias("device-2", callback);
            fail();
        } catch (ELNOTECEngineNotRunningException expected) {
            assertNull(ELNOTECService.getApplicationId());
        }
    }
}
