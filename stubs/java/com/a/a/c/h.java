/* Stand-in for the image loader's transformation type (com.a.a.c.h), written from its callers: only passed to the request options. */
package com.a.a.c;

public interface h {
}
