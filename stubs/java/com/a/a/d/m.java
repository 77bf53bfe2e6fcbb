/* Stand-in for the image loader's request manager tree node (com.a.a.d.m), written from its callers: only passed to the request manager. */
package com.a.a.d;

public class m {
}
