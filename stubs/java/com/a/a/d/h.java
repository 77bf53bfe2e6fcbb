/* Stand-in for the image loader's lifecycle (com.a.a.d.h), written from its callers: only passed to the request manager. */
package com.a.a.d;

public class h {
}
