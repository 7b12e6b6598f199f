/*
 * Static view helpers: text and date setters that hide views with nothing to show, image loading
 * off the main thread, and hiding the keyboard. An image load tags the view with its URL,
 * downloads on a two-thread pool, posts the bitmap to the main thread and applies it only if the
 * tag still matches, so the newest call for a view wins.
 */
package com.ixmeren.android.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewUtil {

    private static final Logger LOG = new Logger(ViewUtil.class);
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    /**
     * Results are posted through this handler because views may only be changed on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewUtil() {
    }

    /** Shows text, or hides the view when the text is blank. */
    public static void assignText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(StringUtil.isBlank(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the date in the format, or hides the view when there is no date. */
    public static void assignDate(TextView view, SimpleDateFormat format, Date date) {
        if (date == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(format.format(date));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void assignImage(ImageView image, View reveal, String url) {
        assignImage(image, reveal, url, null);
    }

    /**
     * Fetches the image at url off the main thread and shows it; then makes reveal visible and
     * runs onLoaded (each when not null). A later call for the same view wins.
     */
    public static void assignImage(final ImageView image, final View reveal, final String url,
                                   final Runnable onLoaded) {
        // The tag is set first, even for a blank URL, so an earlier load for this view that
        // finishes later is dropped.
        image.setTag(url);
        if (StringUtil.isBlank(url)) {
            // A blank URL clears the image without touching reveal or running onLoaded.
            image.setImageDrawable(null);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download leaves the view as it was; e.g. calls for URL A then B
                        // on one view, with A finishing last, skip A because the tag is B.
                        if (bitmap == null || !url.equals(image.getTag())) return;
                        image.setImageBitmap(bitmap);
                        if (reveal != null) reveal.setVisibility(View.VISIBLE);
                        if (onLoaded != null) onLoaded.run();
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            // Any failure, such as a malformed URL or an error response, is logged and yields
            // null; decodeStream also yields null for data it cannot decode.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                // Disconnected in finally so the connection is released on every path.
                connection.disconnect();
            }
        } catch (Exception e) {
            LOG.w("Image not loaded: " + url, e);
            return null;
        }
    }

    public static void hideKeyboard(EditText field) {
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token; the flag 0 asks for no special hiding behaviour.
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }
}
