// Stand-in for donkingliang LabelsView (com.donkingliang.labels), written from this app's callers.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels as TextViews flowing into lines. Layout XML may set app:selectType (enum NONE=0, MULTI=1)
 * and app:maxSelect (integer, 0 = no limit); without them labels only report clicks.
 */
public class LabelsView extends ViewGroup {
    private static final int MULTI = 1;
    private int selectType;
    private int maxSelect;
    private final List<Object> datas = new ArrayList<>();
    private final List<Integer> compulsorys = new ArrayList<>();
    private OnLabelClickListener listener;
    /**
     * Fixed at 8dp between labels and between lines; the library takes these spacings from its
     * word and line margin attributes.
     */
    private final int gap = dp(8);
    private int widest;

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only these two attributes are read, matched by name; the library reads its full
            // styleable set, so text colour, size, padding and background here are fixed in
            // setLabels instead.
            if ("selectType".equals(attrs.getAttributeName(i))) selectType = attrs.getAttributeIntValue(i, 0);
            if ("maxSelect".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, 0);
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data);
    }

    /** Replaces all labels; the selection and compulsory marks are cleared. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        compulsorys.clear();
        for (int i = 0; labels != null && i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            label.setTextSize(13);
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFFFFFF, 0xFF333333}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, shape(0xFFFF8A3D));
            bg.addState(new int[]{}, shape(0xFFEEEEEE));
            label.setBackground(bg);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            label.setOnClickListener(v -> {
                // Only the multi type changes selection on a click; the library's single-select
                // types do nothing different from none here.
                if (selectType == MULTI && !compulsorys.contains(position)) {
                    if (label.isSelected()) label.setSelected(false);
                    else if (maxSelect <= 0 || getSelectLabels().size() < maxSelect) label.setSelected(true);
                }
                if (listener != null) listener.onLabelClick(label, datas.get(position), position);
            });
            datas.add(labels.get(i));
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        listener = l;
    }

    /** Selects these positions (replacing the earlier selection), up to the maximum. */
    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(compulsorys.contains(i));
        for (Integer p : positions) {
            if (p < 0 || p >= getChildCount()) continue;
            if (maxSelect > 0 && getSelectLabels().size() >= maxSelect) break;
            getChildAt(p).setSelected(true);
        }
    }

    /** These positions show selected and cannot be unselected by a click. */
    public void setCompulsorys(List<Integer> positions) {
        compulsorys.clear();
        compulsorys.addAll(positions);
        for (Integer p : positions) if (p >= 0 && p < getChildCount()) getChildAt(p).setSelected(true);
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) list.add(i);
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (Integer i : getSelectLabels()) list.add((T) datas.get(i));
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? widest + getPaddingRight() : width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Flows the children into lines within width; returns the height of the lines. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        widest = x;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            widest = Math.max(widest, x + c.getMeasuredWidth());
            x += c.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, c.getMeasuredHeight());
        }
        return y + lineHeight - getPaddingTop();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(14));
        return d;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
