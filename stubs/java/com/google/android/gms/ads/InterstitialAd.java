/* Stand-in for the ad service's InterstitialAd (Google Mobile Ads), written from its caller
   AdManager. The ad service is not rebuilt: no ad is ever filled. A load is "loading" until its
   failure is reported to the listener's a(int), posted to the main thread; show does nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    AdListener listener;
    boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null) {
                    listener.a(AdView.ERROR_NO_FILL);
                }
            }
        });
    }

    /** The listener. */
    public AdListener a() {
        return listener;
    }

    /** Is an ad loaded: never. */
    public boolean b() {
        return false;
    }

    /** Is a load under way. */
    public boolean c() {
        return loading;
    }

    /** Shows the ad: there is none. */
    public void d() {
    }
}
