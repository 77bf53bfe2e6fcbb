/*
 * Starts the Flurry analytics agent when the application is created, using the key in
 * AdManager.flurryApiKey.
 */
package com.classic.popular.home;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().a(true).build(this, AdManager.flurryApiKey);
    }
}
