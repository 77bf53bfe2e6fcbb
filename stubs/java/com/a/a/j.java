/* Stand-in for the image loader's registry (com.a.a.j), written from its callers: the modules register with it; the app registers nothing. */
package com.a.a;

public final class j {
}
