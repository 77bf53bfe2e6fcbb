/*
 * Gives callers a typed entry point: with(fragment) passes the fragment to e_2.a and casts the
 * result to GlideRequestManager, so any other returned type throws ClassCastException here.
 */
package com.classic.popular.model;

import android.support.v4.app.Fragment;

import com.a.a.e_2;

public final class FragmentGlide {

    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager) e_2.a(fragment);
    }
}
