// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog with cancel, title and submit over plain wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    /** The view passed to show(View); handed back to the select listener. */
    protected View clickView;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        TextView cancel = text(bar, options.cancelText, 15, Color.parseColor("#888888"));
        TextView title = text(bar, options.titleText, options.titleSize, Color.parseColor("#222222"));
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = text(bar, options.submitText, 15, Color.parseColor("#FF7A45"));
        root.addView(bar);
        wheels = new LinearLayout(options.context);
        root.addView(wheels);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        // Here the picker is always a Dialog pinned to the bottom of the screen. The library, by
        // default, adds the picker view to the activity's decor view at the bottom and uses a
        // dialog only when asked to.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Wheels here are the platform NumberPicker, not the library's own WheelView, so that view's
     * look and scrolling behaviour are not reproduced.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static TextView text(LinearLayout bar, String s, int sp, int color) {
        TextView tv = new TextView(bar.getContext());
        int pad = (int) (14 * bar.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        bar.addView(tv);
        return tv;
    }
}
