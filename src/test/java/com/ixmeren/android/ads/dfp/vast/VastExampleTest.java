/*
 * Parses a sample VAST 2.0 ad response into the app's Vast model with the simple-xml Persister and
 * checks that the model's annotated fields pick up the ad system, impressions, creatives, tracking
 * events, companion and non-linear ads. It then parses a response with no Ad element to check that
 * the ads list comes back empty rather than null and that the top-level Error text is read. The ad
 * system, impressions and click-through are printed as well as asserted.
 */
package com.ixmeren.android.ads.dfp.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * The README's VAST example: reads a VAST 2.0 document with simple-xml and prints its ad system,
 * impression URLs and click-through.
 */
public class VastExampleTest {

    /**
     * A Java text block: its common indentation is stripped, which matters because the XML
     * declaration has to open the document, and the CDATA sections keep each URL as plain element
     * text.
     */
    static final String VAST_2_0 = """
            <?xml version="1.0" encoding="UTF-8"?>
            <VAST version="2.0" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="vast.xsd">
              <Ad id="601364">
                <InLine>
                  <AdSystem version="1.0">Example Ad Server</AdSystem>
                  <AdTitle>Spring sale</AdTitle>
                  <Impression><![CDATA[http://ads.example.com/impression?id=1]]></Impression>
                  <Impression id="partner"><![CDATA[http://partner.example.com/pixel]]></Impression>
                  <Creatives>
                    <Creative AdID="601364">
                      <Linear>
                        <Duration>00:00:15</Duration>
                        <TrackingEvents>
                          <Tracking event="start"><![CDATA[http://ads.example.com/start]]></Tracking>
                        </TrackingEvents>
                        <VideoClicks>
                          <ClickThrough><![CDATA[http://shop.example.com/sale]]></ClickThrough>
                        </VideoClicks>
                      </Linear>
                    </Creative>
                    <Creative>
                      <CompanionAds>
                        <Companion width="300" height="250">
                          <StaticResource creativeType="image/png"><![CDATA[http://ads.example.com/300x250.png]]></StaticResource>
                          <CompanionClickThrough><![CDATA[http://shop.example.com/sale]]></CompanionClickThrough>
                        </Companion>
                      </CompanionAds>
                    </Creative>
                    <Creative>
                      <NonLinearAds>
                        <NonLinear width="300" height="50">
                          <StaticResource creativeType="image/png"><![CDATA[http://ads.example.com/300x50.png]]></StaticResource>
                        </NonLinear>
                      </NonLinearAds>
                    </Creative>
                  </Creatives>
                </InLine>
              </Ad>
            </VAST>
            """;

    @Test
    public void readsVast20Document() throws Exception {
        // simple-xml reads strictly by default, so an element or attribute in the sample with no
        // matching field in the model would make this read throw.
        Vast vast = new Persister().read(Vast.class, VAST_2_0);

        // The first Ad's InLine holds everything checked below.
        InLine inLine = vast.ads.get(0).inLine;
        System.out.println("Ad system: " + inLine.adSystem.name);
        for (Impression impression : inLine.impressions)
            System.out.println("Impression: " + impression.url);
        // Only the first creative has a Linear; the other two leave it null and are skipped.
        for (Creative creative : inLine.creatives)
            if (creative.linear != null)
                System.out.println("Click-through: " + creative.linear.videoClicks.clickThrough);

        assertEquals("Example Ad Server", inLine.adSystem.name);
        // Both Impression elements are kept in document order, the one with an id attribute
        // second.
        assertEquals(2, inLine.impressions.size());
        assertEquals("http://partner.example.com/pixel", inLine.impressions.get(1).url);
        Linear linear = inLine.creatives.get(0).linear;
        assertEquals("http://shop.example.com/sale", linear.videoClicks.clickThrough);
        // Tracking entries come from the Linear's TrackingEvents list, with event read from the
        // attribute.
        assertEquals("start", linear.trackingEvents.get(0).event);
        // the inline Companion and NonLinear lists fill through their classes' root names
        Companion companion = inLine.creatives.get(1).companionAds.companions.get(0);
        // The height attribute is read as a number, not as text.
        assertEquals(250, companion.height);
        assertEquals("http://ads.example.com/300x250.png", companion.staticResource.url);
        NonLinear nonLinear = inLine.creatives.get(2).nonLinearAds.nonLinears.get(0);
        // Only the presence of the non-linear's static resource is checked.
        assertNotNull(nonLinear.staticResource);

        // A no-fill answer has no Ad, only its Error.
        Vast noFill = new Persister().read(Vast.class, "<VAST version=\"2.0\" noNamespaceSchemaLocation=\"vast.xsd\">"
                + "<Error>http://ads.example.com/nofill</Error></VAST>");
        // Calling size() here requires the ads list to exist even when no Ad element was found.
        assertEquals(0, noFill.ads.size());
        assertEquals("http://ads.example.com/nofill", noFill.error);
    }
}
