/* Stand-in for the image loader's downsample strategy (com.a.a.c.d.a.j), written from its callers: only stored by the request options. */
package com.a.a.c.d.a;

public interface j {
}
