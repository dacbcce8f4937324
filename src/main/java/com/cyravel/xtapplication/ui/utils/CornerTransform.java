/*
 * Glide bitmap transformation that centre-crops the source to the requested size and then paints
 * it through a rounded-rectangle path with a separate radius for each corner, leaving the cut
 * corners transparent. The radii also form the disk cache key, so results with different corners
 * are cached apart.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation: centre-crops to the target and rounds each corner by its own radius (px). */
public class CornerTransform extends BitmapTransformation {

    /**
     * Eight values in Path.addRoundRect order: the x and y radius for top-left, top-right,
     * bottom-right and bottom-left.
     */
    private final float[] radii;

    public CornerTransform(Context context, int leftTop, int rightTop, int leftBottom, int rightBottom) {
        // Each radius is used for both x and y; the bottom corners are swapped from the argument
        // order to follow the path's clockwise order.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the inside of the path is painted, so alpha is needed for the corners to stay
        // see-through.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader has the same size as the result, so CLAMP tiling maps each source pixel to
        // the same spot.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, all radii 8 give "CornerTransform,8.0,8.0,…" with eight values.
        StringBuilder key = new StringBuilder("CornerTransform");
        for (float r : radii) {
            key.append(',').append(r);
        }
        messageDigest.update(key.toString().getBytes(StandardCharsets.UTF_8));
    }
}
