/* Stand-in for the image loader's option key (com.a.a.c.i), written from its callers: a key for a value stored in the request options. */
package com.a.a.c;

public interface i<T> {
}
