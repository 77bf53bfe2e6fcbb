/* Stand-in for the ad service's AdListener (Google Mobile Ads), written from its callers in
   AdManager: a(int) failed to load, a() loaded, b() closed, c() opened. All empty here. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }
}
