package com.garrotor.advert.internal;

import android.content.Context;

import com.garrotor.advert.AdSdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * The raw resource as UTF-8 text; an empty string when it can't be read.
     */
    public static String loadTemplate(Context context, int rawResId) {
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            AdSdkLogger.logError("Template " + rawResId + " unreadable: " + e.getMessage());
            return "";
        }
    }
}
