/*
 * Bridges the Elnotec proximity engine to the app's ad attribution: it starts, restarts or
 * reconfigures the engine from an ElnotecConfig plus a partner keyword and device id, and turns
 * the engine's broadcast enter and exit events into ElnotecEventHandler reports. The fields keep
 * the last keyword, device id, config API key and a text summary of the config, so reinit can
 * compare against them and choose between a full restart, an options update or nothing. Once the
 * engine reports that it has started, the handler sets the alias and registers a broadcast
 * receiver on the stored context. destroy stops the engine and unregisters that receiver.
 */
package com.garrotor.advert.elnotec;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elnotec.sdk.ELNOTECEngine;
import com.elnotec.sdk.ELNOTECEngineListener;
import com.elnotec.sdk.actions.ActionTriggerEvent;
import com.elnotec.sdk.external.ROXConsts;
import com.elnotec.sdk.messages.ROXEventInfo;
import com.elnotec.sdk.messages.ELNOTECSignal;
import com.elnotec.sdk.regions.SignalOriginType;
import com.elnotec.system.classes.ELNOTECStatusCallback;
import com.elnotec.system.exceptions.GooglePlayServicesMissingException;
import com.elnotec.system.exceptions.IncorrectContextException;
import com.elnotec.system.exceptions.MissingApplicationIdException;
import com.garrotor.advert.AdSdkLogger;
import com.garrotor.advert.adattribution.MonitoredType;
import com.garrotor.advert.adattribution.ElnotecEventHandler;
import com.garrotor.advert.configuration.ElnotecConfig;
import com.garrotor.advert.permissions.PermissionHelper;

import java.util.HashMap;

public class ElnotecHandler implements ELNOTECEngineListener {
    private static final String TAG = "ElnotecHandler";

    private String partnerKeyword;
    private String deviceId;
    /**
     * Starts as the same "N/A" sentinel that start treats as "no key", so a first reinit whose
     * config key is also "N/A" does not count as an API key change.
     */
    private String apiKey = "N/A";
    private final Context context;
    private EventReceiver eventReceiver;

    /**
     * Summary text from describeConfig; it is null until start or reinit runs, and reinit treats
     * null as changed.
     */
    private String configDescription;

    public ElnotecHandler(Context context) {
        this.context = context;
    }

    /**
     * Compares the new inputs against the stored ones. A change of API key, partner keyword or
     * device id stops and restarts the engine, while a change only in the described config flags
     * pushes new options to the running engine.
     */
    public void reinit(Application application, String partnerKeyword, String deviceId, @NonNull ElnotecConfig config) {
        boolean partnerKeywordChanged = false;
        // Null-aware comparison: going from null to a value, or from a value to a different value
        // (including null), counts as changed, while null to null does not.
        if (this.partnerKeyword == null && partnerKeyword != null || this.partnerKeyword != null && !this.partnerKeyword.equals(partnerKeyword)) {
            partnerKeywordChanged = true;
        }

        boolean deviceIdChanged = false;
        if (this.deviceId == null && deviceId != null || this.deviceId != null && !this.deviceId.equals(deviceId)) {
            deviceIdChanged = true;
            AdSdkLogger.logDebug(TAG + " - deviceIdChanged: " + deviceId);
        }

        boolean apiKeyChanged = false;
        String newApiKey = config.getApiKey();
        // Only the config's key is stored, never the key that start may derive, so later calls
        // always compare config values with config values.
        if (!newApiKey.equals(apiKey)) {
            apiKey = newApiKey;
            AdSdkLogger.logDebug(TAG + " - apiKeyChanged: " + apiKey);
            apiKeyChanged = true;
        }

        boolean configChanged = false;
        String newConfigDescription = describeConfig(config);
        if (configDescription == null || !configDescription.equals(newConfigDescription)) {
            configDescription = newConfigDescription;
            AdSdkLogger.logDebug(TAG + " - configChanged: " + configDescription);
            configChanged = true;
        }

        // A restart goes through start, which overwrites all stored fields again, so the
        // assignments above are not the only updates on this path.
        if (apiKeyChanged || partnerKeywordChanged || deviceIdChanged) {
            stopEngine();
            start(application, partnerKeyword,  deviceId, config);
            AdSdkLogger.logDebug(TAG + " - Reinit Elnotec on partner keyword change.");
        } else if (configChanged) {
            // Location-permission state feeds buildEngineOptions but not describeConfig, so a
            // permission change alone never reaches this branch.
            ELNOTECEngine.updateEngineOptions(buildEngineOptions(config));
            AdSdkLogger.logDebug(TAG + " - Update Elnotec options on config changed.");
        } else {
            AdSdkLogger.logDebug(TAG + " - Reinit of Elnotec not needed.");
        }
    }

    @SuppressWarnings("StringBuilderReplaceableByString")
    private String describeConfig(@NonNull ElnotecConfig config) {
        return new StringBuilder()
                .append("targetingLimited: ")
                .append(config.isTargetingLimited())
                .append(", muteBLA: ")
                .append(config.isMuteBluetoothAlert())
                .toString();
    }

    /**
     * Records the inputs first so that reinit can compare against them later, even if the engine
     * then fails to start.
     */
    public void start(Application application, String partnerKeyword, String deviceId, @NonNull ElnotecConfig config) {
        this.partnerKeyword = partnerKeyword;
        this.deviceId = deviceId;
        this.apiKey = config.getApiKey();
        configDescription = describeConfig(config);

        AdSdkLogger.logDebug(TAG + " - start with - partnerKeyword: " + this.partnerKeyword + ", deviceId: " + deviceId
                + ", config: " + configDescription);

        String apiKey = config.getApiKey();
        // With the sentinel key, a key is derived from the keyword and the package name: keyword
        // "abc" and package "com.x" give "abc-com.x", and a null keyword gives "-com.x".
        if ("N/A".equals(apiKey)) {
            apiKey = (partnerKeyword == null ? "" : partnerKeyword) + "-" + application.getPackageName();
        }

        AdSdkLogger.logDebug(TAG + " - API Key: " + apiKey);

        // Each start failure is only logged; nothing is rethrown, and the handler keeps the fields
        // it just stored.
        try {
            ELNOTECEngine.startEngineWithOptions(application, apiKey, buildEngineOptions(config), this);
        } catch (MissingApplicationIdException e) {
            AdSdkLogger.logError(TAG + " - Missing Application ID!");
        } catch (IncorrectContextException e) {
            AdSdkLogger.logError(TAG + " - Incorrect context passed!");
        } catch (GooglePlayServicesMissingException e) {
            AdSdkLogger.logError(TAG + " - Google Play services missing!");
        } catch (Exception e) {
            AdSdkLogger.logError(TAG + " - e: " + e.getMessage());
        }
    }

    private void stopEngine() {
        // Guarded so that stopping an engine that is not running does nothing apart from the log
        // line.
        if (ELNOTECEngine.isELNOTECEngineRunning()) {
            ELNOTECEngine.stop();
        }
        AdSdkLogger.logDebug("Elnotec stop!");
    }

    public void activateLocation() {
        // Pairs with the location-deactivated start option: it only acts on a running engine whose
        // location is still off.
        if (ELNOTECEngine.isELNOTECEngineRunning() && !ELNOTECEngine.isLocationActivated()) {
            AdSdkLogger.logDebug(TAG + " - activate location");
            ELNOTECEngine.activateLocation();
        }
    }

    public void destroy() {
        stopEngine();
        // Unregisters on the same stored context the receiver was registered with, then clears the
        // field so a second destroy does not unregister twice.
        if (eventReceiver != null) {
            context.unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
    }

    /**
     * Creates Elnotec engine options
     * @param config Elnotec configuration
     * @return Elnotec engine options
     */
    private HashMap<String, Object> buildEngineOptions(ElnotecConfig config) {
        HashMap<String, Object> options = new HashMap<>();
        options.put(ROXConsts.ENGINE_OPTIONS_MUTE_BLUETOOTH_OFF_ALERT, config.isMuteBluetoothAlert());
        options.put(ROXConsts.ENGINE_OPTIONS_START_LIMIT_AD_TARGETING, config.isTargetingLimited());
        // The engine starts with location off whenever fine location permission is missing;
        // activateLocation can turn it on later.
        options.put(ROXConsts.ENGINE_OPTIONS_START_LOCATION_DEACTIVATED, !PermissionHelper.hasFINEPermission(context));
        return options;
    }

    /**
     * Registers elnotec event receiver
     * @param context Context instance
     */
    private void registerEventReceiver(Context context) {
        // Drops any earlier receiver first, since the started callback can fire again after a
        // restart and would otherwise register a second one.
        if (eventReceiver != null) {
            context.unregisterReceiver(eventReceiver);
        }
        eventReceiver = new EventReceiver();
        IntentFilter filter = new IntentFilter("com.elnotec.sdk.elnotec_event");
        context.registerReceiver(eventReceiver, filter);
    }

    @Override
    public void onELNOTECEngineStarted() {
        AdSdkLogger.logDebug("Elnotec engine started!");
        ElnotecEventHandler.reportStartEvent(context);

        try {
            // A null device id is sent as an empty alias. The result arrives later through the
            // callback, while anything thrown synchronously is caught below.
            ELNOTECEngine.setAlias(deviceId != null ? deviceId : "", new ELNOTECStatusCallback() {
                @Override
                public void onSuccess(String response) {
                    AdSdkLogger.logDebug(TAG + " - set alias success: " + response);
                }

                @Override
                public void onFailure(String errorMessage) {
                    AdSdkLogger.logWarning(TAG + " - set alias failure!");
                    AdSdkLogger.logDebug(TAG + " - set alias failure: " + errorMessage);
                }
            });
        } catch (Exception e) {
            AdSdkLogger.logWarning(TAG + " - set alias failure: " + e.getMessage());
        }

        // Registration happens only after the engine has started, so no events are listened for
        // before that point.
        registerEventReceiver(context);
    }

    @Override
    public void onELNOTECEngineStopped() {
        AdSdkLogger.logDebug("Elnotec engine stopped!");
        ElnotecEventHandler.reportEndEvent(context);
    }

    private MonitoredType toMonitoredType(SignalOriginType type) {
        MonitoredType monitoredType;
        switch (type) {
            case BEACON:
                monitoredType = MonitoredType.BEACON;
                break;
            // Geofence signals are reported as REGION; any origin type not listed here maps to
            // UNKNOWN.
            case GEOFENCE:
                monitoredType = MonitoredType.REGION;
                break;
            case WIFI:
                monitoredType = MonitoredType.WIFI;
                break;
            case PLACE:
                monitoredType = MonitoredType.PLACE;
                break;
            default:
                monitoredType = MonitoredType.UNKNOWN;
                break;
        }
        return monitoredType;
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing extra leaves eventInfo null, and the resulting exception is caught and
                // logged at the end, as is any other failure while reading the event.
                ROXEventInfo eventInfo = (ROXEventInfo) intent.getSerializableExtra("rox_event_data");

                ELNOTECSignal signal = eventInfo.getELNOTECSignal();
                ActionTriggerEvent triggerEvent = eventInfo.getELNOTECAction().getTriggerEvent();

                // Signals with a null or empty name are still logged but are not reported.
                boolean reportEvent = !TextUtils.isEmpty(signal.getName());

                // Only ENTRY and EXIT triggers are handled; any other trigger event is ignored
                // without a log line.
                if (triggerEvent == ActionTriggerEvent.ENTRY) {
                    AdSdkLogger.logDebug(TAG + " - enter, name: " + signal.getName() + ", type: " + signal.getType());

                    if (reportEvent) {
                        ElnotecEventHandler.reportEnterEvent(context, signal.getId(), signal.getName(),
                                eventInfo.getEventLocation(), toMonitoredType(signal.getType()));
                    } else {
                        AdSdkLogger.logDebug(TAG + " - event not reported, signal name is empty!");
                    }
                } else if (triggerEvent == ActionTriggerEvent.EXIT) {
                    AdSdkLogger.logDebug(TAG + " - exit, name: " + signal.getName() + ", type: " + signal.getType());

                    if (reportEvent) {
                        ElnotecEventHandler.reportExitEvent(context, signal.getId(), signal.getName(),
                                eventInfo.getEventLocation(), toMonitoredType(signal.getType()));
                    } else {
                        AdSdkLogger.logDebug(TAG + " - event not reported, signal name is empty!");
                    }
                }
            } catch (Exception e) {
                AdSdkLogger.logError("Elnotec Receiver: " + e.getMessage());
            }
        }
    }
}
