/*
 * Wraps the option-setting calls of e so that every chained call returns GlideRequestOptions. Each
 * inherited override forwards to a final named method, which calls the same superclass method and
 * casts the result. Callers typed as e and callers typed as GlideRequestOptions therefore run
 * identical superclass code. GlideRequestManager relies on this type when it wraps plain options.
 * Each cast throws ClassCastException if the superclass returns an object of another class.
 */
package com.classic.popular.model;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.g.e;
import com.a.a.i_2;

public final class GlideRequestOptions extends e implements Cloneable {
    @Override
    public e a() {
        return copyOptions();
    }

    @Override
    public e a(float f) {
        return sizeMultiplier(f);
    }

    @Override
    public e a(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public e a(com.a.a.c.b_2 value) {
        return apply(value);
    }

    @Override
    public e a(j downsampleStrategy) {
        return downsample(downsampleStrategy);
    }

    /**
     * This override takes a raw i and any Object, whereas setOption's type parameter T makes the
     * value's type match the option's at compile time for callers of the typed method.
     */
    @Override
    public e a(i option, Object value) {
        return setOption(option, value);
    }

    /**
     * transformBitmap accepts only m<Bitmap>, while this override accepts a raw m of any type
     * argument, so the Bitmap restriction holds only for callers of the named method.
     */
    @Override
    public e a(m transformation) {
        return transformBitmap(transformation);
    }

    @Override
    public e a(e options) {
        return applyOptions(options);
    }

    @Override
    public e a(i_2 value) {
        return transitionOptions(value);
    }

    /**
     * The two boolean overloads differ only by method letter: a(boolean) routes to skipMemoryCache
     * and b(boolean) to onlyRetrieveFromCache, so swapping the letter changes which superclass
     * setting is applied.
     */
    @Override
    public e a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public e b(com.a.a.c.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * Distinct from a(m): b(h) routes to transform and super.b, while a(m) routes to
     * transformBitmap and super.a.
     */
    @Override
    public e b(h transformation) {
        return transform(transformation);
    }

    @Override
    public e b(Class cls) {
        return resourceClass(cls);
    }

    @Override
    public e b(boolean flag) {
        return onlyRetrieveFromCache(flag);
    }

    /**
     * clone() and a() both reach copyOptions, so cloning and copying produce the same superclass
     * result.
     */
    @Override
    public Object clone() {
        return copyOptions();
    }

    @Override
    public e d() {
        return centerCrop();
    }

    @Override
    public e e() {
        return fitCenter();
    }

    @Override
    public e f() {
        return optionalCenterCrop();
    }

    @Override
    public e g() {
        return optionalFitCenter();
    }

    @Override
    public e h() {
        return dontTransform();
    }

    @Override
    public e i() {
        return autoClone();
    }

    public final GlideRequestOptions sizeMultiplier(float f) {
        return (GlideRequestOptions) super.a(f);
    }

    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions diskCacheStrategy(com.a.a.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions transitionOptions(i_2 value) {
        return (GlideRequestOptions) super.a(value);
    }

    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    public final GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions transform(h transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.a();
    }

    public final <T> GlideRequestOptions setOption(i<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> cls) {
        return (GlideRequestOptions) super.b(cls);
    }

    public final GlideRequestOptions apply(com.a.a.c.b_2 value) {
        return (GlideRequestOptions) super.a(value);
    }

    public final GlideRequestOptions downsample(j downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions transformBitmap(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions applyOptions(e options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.i();
    }
}
