package com.garrotor.advert.adattribution;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;

import com.garrotor.advert.AdSdkLogger;
import com.garrotor.advert.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.StringRequestResult;
import com.ixmeren.newssynergy.api.NsApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;

/**
 * Reports Elnotec engine and signal events to the ad SDK's event endpoint (string resource
 * adsdk_event_path, resolved against the app's server URL) as JSON, off the main thread.
 */
public class ElnotecEventHandler {

    public static void reportStartEvent(Context context) {
        report(context, event(context, "start"));
    }

    public static void reportEndEvent(Context context) {
        report(context, event(context, "end"));
    }

    public static void reportEnterEvent(Context context, String signalId, String name, @Nullable Location location, MonitoredType type) {
        report(context, signalEvent(context, "enter", signalId, name, location, type));
    }

    public static void reportExitEvent(Context context, String signalId, String name, @Nullable Location location, MonitoredType type) {
        report(context, signalEvent(context, "exit", signalId, name, location, type));
    }

    private static JSONObject event(Context context, String kind) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", kind);
            event.put("packageName", context.getPackageName());
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            AdSdkLogger.logError("Event not built: " + e.getMessage());
        }
        return event;
    }

    private static JSONObject signalEvent(Context context, String kind, String signalId, String name, @Nullable Location location, MonitoredType type) {
        JSONObject event = event(context, kind);
        try {
            event.put("signalId", signalId);
            event.put("name", name);
            event.put("type", type.name());
            if (location != null) {
                event.put("latitude", location.getLatitude());
                event.put("longitude", location.getLongitude());
            }
        } catch (JSONException e) {
            AdSdkLogger.logError("Event not built: " + e.getMessage());
        }
        return event;
    }

    private static void report(Context context, final JSONObject event) {
        final NsApi api = NewsApplication.from(context).getApi();
        final String path = context.getString(R.string.adsdk_event_path);
        api.execute(new StringRequestResult(new ApiRequestKey()), new Callable<String>() {
            @Override
            public String call() throws Exception {
                NsApi.Response response = api.http("POST", path, "application/json",
                        event.toString().getBytes(Charset.forName("UTF-8")));
                if (response.code / 100 != 2) {
                    throw new NsApi.HttpException(response.code, response.body);
                }
                return response.text();
            }
        });
    }
}
