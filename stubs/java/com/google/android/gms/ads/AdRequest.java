/* Stand-in for the ad service's AdRequest (Google Mobile Ads), written from its caller AdManager:
   new AdRequest.Builder().build(). The request carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
