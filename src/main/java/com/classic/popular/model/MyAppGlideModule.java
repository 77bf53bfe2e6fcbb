/*
 * Subclasses a_2 and overrides a(Context, f_2) only to pass both arguments straight to the
 * superclass.
 */
package com.classic.popular.model;

import android.content.Context;

import com.a.a.e.a_2;
import com.a.a.f_2;

public class MyAppGlideModule extends a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        super.a(context, builder);
    }
}
