/*
 * ViewPager that gives horizontal drags over a map view to the map instead of turning the page.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The class name must match exactly, so a MapView subclass falls through to the default
        // check. Returning true tells the pager the child can scroll, and the pager then leaves
        // the drag to it.
        if (v.getClass().getName().equals("com.amap.api.maps.MapView")) {
            //如果视图是地图控件，则支持滑动
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);

    }

}
