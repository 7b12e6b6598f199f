/*
 * Checks that every HTML ad template getter returns a full document with its height placeholder
 * filled in: the four phone templates get 50px, and the tablet and rectangle templates get 90px.
 */
package com.garrotor.advert.resources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** README example 5: the HTML ad templates with their height filled in. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTemplateTest {

    @Test
    public void templatesGetThePhoneOrTabletHeight() {
        Context context = RuntimeEnvironment.getApplication();
        // The rectangle templates sit with the tablet ones because they are expected to carry the
        // same 90px height.
        String[] phone = {HtmlTemplate.getPhoneRawHtml(context), HtmlTemplate.getPhoneRegularHtml(context),
                HtmlTemplate.getPhoneTrackingAdHtml(context), HtmlTemplate.getPhoneFullscreenRawHtml(context)};
        String[] tablet = {HtmlTemplate.getTabletRawHtml(context), HtmlTemplate.getTabletRegularHtml(context),
                HtmlTemplate.getTabletTrackingAdHtml(context), HtmlTemplate.getTabletFullscreenRawHtml(context),
                HtmlTemplate.getRectangleRawHtml(context), HtmlTemplate.getRectangleRegularHtml(context),
                HtmlTemplate.getRectangleTrackingAdHtml(context)};
        for (String html : phone) {
            // The html string is the assertion message, so a failure shows the whole template.
            assertTrue(html, html.startsWith("<!DOCTYPE html>") && html.contains("height: 50px"));
            // No placeholder may remain, which also catches a template where a height was added
            // but the marker was left behind.
            assertFalse(html.contains("###HEIGHT###"));
        }
        for (String html : tablet) {
            assertTrue(html, html.startsWith("<!DOCTYPE html>") && html.contains("height: 90px"));
            assertFalse(html.contains("###HEIGHT###"));
        }
    }
}
