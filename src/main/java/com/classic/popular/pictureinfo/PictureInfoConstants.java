/*
 * Holds the integer status codes that PictureActions sends to OnResultListener.onResult;
 * PictureInfoFragment turns them into toasts.
 */
package com.classic.popular.pictureinfo;

public class PictureInfoConstants {
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_LOADING = 10;
    public static int STATUS_SAVED = 1;
    public static int STATUS_SHARED = 2;
    public static int STATUS_ERROR = 3;

    public interface OnResultListener {
        void onResult(int state);
    }
}
