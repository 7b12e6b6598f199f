/*
 * Builds HTML ad templates from raw resources by loading each one through Utils.loadTemplate and
 * replacing every ###HEIGHT### placeholder with a fixed height string. Phone variants use the
 * phone height, while the tablet and rectangle variants use the tablet height. A phone getter and
 * a tablet getter of the same kind, including the fullscreen pair, load the same resource and
 * differ only in that value.
 */
package com.garrotor.advert.resources;

import android.content.Context;

import com.garrotor.advert.R;
import com.garrotor.advert.internal.Utils;

public class HtmlTemplate {
    /**
     * The heights are inserted as text into the template, so they are kept as strings rather than
     * numbers.
     */
    private static final String PHONE_HEIGHT = "50";
    private static final String TABLET_HEIGHT = "90";

	public static String getPhoneRawHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_raw).replace("###HEIGHT###", PHONE_HEIGHT);
	}

    public static String getPhoneRegularHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_regular).replace("###HEIGHT###", PHONE_HEIGHT);
    }

    public static String getPhoneTrackingAdHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_tracking_ad).replace("###HEIGHT###", PHONE_HEIGHT);
    }

    public static String getPhoneFullscreenRawHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_fullscreen_raw).replace("###HEIGHT###", PHONE_HEIGHT);
    }

    public static String getTabletRawHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_raw).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    public static String getTabletRegularHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_regular).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    public static String getTabletTrackingAdHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_tracking_ad).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    public static String getTabletFullscreenRawHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_fullscreen_raw).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    /**
     * The rectangle templates come from their own resources but reuse the tablet height; no height
     * specific to rectangles is defined here.
     */
    public static String getRectangleRawHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_rectangle_raw).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    public static String getRectangleRegularHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_rectangle_regular).replace("###HEIGHT###", TABLET_HEIGHT);
    }

    public static String getRectangleTrackingAdHtml(Context context) {
        return Utils.loadTemplate(context, R.raw.template_rectangle_tracking_ad).replace("###HEIGHT###", TABLET_HEIGHT);
    }

}
