/*
 * Robolectric tests of the "WebPage" display and of EditorHeaderWidget, reusing the home, open and
 * click helpers from SettingsActivityTest. setUp writes a manifest of two web-page displays to the
 * stub server. openPage builds the intent the app's intent factory gives for one of them, opens it
 * and waits for its WebView. The tests read the shadow WebView for the loaded URL and for back and
 * forward calls, and check toolbar and banner visibility for each display. The last test drives
 * the widget directly and records what its listener is told.
 */
package com.ixmeren.android.news.app;

import static com.ixmeren.android.news.AppTestSupport.app;
import static com.ixmeren.android.news.AppTestSupport.waitFor;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.click;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.home;
import static com.ixmeren.android.news.navigation.SettingsActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.AppTestSupport;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.AppManifest;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.ns.manifest.WebPageSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A "WebPage" display opened from the launcher (the second hides its banner), and the editor header control. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        List<V2Display> displays = new ArrayList<>();
        // Loop index i gives display id i, name "Page i" and URL "page<i>.html". i == 1 turns the
        // toolbar on and i == 2 sets HideAd, so the two displays differ in both.
        for (int i = 1; i <= 2; i++) {
            displays.add(new V2Display.Builder().DisplayID(i).Name("Page " + i).DisplayType(WebPageFragment.DISPLAY_TYPE)
                    .Settings(new DisplaySettings.Builder().WebPage(new WebPageSettings.Builder()
                            .Url(AppTestSupport.url("page" + i + ".html")).AllowToolsBar(i == 1).build()).build()).HideAd(i == 2).build());
        }
        AppTestSupport.writeManifest(new AppManifest.Builder().Displays(displays).build());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private DisplayActivity openPage(int index) throws Exception {
        // Takes the display from the manifest the app loaded, so index 0 is Page 1 and index 1 is
        // Page 2.
        DisplayActivity page = open(app().getIntentFactory().getIntent(home(), app().getManifest().Displays.get(index)));
        // The WebView appears only once the page's fragment is in place, so the test polls for it.
        waitFor(() -> page.findViewById(R.id.web) != null);
        return page;
    }

    @Test
    public void showsTheUrlWithAWorkingToolbar() throws Exception {
        DisplayActivity page = openPage(0);
        WebView web = (WebView) page.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        // The shadow records the last URL passed to the WebView for loading, which must be the
        // display's configured URL.
        assertEquals(AppTestSupport.url("page1.html"), shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        ViewGroup ad = (ViewGroup) page.findViewById(R.id.ad_container);
        // The banner is polled for, since it may be added after the page shows.
        waitFor(() -> ad.getChildCount() == 1 && ad.getVisibility() == View.VISIBLE);

        // Two history entries plus a page-finished callback give the fragment a page to go back
        // to; the back label then takes the header_text colour.
        shadow.pushEntryToHistory(AppTestSupport.url("page1.html"));
        shadow.pushEntryToHistory(AppTestSupport.url("next.html"));
        shadow.getWebViewClient().onPageFinished(web, AppTestSupport.url("next.html"));
        assertEquals(app().getColor(R.color.header_text), ((TextView) page.findViewById(R.id.back)).getCurrentTextColor());
        click(page, R.id.back);
        // The shadow counts goBack and goForward calls, so each click must produce exactly one
        // call.
        assertEquals(1, shadow.getGoBackInvocations());
        click(page, R.id.forward);
        assertEquals(1, shadow.getGoForwardInvocations());
    }

    @Test
    public void theToolbarHidesWhenTheDisplayDisallowsIt() throws Exception {
        DisplayActivity page = openPage(1);
        assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
        // HideAd: no banner.
        assertEquals(View.GONE, page.findViewById(R.id.ad_container).getVisibility());
        // An empty container means no banner view was created at all, not just hidden.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(AppTestSupport.url("page2.html"), shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void theEditorHeaderFlipsOnATapAndTellsItsListener() {
        // Built directly on the home activity as its context, outside any display.
        EditorHeaderWidget widget = new EditorHeaderWidget(home());
        List<Boolean> told = new ArrayList<>();
        widget.setEditModeListener(told::add);
        // The first tap enters edit mode: done shows, and edit becomes invisible rather than gone.
        widget.performClick();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.done).getVisibility());
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.edit).getVisibility());
        // setEditMode(false) switches the views back, but the final list shows the listener is not
        // told about it; only taps reach the listener.
        widget.setEditMode(false);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.edit).getVisibility());
        widget.performClick();
        // Two taps, each going from normal to edit mode, give true twice.
        assertEquals(List.of(true, true), told);
    }
}
