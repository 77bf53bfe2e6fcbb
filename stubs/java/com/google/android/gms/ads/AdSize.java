/* Stand-in for the ad service's AdSize (Google Mobile Ads), written from its caller AdManager:
   the banner size AdSize.g. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();

    AdSize() {
    }
}
