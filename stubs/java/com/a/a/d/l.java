/* Stand-in for the image loader's request manager retriever (com.a.a.d.l), written from its callers: the home of the request manager factory. */
package com.a.a.d;

import android.content.Context;

import com.a.a.e_2;

public final class l {
    /** Makes a request manager; the generated module's factory makes the app's own. */
    public interface a_2 {
        com.a.a.l a(e_2 glide, h lifecycle, m treeNode, Context context);
    }
}
