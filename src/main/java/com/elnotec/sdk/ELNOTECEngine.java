package com.elnotec.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.elnotec.sdk.actions.SignalDescriptor;
import com.elnotec.sdk.dispatch.ActionDispatcher;
import com.elnotec.sdk.state.LocationState;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.location.LocationManager;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.sdk.messages.ELNOTECAction;
import com.elnotec.sdk.messages.ELNOTECSignal;
import com.elnotec.system.location.LocationSupport;
import com.elnotec.system.logging.Logger;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.classes.OptionsReader;
import com.elnotec.system.exceptions.GooglePlayServicesMissingException;
import com.elnotec.system.exceptions.IncorrectContextException;
import com.elnotec.system.exceptions.MissingApplicationIdException;
import com.elnotec.system.exceptions.ELNOTECEngineNotRunningException;

import java.util.HashMap;

/**
 * Class for starting/configuring the ELNOTECEngine.
 * ELNOTECEngine acts as the entry point to the SDK, and manages
 * any background processes necessary.
 */
public class ELNOTECEngine {
    /**
     * service is the running ELNOTECService, initialized via serviceConnection
     */
    @Nullable
    private static ELNOTECService service;
    /**
     * listener is used to pass ELNOTEC engine state back to the user
     */
    private static ELNOTECEngineListener listener;
    /**
     * appContext is used to bind and unbind from ELNOTECService
     */
    private static Context appContext;
    /**
     * Used to hold an activity when the engine has not yet been started
     */
    @Nullable
    private static FragmentActivity notificationActivity;

    /**
     * Used to check that Google Play services are available
     */
    private static GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();

    /**
     * serviceConnection is a minor state machine which handles connection state between
     * the ELNOTECService and ELNOTECEngine
     */
    @NonNull
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(final ComponentName name, @NonNull final IBinder binder) {
            if (binder instanceof ELNOTECService.LocalBinder) {
                // Only an in-process LocalBinder is accepted. The engine and
                // ELNOTECService.instance both get the same reference. Any other binder is
                // ignored and the engine stays not running.
                service = ELNOTECService.instance = ((ELNOTECService.LocalBinder) binder).service;
                Logger.info("ELNOTEC Service Connected");
                Logger.info("ELNOTEC Service Connection, calling ELNOTECEngineListener.onELNOTECEngineStarted()");
                if (ELNOTECEngine.listener != null) {
                    ELNOTECEngine.listener.onELNOTECEngineStarted();
                }
                // An activity registered before the service connected is handed over here. The
                // pending reference is then dropped so it is not held twice.
                if(ELNOTECEngine.notificationActivity != null) {
                    ELNOTECService.setNotificationActivity(ELNOTECEngine.notificationActivity);
                    notificationActivity = null;
                }
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            // After a disconnect, checkRunning() throws and isELNOTECEngineRunning() returns
            // false.
            ELNOTECEngine.service = null;
            Logger.info("ELNOTEC Service Disconnected");
            if (ELNOTECEngine.listener != null) {
                ELNOTECEngine.listener.onELNOTECEngineStopped();
            }
        }
    };

    /**
     * Start the ELNOTECEngine with a specific set of options (as opposed to the defaults)
     *
     * @param options Contains key value pairs (represented by {@link ROXConsts}) that are tuned to configure ELNOTECEngine.
     */
    public static void startEngineWithOptions(Context context, final String applicationId, final HashMap<String, Object> options,
                                              final ELNOTECEngineListener listener) throws MissingApplicationIdException, IncorrectContextException, GooglePlayServicesMissingException {

        // Mute is applied first so the rest of startup logs according to it. The option value must
        // be a Boolean or the cast throws ClassCastException.
        Logger.mute = (Boolean) new OptionsReader(options).get(ROXConsts.ENGINE_OPTIONS_MUTE_LOGGING, false);

        // Only an Application is accepted. It is stored in appContext and later used by stop() to
        // unbind.
        if (!(context instanceof Application)) {
            throw new IncorrectContextException();
        }

        Logger.debug("ELNOTECEngine start called, if you're seeing this, we're in debug mode");

        // make sure play services is available
        servicesAvailable(context);

        // setup the listener
        ELNOTECEngine.listener = listener;

        // create the intent for starting ELNOTECService
        final Intent intent = new Intent(context, ELNOTECService.class);
        intent.putExtra("options_extra", options);
        intent.putExtra("application_id_extra", applicationId);

        // The service is both started and bound. A started service keeps running after unbind
        // until stopSelf(), which stop() calls.
        context.startService(intent);

        // bind to the ELNOTECService via the above intent
        ELNOTECEngine.appContext = context;
        // bindService() runs inside this log expression, so removing the line would skip binding.
        // The engine counts as running only once onServiceConnected arrives asynchronously.
        Logger.debug("SERVICE DID BIND: " + context.bindService(intent, ELNOTECEngine.serviceConnection, Context.BIND_AUTO_CREATE));
    }

    /**
     * Returns the version of this SDK library.
     *
     * @return The SDK version string from this library.
     */
    public static String getSDKVersion() {
        return "2.0.39";
    }

    /**
     * Returns whether the ELNOTEC engine is running,
     * useful if your application sits in the background
     * for long periods of time.
     */
    public static boolean isELNOTECEngineRunning() {
        // Running means the binder was delivered, so this returns false between the start call and
        // the connection.
        final boolean running = ELNOTECEngine.service != null;
        Logger.info("ELNOTEC running: " + running);
        return running;
    }

    /**
     * Activate Location Updates.
     */
    public static void activateLocation() {
        if (ELNOTECEngine.service != null) {
            final ELNOTECService service = ELNOTECEngine.service;
            Logger.info("Location activate called");
            // The flag is set before updates start. isLocationActivated() reports only this flag.
            LocationState.activated = true;
            LocationManager.getInstance().startUpdatingLocation();
            // LocationSupport updates start only when available. Their failures are logged and not
            // propagated.
            if (LocationSupport.isAvailable(service)) {
                try {
                    LocationSupport.getInstance().startUpdates();
                } catch (Exception e) {
                    Logger.exception("activateLocation", e);
                }
            }

        } else {
            Logger.info("Activate location called, but ELNOTEC Service does not exist");
        }
    }

    /**
     * Deactivate Location Updates.
     */
    public static void deactivateLocation() {
        if (ELNOTECEngine.service != null) {
            ELNOTECService.deactivateLocation();
        } else {
            Logger.info("Activate location called, but ELNOTEC Service does not exist");
        }
    }

    /**
     * Returns whether or not location updates are being periodically requested or not
     *
     * @return true if location is activated
     */
    public static boolean isLocationActivated() {
        final boolean activated = LocationState.activated;
        Logger.info("Location is activated: " + activated);
        return activated;
    }

    /**
     * Sets the users alias.
     *
     * @param alias    - The alias to set
     * @param callback - The callback (to be called either after a successful process, or on error)
     */
    public static void setAlias(final String alias, final ELNOTECStatusCallback callback) throws ELNOTECEngineNotRunningException {
        // Throws ELNOTECEngineNotRunningException while the service is not connected.
        checkRunning();
        ELNOTECService.setAlias(alias, callback);
    }

    /**
     * Removes the users alias
     *
     * @param callback - The callback (to be called either after a successful process, or on error)
     */
    public static void removeAlias(final ELNOTECStatusCallback callback) throws ELNOTECEngineNotRunningException {
        checkRunning();
        ELNOTECService.removeAlias(callback);
    }

    /**
     * Register the ELNOTEC SDK for Notifications using a given activity. Make sure to call unregisterNotificationActivity in your activities lifecycle if you have an activity in the foreground when calling this.
     *
     * @param activity the foreground activity
     */
    public static void registerNotificationActivity(FragmentActivity activity) {
        try {
            // If the engine is not running yet, the activity is held and applied in
            // onServiceConnected.
            checkRunning();
            ELNOTECService.setNotificationActivity(activity);
        } catch (ELNOTECEngineNotRunningException exception) {
            // on failure hold this activity until the engine starts (see serviceConnection implementation above)
            notificationActivity = activity;
        }
    }

    /**
     * Clears any active SDK for notification activity references.
     */
    public static void unregisterNotificationActivity() {
        try {
            checkRunning();
            // Without a running engine, only the pending activity reference is cleared.
            ELNOTECService.setNotificationActivity(null);
        } catch (ELNOTECEngineNotRunningException exception) {
            // on failure clear references to any leaked notification activities
            notificationActivity = null;
        }
    }

    /**
     * Get the existing Alias for this user
     *
     * @return the previously set alias.
     * @throws ELNOTECEngineNotRunningException thrown when the ELNOTECEngine hasn't been started
     */
    public static String getAlias() throws ELNOTECEngineNotRunningException {
        checkRunning();
        // checkRunning() already guarantees service is non-null here.
        return service != null ? ELNOTECService.getAlias() : null;
    }

    /**
     * Add a value that is associated with the users visit metadata.
     *
     * @param key   - the key within the json that similar values will be stored.
     * @param value - the value that is being stored
     */
    public static void addVisitMetadata(final String key, final Object value) throws ELNOTECEngineNotRunningException {
        // When not running, this silently does nothing, and the declared exception is not thrown.
        if (service != null) {
            ELNOTECService.addVisitMetadata(key, value);
        }
    }

    /**
     * Add a complex object to the metadata (the values will be stored under the same key). This makes it easier to write new Metadata values
     *
     * @param hash - a hashmap of key/value pairs to be used as the metadata
     */
    public static void addVisitMetadataHashmap(final HashMap<String, Object> hash) throws ELNOTECEngineNotRunningException {
        if (service != null) {
            ELNOTECService.addVisitMetadataHashmap(hash);
        }
    }

    /**
     * Add a value that is associated with the users registration metadata.
     *
     * @param key   - the key within the json that similar values will be stored.
     * @param value - the value that is being stored
     */
    public static void addRegistrationMetadata(final String key, final Object value) throws ELNOTECEngineNotRunningException {
        if (service != null) {
            ELNOTECService.addRegistrationMetadata(key, value);
        }
    }

    /**
     * Update ELNOTECEngine with new options
     *
     * @param options
     */
    public static void updateEngineOptions(final HashMap<String, Object> options) {
        // Options are dropped without a message when the service is not connected.
        // MissingApplicationIdException is only logged.
        if (service != null) {
            try {
                ELNOTECService.updateEngineOptions(options);
            } catch (MissingApplicationIdException e) {
                Logger.exception("You've tried to update engine options but the ELNOTECEngine is not running, please use startEngine", e);
            }
        }
    }

    /**
     * Register a provided eventId with the action dispatcher handler for callback after all actions in ROXEventInfo have been dispatched.
     * @param eventId the eventId to register, ie the value returned as referrer() from within an action.
     * @param eventInfo a valid event info, ie one that has a ELNOTECAction.
     * @return true on success, false if the event info has no action within it
     */
    public static boolean registerActionResultWithEventInfo(String eventId, ROXEventInfo eventInfo) {
        // eventInfo must be non-null.
        ELNOTECAction action = eventInfo.getELNOTECAction();
        if( action == null ) {
            return false;
        }
        // get the signal descriptor
        ELNOTECSignal signal = eventInfo.getELNOTECSignal();
        // When an action is present, the signal must also be non-null or this throws
        // NullPointerException.
        SignalDescriptor signalDescriptor = new SignalDescriptor(signal.getId(), signal.getTypeDescription());

        // get action and correlation ids
        String actionId = action.getId();
        String correlationId = action.getCorrelationId();

        // register the event with the handler
        ActionDispatcher.getInstance().getHandler().register(eventId, actionId, correlationId, signalDescriptor, true);

        return true;
    }

    /**
     * Stop the ELNOTEC SDK, this will unbind the engine from the ELNOTEC Service and stop the service.
     */
    public static void stop() {
        Logger.debug("FULL STOP OF ELNOTEC");
        // Without a start since the last stop, appContext is null and nothing is bound: nothing to do.
        if (ELNOTECEngine.appContext == null) {
            return;
        }
        // Shutdown runs before unbinding, and stopSelf() ends the started service.
        ELNOTECService.shutdown();
        ELNOTECEngine.appContext.unbindService(ELNOTECEngine.serviceConnection);
        ELNOTECEngine.appContext = null;
        if (ELNOTECEngine.service != null) {
            ELNOTECEngine.service.stopSelf();
        }
        // An explicit unbind does not invoke onServiceDisconnected, so state is cleared and the
        // listener is notified here.
        ELNOTECEngine.service = null;
        if (ELNOTECEngine.listener != null) {
            ELNOTECEngine.listener.onELNOTECEngineStopped();
        }
    }

    /**
     * Check to see if the ELNOTECEngine is running
     *
     * @throws ELNOTECEngineNotRunningException
     */
    private static void checkRunning() throws ELNOTECEngineNotRunningException {
        if (service == null) {
            throw new ELNOTECEngineNotRunningException();
        }
    }

    public static void servicesAvailable(Context context) throws GooglePlayServicesMissingException {
        // Any result other than SUCCESS throws, including states where Play services is present
        // but unusable.
        int error = googleApi.isGooglePlayServicesAvailable(context);
        if( error != ConnectionResult.SUCCESS ) {
            Logger.error("Error connecting to google play services:" + error);
            throw new GooglePlayServicesMissingException();
        }
    }
}
