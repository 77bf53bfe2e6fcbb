/*
 * Wraps one MyAppGlideModule instance, created in the constructor, and forwards the two-argument
 * and three-argument a calls and c to it. b returns a new c_2 by way of d, and a() returns an
 * empty class set.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

import com.classic.popular.model.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Delegates Glide configuration to the app's {@link MyAppGlideModule}.
 */
final class b_2 extends a_2 {
    private final MyAppGlideModule a;

    b_2() {
        this.a = new MyAppGlideModule();
        // The discovery message is written only when the "Glide" tag is loggable at DEBUG level.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.classic.popular.model.MyAppGlideModule");
        }
    }

    @Override
    public void a(Context context, f_2 registry) {
        a.a(context, registry);
    }

    @Override
    com.a.a.d.l.a_2 b() {
        return d();
    }

    @Override
    public void a(Context context, e_2 glide, j options) {
        a.a(context, glide, options);
    }

    @Override
    public boolean c() {
        return a.c();
    }

    @Override
    public Set<Class<?>> a() {
        return Collections.emptySet();
    }

    c_2 d() {
        return new c_2();
    }
}
