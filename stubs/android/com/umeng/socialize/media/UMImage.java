package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for an image to share through Umeng share. The stand-in sends nothing anywhere, so it
 * holds nothing.
 */
public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
