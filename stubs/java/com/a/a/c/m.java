/* Stand-in for the image loader's typed transformation (com.a.a.c.m), written from its callers: only passed to the request options. */
package com.a.a.c;

public interface m<T> {
}
