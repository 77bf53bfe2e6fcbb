/*
 * Narrows the return types of k's chaining calls to GlideRequestBuilder. Each inherited override
 * among a(e), a(Object), a(String), b() and clone() forwards to a named public method, which calls
 * the matching superclass method and casts its result. Code holding either type therefore reaches
 * the same superclass logic, and chained calls keep the subclass type.
 */
package com.classic.popular.model;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.g.e;
import com.a.a.k;
import com.a.a.l;

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    @Override
    public k a(e options) {
        return applyOptions(options);
    }

    @Override
    public k a(Object obj) {
        return loadObject(obj);
    }

    @Override
    public k a(String str) {
        return loadString(str);
    }

    @Override
    public k b() {
        return asBuilder();
    }

    /**
     * clone() and b() share asBuilder, so a clone is whatever super.b() returns, cast to this
     * class.
     */
    @Override
    public Object clone() {
        return asBuilder();
    }

    /**
     * Package-private, so only code in this package, such as GlideRequestManager.asType, can
     * create builders directly.
     */
    GlideRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(e options) {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object obj) {
        return (GlideRequestBuilder<TranscodeType>) super.a(obj);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String str) {
        return (GlideRequestBuilder<TranscodeType>) super.a(str);
    }

    public GlideRequestBuilder<TranscodeType> asBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
