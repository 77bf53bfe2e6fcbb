/* Stand-in for the image loader's builder (com.a.a.f_2), written from its callers: the modules' options are applied to it; the app sets none. */
package com.a.a;

public final class f_2 {
}
