/*
 * Builds a new GlideRequestManager from its four arguments on every a call; b_2.d supplies
 * instances of this factory.
 */
package com.a.a;

import android.content.Context;

import com.a.a.d.h;
import com.classic.popular.model.GlideRequestManager;

final class c_2 implements com.a.a.d.l.a_2 {
    @Override
    public l a(e_2 glide, h lifecycle,
                                         com.a.a.d.m treeNode, Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
