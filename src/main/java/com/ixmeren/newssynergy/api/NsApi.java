package com.ixmeren.newssynergy.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.StringRequestResult;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.Story;
import com.ixmeren.newssynergy.model.Alert;
import com.ixmeren.newssynergy.model.AlertCategory;
import com.ixmeren.newssynergy.model.DataServiceError;
import com.ixmeren.newssynergy.model.Feedback;
import com.ixmeren.newssynergy.model.NsBooleanResponse;
import com.ixmeren.newssynergy.model.Ugc;
import com.squareup.otto.Bus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one API object of the app. Each request runs off the main thread; its result, carrying the
 * request's key, is posted on the bus on the main thread.
 */
public class NsApi {

    private static final Logger LOG = new Logger(NsApi.class);

    /** A non-2xx answer of the server. */
    public static class HttpException extends IOException {
        public final int code;
        public final byte[] body;

        public HttpException(int code, byte[] body) {
            super("HTTP " + code);
            this.code = code;
            this.body = body;
        }
    }

    public static class Response {
        public final int code;
        public final byte[] body;

        public Response(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final Context context;
    private final Bus bus;
    private final ObjectMapper objectMapper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private LocalConfig localConfig;

    public NsApi(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
        this.objectMapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public void setLocalConfig(LocalConfig localConfig) {
        this.localConfig = localConfig;
    }

    public Context getContext() {
        return context;
    }

    public Bus getBus() {
        return bus;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /** The server's base URL, ending in "/": the local config's "server_url", else the string resource. */
    public String getServerUrl() {
        String url = localConfig == null ? null : localConfig.getString("server_url", null);
        if (url == null) url = context.getString(R.string.server_url);
        return url.endsWith("/") ? url : url + "/";
    }

    public void postOnMain(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }

    public <T, E> ApiRequestKey execute(ApiRequestResult<T, E> result, Callable<T> work) {
        return execute(result, work, null);
    }

    /**
     * Runs work off the main thread and posts the filled result on the main thread. An
     * HttpException's body is read as the server error when errorType is given.
     */
    public <T, E> ApiRequestKey execute(final ApiRequestResult<T, E> result, final Callable<T> work,
                                        final Class<E> errorType) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    result.setResponseValue(work.call());
                    result.setResponseCode(200);
                    result.setSuccessful(true);
                } catch (Exception e) {
                    LOG.w("Request " + result.getKey() + " failed", e);
                    result.setSuccessful(false);
                    result.setLocalError(e);
                    if (e instanceof HttpException) {
                        HttpException he = (HttpException) e;
                        result.setResponseCode(he.code);
                        if (errorType != null) {
                            try {
                                result.setServerError(objectMapper.readValue(he.body, errorType));
                            } catch (Exception ignored) {
                                // The body was no error document; the local error stands.
                            }
                        }
                    }
                } finally {
                    result.setCompleted(true);
                    postOnMain(result);
                }
            }
        });
        return result.getKey();
    }

    public Response http(String method, String urlOrPath, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = open(method, urlOrPath);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            return response(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** A connection to the URL, or to the path on the server. */
    private HttpURLConnection open(String method, String urlOrPath) throws IOException {
        URL url = new URL(urlOrPath.contains("://") ? urlOrPath : getServerUrl() + urlOrPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /** The answer's code and body (the error body for an error code). */
    private static Response response(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new Response(code, in == null ? new byte[0] : readAll(in));
    }

    public <T> T getJson(String urlOrPath, Class<T> type) throws IOException {
        return objectMapper.readValue(checked(http("GET", urlOrPath, null, null)), type);
    }

    public <T> T getJson(String urlOrPath, TypeReference<T> type) throws IOException {
        return objectMapper.readValue(checked(http("GET", urlOrPath, null, null)), type);
    }

    public <T> T postJson(String urlOrPath, Object body, Class<T> type) throws IOException {
        Response response = http("POST", urlOrPath, "application/json",
                objectMapper.writeValueAsBytes(body));
        return objectMapper.readValue(checked(response), type);
    }

    private static byte[] checked(Response response) throws HttpException {
        if (response.code < 200 || response.code >= 300) {
            throw new HttpException(response.code, response.body);
        }
        return response.body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---- stories ----
    // Server paths: channels/<feedConfig>.json is a Channel of story teasers; channels/<feedConfig>/full.json
    // is the same Channel with its full stories (storiesFull); stories/<feedConfig>/<storyId>.json is one
    // Story. Path parts are URI-encoded. Image URLs may be absolute or relative to the server.

    public ApiRequestKey loadChannel(String feedConfig) {
        return loadChannel(feedConfig, false);
    }

    /** full asks for the channel with its full stories as well as the teasers. */
    public ApiRequestKey loadChannel(final String feedConfig, final boolean full) {
        return execute(new MalcolmChannelRequestResult(new ApiRequestKey()), new Callable<Channel>() {
            @Override
            public Channel call() throws Exception {
                return getJson("channels/" + Uri.encode(feedConfig) + (full ? "/full.json" : ".json"), Channel.class);
            }
        });
    }

    public ApiRequestKey loadStory(final String feedConfig, final String storyId) {
        return execute(new MalcolmStoryRequestResult(new ApiRequestKey()), new Callable<Story>() {
            @Override
            public Story call() throws Exception {
                return getJson("stories/" + Uri.encode(feedConfig) + "/" + Uri.encode(storyId) + ".json", Story.class);
            }
        });
    }

    /**
     * The image's URL resolved against the server, asking for the screen's width in pixels (w);
     * null when the teaser has no URL.
     */
    public String getDeviceFitUrlForImage(String feedConfig, ImageTeaser image) {
        if (image == null || image.getUrl() == null) return null;
        String url = image.getUrl().contains("://") ? image.getUrl() : getServerUrl() + image.getUrl();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return url + (url.contains("?") ? "&" : "?") + "w=" + width;
    }

    // ---- ugc & feedback ----
    // Server paths, relative to getServerUrl(): POST ugc/upload takes a multipart/form-data upload
    // (the Ugc's fields, "displayId", then the file as part "file") and answers an error document
    // (DataServiceError) on failure; POST feedback takes the Feedback as JSON.

    private static final String UGC_UPLOAD_PATH = "ugc/upload";
    private static final String FEEDBACK_PATH = "feedback";

    /**
     * Uploads the file at path with the form. UgcProgress events follow the bytes sent; a
     * UgcResult ends it.
     */
    public ApiRequestKey submitUgc(final Ugc ugc, final String path, final String mimeType,
                                   final Integer displayId) {
        final UgcResult result = new UgcResult(new ApiRequestKey());
        return execute(result, new Callable<String>() {
            @Override
            public String call() throws Exception {
                Response response = upload(result.getKey(), ugc, new File(path), mimeType, displayId);
                return new String(checked(response), StandardCharsets.UTF_8);
            }
        }, DataServiceError.class);
    }

    private Response upload(ApiRequestKey key, Ugc ugc, File file, String mimeType, Integer displayId)
            throws IOException {
        String boundary = "ugc" + System.currentTimeMillis();
        StringBuilder form = new StringBuilder();
        appendField(form, boundary, "name", ugc.getName());
        appendField(form, boundary, "email", ugc.getEmail());
        appendField(form, boundary, "phone", ugc.getPhone());
        appendField(form, boundary, "title", ugc.getTitle());
        appendField(form, boundary, "description", ugc.getDescription());
        appendField(form, boundary, "geoLat", ugc.getGeoLat());
        appendField(form, boundary, "geoLon", ugc.getGeoLon());
        appendField(form, boundary, "displayId", displayId);
        form.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                .append(file.getName()).append("\"\r\nContent-Type: ").append(mimeType).append("\r\n\r\n");
        byte[] head = form.toString().getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        int total = (int) (head.length + file.length() + tail.length);
        HttpURLConnection connection = open("POST", UGC_UPLOAD_PATH);
        try {
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(total);
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                out.write(head);
                int complete = head.length;
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    complete += n;
                    postOnMain(new UgcProgress(key, complete, total));
                }
                out.write(tail);
                postOnMain(new UgcProgress(key, total, total));
            } finally {
                in.close();
                out.close();
            }
            return response(connection);
        } finally {
            connection.disconnect();
        }
    }

    /** A null value sends no field. */
    private static void appendField(StringBuilder form, String boundary, String name, Object value) {
        if (value != null) {
            form.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(name).append("\"\r\n\r\n").append(value).append("\r\n");
        }
    }

    public ApiRequestKey submitFeedback(final Feedback feedback) {
        return execute(new StringRequestResult(new ApiRequestKey()), new Callable<String>() {
            @Override
            public String call() throws Exception {
                Response response = http("POST", FEEDBACK_PATH, "application/json",
                        objectMapper.writeValueAsBytes(feedback));
                return new String(checked(response), StandardCharsets.UTF_8);
            }
        });
    }

    // ---- push ----
    // Server paths, relative to getServerUrl(): POST push/subscribe {"token","versionCode"} and
    // POST push/unsubscribe {"token"} answer an NsBooleanResponse (a DataServiceError on failure);
    // GET push/categories lists the alert categories (AlertCategory); POST push/category
    // {"token","id","subscribed"} changes one of them for the device; GET alerts lists the alerts (Alert).

    private static final String PUSH_PATH = "push";

    /** Registers with the push service and the server off the main thread; a PushRegistrationChangeResult ends it. */
    public ApiRequestKey pushSubscribe() {
        return pushRegistrationChange(PushRegistrationChangeKey.Type.SUBSCRIBE);
    }

    /** Tells the server to stop pushing to the device; the local push state is cleared on success. */
    public ApiRequestKey pushUnsubscribe() {
        return pushRegistrationChange(PushRegistrationChangeKey.Type.UNSUBSCRIBE);
    }

    private ApiRequestKey pushRegistrationChange(PushRegistrationChangeKey.Type type) {
        PushRegistrationChangeKey key = new PushRegistrationChangeKey(context,
                Uri.parse(getServerUrl() + PUSH_PATH), type);
        executor.execute(new PushRegistrationChangeSequence(this, key, new PushRegistrationChangeResult(key)));
        return key;
    }

    public ApiRequestKey loadAlertCategories() {
        return execute(new AlertCategoriesResult(new ApiRequestKey()), new Callable<List<AlertCategory>>() {
            @Override
            public List<AlertCategory> call() throws Exception {
                return getJson(PUSH_PATH + "/categories", new TypeReference<List<AlertCategory>>() { });
            }
        }, DataServiceError.class);
    }

    /** Subscribes the device's push token to the category, or unsubscribes it. */
    public ApiRequestKey changeAlertCategory(String pushToken, String categoryId, boolean subscribed) {
        final Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", pushToken);
        body.put("id", categoryId);
        body.put("subscribed", subscribed);
        return execute(new AlertCategoryChangeResult(new ApiRequestKey()), new Callable<NsBooleanResponse>() {
            @Override
            public NsBooleanResponse call() throws Exception {
                return postJson(PUSH_PATH + "/category", body, NsBooleanResponse.class);
            }
        }, DataServiceError.class);
    }

    public ApiRequestKey loadAlerts() {
        return execute(new AlertsResult(new ApiRequestKey()), new Callable<List<Alert>>() {
            @Override
            public List<Alert> call() throws Exception {
                return getJson("alerts", new TypeReference<List<Alert>>() { });
            }
        }, DataServiceError.class);
    }
}
