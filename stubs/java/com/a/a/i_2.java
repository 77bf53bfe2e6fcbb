/* Stand-in for the image loader's transition options (com.a.a.i_2), written from its callers: only stored by the request options. */
package com.a.a;

public interface i_2 {
}
