/*
 * Count badge view that covers its target at full size and draws one circle with the number, at
 * the corner or centre that gravity picks. Setters store a value and redraw. Drawing stores the
 * circle's centre and radius, which the touch handler uses to test whether a press hit the badge.
 * A press that starts on the badge and is released more than three radii away clears the number
 * and reports STATE_SUCCEED with the target.
 */
package com.cyravel.xtapplication.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Red count badge laid over its target (added to the target, or to its parent when the target is
 * not a ViewGroup). 0 hides it. Dragging the badge away and releasing dismisses it and reports
 * STATE_SUCCEED.
 */
public class QBadgeView extends View implements Badge {

    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    /**
     * Set by onDraw and read by onTouchEvent, so touches are tested against the last drawn frame.
     */
    private float cx, cy, r, downX, downY;
    private View target;
    private OnDragStateChangedListener dragListener;

    public QBadgeView(Context context) {
        super(context);
        bg.setColor(Color.parseColor("#FF3B30"));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        setBadgeTextSize(11, true);
        setBadgePadding(5, true);
    }

    public Badge bindTarget(View view) {
        target = view;
        // A target that is not a ViewGroup must already have a parent, which then hosts the badge
        // at its full size.
        ViewGroup host = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // Shadow radius 3 and y offset 1 when on; a zero radius removes the shadow layer.
        bg.setShadowLayer(showShadow ? 3 : 0, 0, showShadow ? 1 : 0, 0x55000000);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics()) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        // Counts above 99 show as "99+".
        String s = number > 99 ? "99+" : String.valueOf(number);
        // Fits the wider of the text width and the text size, plus half the padding. With 11 sp
        // text at density 2 (22 px), "5" gives 11, and 5 dp padding (10 px) adds 5, so r is 16.
        r = Math.max(text.measureText(s), text.getTextSize()) / 2f + padding / 2f;
        // The masks drop the relative bit of START and END, so they act as LEFT and RIGHT whatever
        // the layout direction; any other value falls to the right and the top.
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK, v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        cx = h == Gravity.LEFT ? r : h == Gravity.CENTER_HORIZONTAL ? getWidth() / 2f : getWidth() - r;
        cy = v == Gravity.BOTTOM ? getHeight() - r : v == Gravity.CENTER_VERTICAL ? getHeight() / 2f : r;
        canvas.drawCircle(cx, cy, r, bg);
        canvas.drawText(s, cx, cy - (text.descent() + text.ascent()) / 2f, text);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            // A down outside the circle, or while no number is shown, returns false, so the rest
            // of that gesture is not delivered here.
            return number != 0 && Math.hypot(downX - cx, downY - cy) <= r;
        }
        // Only the distance from the down point counts, not the path taken; with r at 16 the
        // release must be more than 48 px away.
        if (e.getAction() == MotionEvent.ACTION_UP && Math.hypot(e.getX() - downX, e.getY() - downY) > 3 * r) {
            setBadgeNumber(0);
            if (dragListener != null) dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, target);
        }
        return true;
    }
}
