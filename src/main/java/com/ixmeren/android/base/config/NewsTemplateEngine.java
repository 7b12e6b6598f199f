/*
 * Reads an HTML template from the app's assets as UTF-8 text and fills the content template's
 * placeholders with the given values.
 */
package com.ixmeren.android.base.config;

import android.content.Context;

import com.ixmeren.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * HTML templates kept in the app's assets.
 */
public class NewsTemplateEngine {

    private static final Logger LOG = new Logger(NewsTemplateEngine.class);

    public static final String CONTENT_TEMPLATE = "content.html";

    private final Context context;

    public NewsTemplateEngine(Context context) {
        this.context = context;
    }

    /** The asset's text, or an empty string when it can't be read. */
    public String applyTemplate(String templateName) {
        try {
            InputStream in = context.getAssets().open(templateName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // Closed in finally so the asset stream is released even when reading throws.
                in.close();
            }
        } catch (Exception e) {
            LOG.e("Template " + templateName + " not readable", e);
            return "";
        }
    }

    /** Content HTML placed in the content template with its dateline and feed. */
    public String applyContentTemplate(String html, String dateline, String feedConfig) {
        // Null values become empty strings; content is filled in last, so text inside the HTML
        // that looks like {{feed}} or {{dateline}} is left as it is.
        return applyTemplate(CONTENT_TEMPLATE)
                .replace("{{feed}}", feedConfig == null ? "" : feedConfig)
                .replace("{{dateline}}", dateline == null ? "" : dateline)
                .replace("{{content}}", html == null ? "" : html);
    }
}
