package com.elnotec.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.location.LocationManager;
import com.elnotec.sdk.state.LocationState;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.classes.OptionsReader;
import com.elnotec.system.exceptions.MissingApplicationIdException;
import com.elnotec.system.location.LocationSupport;
import com.elnotec.system.logging.Logger;

import java.util.HashMap;

/**
 * The engine's service, run in the app's process and reached through the static calls below.
 * It is started and bound by ELNOTECEngine with the extras "application_id_extra" and
 * "options_extra".
 */
public class ELNOTECService extends Service {
    /**
     * The connected service, set by ELNOTECEngine when the binder arrives.
     */
    static ELNOTECService instance;

    private final LocalBinder binder = new LocalBinder(this);

    private String applicationId;
    private final HashMap<String, Object> options = new HashMap<>();
    private String alias;
    private final HashMap<String, Object> visitMetadata = new HashMap<>();
    private final HashMap<String, Object> registrationMetadata = new HashMap<>();
    @Nullable
    private FragmentActivity notificationActivity;

    static class LocalBinder extends Binder {
        final ELNOTECService service;

        LocalBinder(ELNOTECService service) {
            this.service = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocationSupport.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readStartExtras(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The bind intent carries the same extras; whichever call comes first sets the service up.
        readStartExtras(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void readStartExtras(@Nullable Intent intent) {
        if (intent == null || !intent.hasExtra("application_id_extra") || applicationId != null) {
            return;
        }
        applicationId = intent.getStringExtra("application_id_extra");
        HashMap<String, Object> startOptions = (HashMap<String, Object>) intent.getSerializableExtra("options_extra");
        if (startOptions != null) {
            options.putAll(startOptions);
        }
        Logger.mute = (Boolean) new OptionsReader(options).get(ROXConsts.ENGINE_OPTIONS_MUTE_LOGGING, false);
        Logger.info("ELNOTEC Service started for " + applicationId);
        if (!(Boolean) new OptionsReader(options).get(ROXConsts.ENGINE_OPTIONS_START_LOCATION_DEACTIVATED, false)) {
            startLocation();
        }
    }

    private void startLocation() {
        LocationState.activated = true;
        LocationManager.getInstance().startUpdatingLocation();
        if (LocationSupport.isAvailable(this)) {
            LocationSupport.getInstance().startUpdates();
        }
    }

    /**
     * The application id (API key) the engine was started with; null while not running.
     */
    @Nullable
    public static String getApplicationId() {
        return instance == null ? null : instance.applicationId;
    }

    /**
     * The engine options in force; empty while not running.
     */
    public static OptionsReader getOptions() {
        return new OptionsReader(instance == null ? null : instance.options);
    }

    @Nullable
    public static FragmentActivity getNotificationActivity() {
        return instance == null ? null : instance.notificationActivity;
    }

    static void setNotificationActivity(@Nullable FragmentActivity activity) {
        if (instance != null) {
            instance.notificationActivity = activity;
        }
    }

    static void deactivateLocation() {
        LocationState.activated = false;
        LocationManager.getInstance().stopUpdatingLocation();
        LocationSupport.getInstance().stopUpdates();
        Logger.info("Location deactivated");
    }

    static void setAlias(String alias, ELNOTECStatusCallback callback) {
        if (instance == null) {
            callback.onFailure("ELNOTEC Service is not running");
            return;
        }
        instance.alias = alias;
        callback.onSuccess(alias);
    }

    static void removeAlias(ELNOTECStatusCallback callback) {
        if (instance == null) {
            callback.onFailure("ELNOTEC Service is not running");
            return;
        }
        instance.alias = null;
        callback.onSuccess("");
    }

    @Nullable
    static String getAlias() {
        return instance == null ? null : instance.alias;
    }

    static void addVisitMetadata(String key, Object value) {
        instance.visitMetadata.put(key, value);
    }

    static void addVisitMetadataHashmap(HashMap<String, Object> hash) {
        instance.visitMetadata.putAll(hash);
    }

    static void addRegistrationMetadata(String key, Object value) {
        instance.registrationMetadata.put(key, value);
    }

    public static HashMap<String, Object> getVisitMetadata() {
        return instance == null ? new HashMap<String, Object>() : new HashMap<>(instance.visitMetadata);
    }

    public static HashMap<String, Object> getRegistrationMetadata() {
        return instance == null ? new HashMap<String, Object>() : new HashMap<>(instance.registrationMetadata);
    }

    static void updateEngineOptions(HashMap<String, Object> newOptions) throws MissingApplicationIdException {
        if (instance == null || TextUtils.isEmpty(instance.applicationId)) {
            throw new MissingApplicationIdException();
        }
        instance.options.putAll(newOptions);
        Logger.mute = (Boolean) new OptionsReader(instance.options).get(ROXConsts.ENGINE_OPTIONS_MUTE_LOGGING, false);
        Logger.info("Engine options updated");
    }

    /**
     * Ends location updates and drops the activity; the engine then unbinds and stops the service.
     */
    static void shutdown() {
        deactivateLocation();
        if (instance != null) {
            instance.notificationActivity = null;
            instance = null;
        }
    }
}
