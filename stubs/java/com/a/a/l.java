/* Stand-in for the image loader's request manager (com.a.a.l), written from its callers: GlideRequestManager, the adapters and PictureActions. */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.g.e;

public class l {
    /** The loader and the context, read by GlideRequestManager. */
    protected final e_2 a;
    protected final Context b;
    /** Default options of every builder this manager makes. */
    e defaults;

    public l(e_2 glide, h lifecycle, m treeNode, Context context) {
        a = glide;
        b = context;
        a(new e());
    }

    /** Holds a copy of the options as this manager's defaults. */
    protected void a(e options) {
        defaults = options.a();
    }

    /** A builder for the given resource class. */
    public <R> k<R> a(Class<R> resourceClass) {
        return new k<>(a, this, resourceClass, b);
    }

    /** Loads the string (asset path or URL) as a drawable. */
    public k<Drawable> a(String model) {
        return g().a(model);
    }

    public k<Bitmap> f() {
        return a(Bitmap.class);
    }

    public k<Drawable> g() {
        return a(Drawable.class);
    }
}
