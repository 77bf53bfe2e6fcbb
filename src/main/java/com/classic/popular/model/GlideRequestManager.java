/*
 * Extends l so that the request builders it hands out are GlideRequestBuilder instances and stored
 * options are GlideRequestOptions. The inherited a(Class), a(String), f() and g() overrides
 * forward to named methods. asType builds a GlideRequestBuilder directly, while asBitmap,
 * asDrawable and loadString call the superclass and cast its result. The protected a(e) override
 * converts plain options before the superclass receives them.
 */
package com.classic.popular.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.e_2;
import com.a.a.g.e;
import com.a.a.k;
import com.a.a.l;

public class GlideRequestManager extends l {
    @Override
    public k a(Class cls) {
        return asType(cls);
    }

    @Override
    public k a(String str) {
        return loadString(str);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    public GlideRequestManager(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Passes the inherited fields a and b into the glide and context slots of the builder
     * constructor, with this manager as the request manager.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> cls) {
        return new GlideRequestBuilder<>(a, this, cls, b);
    }

    /**
     * As in asDrawable and loadString below, the cast throws ClassCastException unless the
     * superclass call returns a GlideRequestBuilder.
     */
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> loadString(String str) {
        return (GlideRequestBuilder<Drawable>) super.a(str);
    }

    // Plain options are wrapped so that stored options are always GlideRequestOptions.
    @Override
    protected void a(e options) {
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            // A plain e is not cast: its settings are applied onto a new GlideRequestOptions
            // through applyOptions, and that result is what reaches the superclass.
            super.a(new GlideRequestOptions().applyOptions(options));
        }
    }
}
