/*
 * Draws a round button and times a press against a 1.5-second hold. ACTION_DOWN records the time,
 * calls onClick and starts a loop that redraws the progress ring every 16 ms. The loop calls
 * onFinish once the hold time has passed; an up or cancel before that stops the loop and calls
 * onCancel. The pressing flag, shared by the loop, the touch handler and onDraw, is cleared by
 * whichever ends first, so only one of onFinish and onCancel follows a press.
 */
package com.cyravel.xtapplication.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-confirm button: pressing calls onClick() and fills a ring; holding until the ring is full
 * calls onFinish(), releasing earlier calls onCancel().
 */
public class LongPressButton extends View {

    public interface ProgressButtonFinishCallback {
        void onFinish();

        void onClick();

        void onCancel();
    }

    private static final long HOLD_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressButtonFinishCallback listener;
    private long downTime;
    private boolean pressing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends a loop run that is still queued after a release cleared the flag.
            if (!pressing) return;
            if (System.currentTimeMillis() - downTime >= HOLD_MS) {
                // Cleared before onFinish, so the later ACTION_UP neither calls onCancel nor draws
                // the ring.
                pressing = false;
                invalidate();
                if (listener != null) listener.onFinish();
            } else {
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public LongPressButton(Context context) {
        super(context);
    }

    public LongPressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ProgressButtonFinishCallback listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                downTime = System.currentTimeMillis();
                if (listener != null) listener.onClick();
                post(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressing) {
                    pressing = false;
                    removeCallbacks(tick);
                    invalidate();
                    if (listener != null) listener.onCancel();
                }
                return true;
        }
        // Consumes every event, so the view keeps receiving the moves and the up of a press.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // s is one eighth of the radius: the filled circle is inset by s, which leaves a band for
        // the ring of stroke width s.
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f, s = r / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#fe5a5a"));
        canvas.drawCircle(w / 2f, h / 2f, r - s, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of descent plus ascent centres the text vertically in the
        // view.
        canvas.drawText("长按结束", w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        if (pressing) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s);
            paint.setColor(Color.parseColor("#fe997b"));
            // The sweep grows with elapsed time and stops at 360; after 750 ms of the 1500 ms hold
            // it is 180 degrees, drawn clockwise from the top.
            float sweep = 360f * Math.min(1f, (System.currentTimeMillis() - downTime) / (float) HOLD_MS);
            // The arc's bounds are inset by half the stroke, so the ring stays within the view's
            // radius.
            canvas.drawArc(s / 2f + w / 2f - r, s / 2f + h / 2f - r, w / 2f + r - s / 2f, h / 2f + r - s / 2f, -90, sweep, false, paint);
        }
    }
}
