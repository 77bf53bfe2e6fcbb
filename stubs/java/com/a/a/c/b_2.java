/* Stand-in for the image loader's decode format (com.a.a.c.b_2), written from its callers: the bitmap config a request decodes to. */
package com.a.a.c;

import android.graphics.Bitmap;

public enum b_2 {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    /** The config handed to BitmapFactory. */
    public final Bitmap.Config config;

    b_2(Bitmap.Config config) {
        this.config = config;
    }
}
