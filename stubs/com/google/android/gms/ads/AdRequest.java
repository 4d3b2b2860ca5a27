/* Stand-in for the Google Mobile Ads SDK: no ad server is reachable here, so no ad is ever delivered. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
