// Stand-in for XTabLayout (com.androidkun.xtablayout): a row of tabs kept in step with a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener onTabSelectedListener;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) tab.select();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selected = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /** Tabs become the adapter's page titles; a tab tap turns the pager and a page turn selects the tab. */
    public void setupWithViewPager(ViewPager pager) {
        if (pager != viewPager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position < tabs.size() && tabs.get(position) != selected) tabs.get(position).select();
                }
            });
        }
        viewPager = null;
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        viewPager = pager;
        if (pager.getCurrentItem() < tabs.size()) tabs.get(pager.getCurrentItem()).select();
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        selected = tab;
        if (old != null) old.setSelected(false);
        tab.setSelected(true);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
        if (onTabSelectedListener == null) return;
        if (old == tab) {
            onTabSelectedListener.onTabReselected(tab);
        } else {
            if (old != null) onTabSelectedListener.onTabUnselected(old);
            onTabSelectedListener.onTabSelected(tab);
        }
    }

    public class Tab {
        private final TextView view = new TextView(getContext());
        private int position = -1;

        Tab() {
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setOnClickListener(v -> select());
            setSelected(false);
        }

        /**
         * Tab text colour, size and weight are fixed in this stub. The real XTabLayout takes them
         * from its XML attributes and also draws an indicator under the selected tab, which
         * nothing here draws.
         */
        private void setSelected(boolean on) {
            view.setTextColor(Color.parseColor(on ? "#222222" : "#999999"));
            view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
