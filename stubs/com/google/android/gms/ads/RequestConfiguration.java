/* Stand-in for the Google Mobile Ads SDK: no ad server is reachable here, so no ad is ever delivered. */
package com.google.android.gms.ads;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
