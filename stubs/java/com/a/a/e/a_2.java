/* Stand-in for the image loader's app module base (com.a.a.e.a_2), written from its callers: MyAppGlideModule and the generated module b_2. */
package com.a.a.e;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.f_2;
import com.a.a.j;

public abstract class a_2 {
    /** Applies options to the builder; none by default. */
    public void a(Context context, f_2 builder) {
    }

    /** Registers components with the registry; none by default. */
    public void a(Context context, e_2 glide, j registry) {
    }

    /** Whether manifest modules are read as well (there are none here). */
    public boolean c() {
        return true;
    }
}
