/* Stand-in for the image loader's disk cache strategy (com.a.a.c.b.i), written from its callers: only stored by the request options. */
package com.a.a.c.b;

public interface i {
}
