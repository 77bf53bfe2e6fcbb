/* Stand-in for the image loader's simple target (com.a.a.g.a.f), written from its callers: receives the loaded resource on the main thread. */
package com.a.a.g.a;

import com.a.a.g.b.b_2;

public abstract class f<R> {
    public abstract void a(R resource, b_2<? super R> transition);
}
