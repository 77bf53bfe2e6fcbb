/* Stand-in for the image loader's transition (com.a.a.g.b.b_2), written from its callers: passed with a loaded resource (null here: no animation). */
package com.a.a.g.b;

public interface b_2<R> {
}
