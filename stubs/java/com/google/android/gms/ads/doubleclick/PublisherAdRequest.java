// Stand-in for Google Mobile Ads' PublisherAdRequest (the ads SDK is not served here): the builder the app calls;
// the stand-in ad view does not use the request's targeting.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder setLocation(Location location) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
