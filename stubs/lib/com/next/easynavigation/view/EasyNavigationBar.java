// Stand-in for EasyNavigationBar (com.next.easynavigation): a bottom tab bar with a centre button that switches fragments.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private String[] titleItems = new String[0];
    private int[] normalIconItems, selectIconItems;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int tabTextSize = 12, normalTextColor = Color.GRAY, selectTextColor = Color.BLACK;
    private int centerImageRes, centerIconSize = 36, navigationHeight = 60;
    private int msgPointTextSize = 10, msgPointSize = 16;
    private OnTabClickListener onTabClickListener;
    private OnCenterTabSelectListener onCenterTabSelectListener;
    private OnTabLoadListener onTabLoadListener;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>(), msgPoints = new ArrayList<>();
    private int containerId, current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar defaultSetting() { return this; }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar tabTextSize(int sp) {
        tabTextSize = sp;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar centerImageRes(int res) {
        centerImageRes = res;
        return this;
    }

    public EasyNavigationBar centerIconSize(int dp) {
        centerIconSize = dp;
        return this;
    }

    public EasyNavigationBar navigationHeight(int dp) {
        navigationHeight = dp;
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int sp) {
        msgPointTextSize = sp;
        return this;
    }

    public EasyNavigationBar msgPointSize(int dp) {
        msgPointSize = dp;
        return this;
    }

    // Look settings the stand-in does not vary: sp text sizes, fixed badge/centre placement, no swiping, no hint dot.
    public EasyNavigationBar textSizeType(int type) { return this; }
    public EasyNavigationBar canScroll(boolean canScroll) { return this; }
    public EasyNavigationBar mode(int mode) { return this; }
    public EasyNavigationBar centerLayoutBottomMargin(int dp) { return this; }
    public EasyNavigationBar centerLayoutRule(int rule) { return this; }
    public EasyNavigationBar hasPadding(boolean hasPadding) { return this; }
    public EasyNavigationBar hintPointLeft(int dp) { return this; }
    public EasyNavigationBar hintPointTop(int dp) { return this; }
    public EasyNavigationBar hintPointSize(int dp) { return this; }
    public EasyNavigationBar msgPointLeft(int dp) { return this; }
    public EasyNavigationBar msgPointTop(int dp) { return this; }
    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar setOnCenterTabClickListener(OnCenterTabSelectListener listener) {
        onCenterTabSelectListener = listener;
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener listener) {
        onTabLoadListener = listener;
        return this;
    }

    /** Builds the fragment container and the bar: the tabs, with the centre button in the middle. */
    public void build() {
        removeAllViews();
        icons.clear();
        titles.clear();
        msgPoints.clear();
        FrameLayout container = new FrameLayout(getContext());
        containerId = View.generateViewId();
        container.setId(containerId);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));
        for (int i = 0; i < titleItems.length; i++) {
            if (i == titleItems.length / 2 && centerImageRes != 0) {
                ImageView center = new ImageView(getContext());
                center.setImageResource(centerImageRes);
                center.setOnClickListener(v -> {
                    if (onCenterTabSelectListener != null) onCenterTabSelectListener.onCenterTabSelectEvent(v);
                });
                FrameLayout cell = new FrameLayout(getContext());
                cell.addView(center, new FrameLayout.LayoutParams(dp(centerIconSize), dp(centerIconSize), Gravity.CENTER));
                bar.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            bar.addView(tab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = -1;
        select(0);
        if (onTabLoadListener != null) onTabLoadListener.onTabLoadCompleteEvent();
    }

    private View tab(int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        TextView point = new TextView(getContext());
        point.setGravity(Gravity.CENTER);
        point.setTextColor(Color.WHITE);
        point.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgPointTextSize);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#F04040"));
        point.setBackground(dot);
        point.setVisibility(GONE);
        iconBox.addView(point, new FrameLayout.LayoutParams(dp(msgPointSize), dp(msgPointSize), Gravity.TOP | Gravity.END));
        tab.addView(iconBox, new LayoutParams(dp(24 + msgPointSize), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(titleItems[position]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        title.setGravity(Gravity.CENTER);
        tab.addView(title);
        icons.add(icon);
        titles.add(title);
        msgPoints.add(point);
        tab.setOnClickListener(v -> {
            if (position == current) {
                if (onTabClickListener != null) onTabClickListener.onTabReSelectEvent(v, position);
            } else if (onTabClickListener == null || !onTabClickListener.onTabSelectEvent(v, position)) {
                select(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < titles.size(); i++) {
            boolean on = i == position;
            titles.get(i).setTextColor(on ? selectTextColor : normalTextColor);
            int[] res = on ? selectIconItems : normalIconItems;
            if (res != null && i < res.length) icons.get(i).setImageResource(res[i]);
        }
        if (fragmentManager != null && position < fragmentList.size()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : fragmentList) {
                if (f != fragmentList.get(position) && f.isAdded()) ft.hide(f);
            }
            Fragment f = fragmentList.get(position);
            if (f.isAdded()) ft.show(f);
            else ft.add(containerId, f);
            ft.commitAllowingStateLoss();
        }
        current = position;
    }

    /** Shows count on the tab's badge ("99+" above 99); 0 or less hides it. */
    public void setMsgPointCount(int position, int count) {
        TextView point = msgPoints.get(position);
        point.setText(count > 99 ? "99+" : String.valueOf(count));
        point.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnCenterTabSelectListener {
        boolean onCenterTabSelectEvent(View view);
    }

    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }
}
