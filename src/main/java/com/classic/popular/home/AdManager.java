/*
 * Runs the ads around navigation. It loads a banner into a given container, a timed interstitial
 * at startup whose listener acts only while the loading overlay is visible, and a reloadable
 * interstitial used between detail screens. showPage alternates between two behaviours. On the
 * first call of each pair it shows the overlay, calls the transaction's c() and posts message 1
 * after 300 ms. The handler then either calls d() on the interstitial or hides the overlay itself.
 * On the second call of each pair it only calls c(). The overlay is shared by every listener and
 * the handler, so setLoadingOverlay must come before any load or showPage call.
 */
package com.classic.popular.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {

    /**
     * These public values are read by other classes. MyApplication passes flurryApiKey to Flurry,
     * HomeFragment builds the store developer link from developerName, and PrivacyPolicyFragment
     * loads privacyPolicyUrl.
     */
    public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
    public static String developerName = "Example+Developer";
    public static String privacyPolicyUrl = "http://policy.example/privacy-policy.html";
    // Base address of the app-list server (Discover tab).
    public static String appListServer = "http://203.0.113.10:8080";

    String admobAppId = "YOUR_ADMOB_APP_ID";
    /**
     * Both the timed and the reloadable interstitial use this one unit id.
     */
    String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";

    InterstitialAd timedInterstitial;
    InterstitialAd interstitial;
    AdListener adListener;
    Context context;
    RelativeLayout loadingOverlay;
    FragmentTransaction transaction;
    /**
     * adListener.c() sets this to true. adListener.b() sets it back to false before reloading, and
     * the handler reads it when deciding what to do.
     */
    boolean interstitialLoaded;
    /**
     * Cycles 0, 1, 0, 1: a value of 0 means the next showPage shows the overlay.
     */
    int showCount;

    // what 0: loading screen timeout; otherwise: show the interstitial if it is ready
    Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timeout hides the overlay only if it is still visible, so it has no effect when
            // an ad listener has already hidden it.
            if (msg.what == 0) {
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    loadingOverlay.setVisibility(View.GONE);
                }
            } else {
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    // One branch calls d() and leaves the overlay for adListener.b() or
                    // ActivityMain's stop to hide. The other calls a().b(), loads a fresh
                    // interstitial when c() is false, and hides the overlay here.
                    if (interstitial.b() && !interstitialLoaded) {
                        interstitial.d();
                    } else {
                        interstitial.a().b();
                        if(!interstitial.c()) {
                            loadInterstitial();
                        }
                        loadingOverlay.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    public AdManager(Context context) {
        this.context = context;
        // The Mobile Ads SDK is initialized with the same app id here and again in loadBanner.
        MobileAds.initialize(context, admobAppId);
    }

    public void loadBanner(Context context, final RelativeLayout container) {
        MobileAds.initialize(context, admobAppId);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(bannerUnitId);
        adView.loadAd(adRequest);
        container.addView(adView);
        // The listener toggles the container's visibility: a(int) hides it and a() shows it.
        adView.setAdListener(new AdListener() {
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void a() {
                super.a();
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void loadTimedInterstitial() {
        // A new timed interstitial is built on each call. Every listener callback checks the
        // overlay first. For example, if the 7-second timeout has already hidden the overlay, a
        // late a() does not call d().
        timedInterstitial = new InterstitialAd(context);
        timedInterstitial.setAdUnitId(interstitialUnitId);
        AdListener listener = new AdListener() {

            @Override
            public void b() {
                super.b();
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    loadingOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void a() {
                super.a();
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    timedInterstitial.d();
                }
            }

            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                if (loadingOverlay.getVisibility() == View.VISIBLE) {
                    loadingOverlay.setVisibility(View.GONE);
                }
            }
        };
        timedInterstitial.setAdListener(listener);
        AdRequest adRequest = new AdRequest.Builder().build();
        timedInterstitial.loadAd(adRequest);
        // Message 0 after 7000 ms caps how long this startup load can keep the overlay visible.
        timeoutHandler.sendEmptyMessageDelayed(0, 7000);
    }

    void loadInterstitial() {
        // Called at startup, by the handler and by adListener.b(); each call replaces the
        // interstitial that the handler uses.
        interstitial = null;
        adListener = null;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(interstitialUnitId);
        adListener = new AdListener() {

            @Override
            public void b() {
                super.b();
                interstitialLoaded = false;
                if(loadingOverlay.getVisibility() == View.VISIBLE) {
                    loadingOverlay.setVisibility(View.GONE);
                }
                // Requests a fresh interstitial after every b() callback. interstitialLoaded was
                // reset just before, so the handler does not count the new one as loaded until c()
                // fires.
                loadInterstitial();
            }

            @Override
            public void c() {
                super.c();
                interstitialLoaded = true;
            }

            @Override
            public void a(int error) {
                super.a(error);
            }
        };
        interstitial.setAdListener(adListener);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showPage(FragmentTransaction transaction) {
        this.transaction = transaction;
        // Trace: at showCount 0 the overlay is shown, the count becomes 1 and the check runs after
        // 300 ms. On the next call the count reaches 2 and resets to 0 with no overlay, so every
        // other detail page gets the overlay.
        if (showCount == 0) {
            showCount++;
            loadingOverlay.setVisibility(View.VISIBLE);
            // An exception from c() is only printed. The delayed message is still sent afterwards,
            // so the handler still deals with the overlay.
            try {
                transaction.c();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeoutHandler.sendEmptyMessageDelayed(1, 300);
        } else {
            showCount++;
            if (showCount >= 2) {
                showCount = 0;
            }
            try {
                transaction.c();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoadingOverlay(RelativeLayout layout) {
        this.loadingOverlay = layout;
    }
}
