/* Stand-in for the ad service's MobileAds (Google Mobile Ads), written from its caller AdManager:
   initialize(Context, String). The ad service is not rebuilt: nothing is started. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
