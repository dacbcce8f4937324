package com.cyravel.xtapplication.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** View helpers. */
public class ViewUtil {

    /** Measures and lays out a (possibly detached) view at its wrap size and draws it to a bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
