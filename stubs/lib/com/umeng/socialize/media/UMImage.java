// Stand-in for Umeng share (com.umeng.socialize.media), written from this app's callers.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    /**
     * Umeng also has QUALITY; nothing here is ever compressed.
     */
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;
    /** The image: a Bitmap, a URL String or a drawable resource id (Integer). */
    public final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
