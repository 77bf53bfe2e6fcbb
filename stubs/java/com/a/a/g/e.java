/* Stand-in for the image loader's request options (com.a.a.g.e), written from its callers: GlideRequestOptions and the app's option chains. */
package com.a.a.g;

import com.a.a.c.b_2;
import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;

import java.util.HashMap;

/**
 * Each setter stores its setting under a name (an option under its key) and returns this. The
 * request reads "size" (int[]{width, height}), "format" and "transform" ("fitCenter").
 */
public class e implements Cloneable {
    private HashMap<Object, Object> settings = new HashMap<>();

    /** A setting, or null when unset. */
    public Object get(Object name) {
        return settings.get(name);
    }

    private e set(Object name, Object value) {
        settings.put(name, value);
        return this;
    }

    /** A copy, through Object's clone so that subclasses keep their type. */
    public e a() {
        try {
            e copy = (e) super.clone();
            copy.settings = new HashMap<>(settings);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Takes every setting of the given options. */
    public e a(e options) {
        settings.putAll(options.settings);
        return this;
    }

    public e a(float sizeMultiplier) {
        return set("sizeMultiplier", sizeMultiplier);
    }

    public e a(int width, int height) {
        return set("size", new int[]{width, height});
    }

    public e a(b_2 format) {
        return set("format", format);
    }

    public e a(j downsampleStrategy) {
        return set("downsample", downsampleStrategy);
    }

    public <T> e a(i<T> option, T value) {
        return set(option, value);
    }

    public e a(m<?> transformation) {
        return set("transform", transformation);
    }

    public e a(i_2 transition) {
        return set("transition", transition);
    }

    public e a(boolean skipMemoryCache) {
        return set("skipMemoryCache", skipMemoryCache);
    }

    public e b(com.a.a.c.b.i strategy) {
        return set("diskCacheStrategy", strategy);
    }

    public e b(h transformation) {
        return set("transform", transformation);
    }

    public e b(Class<?> resourceClass) {
        return set("resourceClass", resourceClass);
    }

    public e b(boolean onlyRetrieveFromCache) {
        return set("onlyRetrieveFromCache", onlyRetrieveFromCache);
    }

    public e d() {
        return set("transform", "centerCrop");
    }

    public e e() {
        return set("transform", "fitCenter");
    }

    public e f() {
        return set("transform", "optionalCenterCrop");
    }

    public e g() {
        return set("transform", "optionalFitCenter");
    }

    public e h() {
        return set("transform", "none");
    }

    public e i() {
        return set("autoClone", true);
    }
}
