/*
 * Builds a manifest whose second display nests the first as a child, encodes it with
 * AppManifest.ADAPTER, decodes the bytes back and checks that the whole object and each nested
 * setting survive the round trip. The last check reads the thumbnail URL through ManifestUtil on
 * the decoded manifest rather than from the field.
 */
package com.ixmeren.ns.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixmeren.newssynergy.util.ManifestUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AppManifestTest {

  /** The app loads its manifest as bytes and decodes them with AppManifest.ADAPTER. */
  @Test
  public void manifestKeepsDisplaySettingsThroughEncodeAndDecode() throws Exception {
    // The same web display is used twice in the tree, as the first top-level display and as the
    // only child of gallery, so both copies must decode equal.
    V2Display web = new V2Display.Builder().DisplayID(7).Name("Web").DisplayType("WebPage")
        .Settings(new DisplaySettings.Builder()
            .WebPage(new WebPageSettings("http://127.0.0.1/page", true)).build())
        .build();
    // No Name is set here, so the round trip also covers a display with that field left unset.
    V2Display gallery = new V2Display.Builder().DisplayID(8).DisplayType("ImageDisplay")
        .Settings(new DisplaySettings.Builder()
            .ImageDisplay(new ImageDisplay.Builder().AnimationSpeed(3000)
                .FixedImages(Collections.singletonList(new FixedImage("One", "http://127.0.0.1/1.png")))
                .build())
            .Closings(new ClosingsSettings("closings"))
            .build())
        .ChildDisplays(Collections.singletonList(web))
        .build();
    AppManifest manifest = new AppManifest.Builder()
        .Displays(Arrays.asList(web, gallery))
        .Settings(new AppSettings(true))
        .WeatherCentral(new WeatherCentralV2("Radar"))
        .DefaultThumbnailUrl("http://127.0.0.1/thumb.png")
        .build();

    AppManifest decoded = AppManifest.ADAPTER.decode(AppManifest.ADAPTER.encode(manifest));

    // assertEquals relies on the message types' equals, so one lost or altered field anywhere in
    // the tree fails here; the checks below then pin single values so a failure shows which one.
    assertEquals(manifest, decoded);
    WebPageSettings page = decoded.Displays.get(0).Settings.WebPage;
    assertEquals("http://127.0.0.1/page", page.Url);
    assertTrue(page.AllowToolsBar);
    DisplaySettings settings = decoded.Displays.get(1).Settings;
    assertEquals("One", settings.ImageDisplay.FixedImages.get(0).Title);
    assertEquals(Integer.valueOf(3000), settings.ImageDisplay.AnimationSpeed);
    assertEquals("closings", settings.Closings.ServiceUrl);
    // Reaches the web display through the child list of the second display, proving that nesting
    // decodes and not only the top-level list.
    assertEquals("WebPage", decoded.Displays.get(1).ChildDisplays.get(0).DisplayType);
    assertTrue(decoded.Settings.StorySlideAdsEnabled);
    assertEquals("Radar", decoded.WeatherCentral.DefaultRadarOverlay);
    assertEquals("http://127.0.0.1/thumb.png", ManifestUtil.getDefaultThumbnailUrl(decoded));
  }
}
