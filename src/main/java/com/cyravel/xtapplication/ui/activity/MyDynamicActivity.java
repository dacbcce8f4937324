/*
 * Shows the signed-in user's items in two pager pages with matching tabs, one for their own list
 * and one for liked items. init() styles the status bar, reads the user id, token and display name
 * through TokenUtil, and then builds the pages. Each WorkFragment receives an endpoint prefix and
 * the user id, so the id must be read before setupTabs runs. The return icon closes the activity.
 */
package com.cyravel.xtapplication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.VideoBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.WorkFragment;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.my_dynamic__tab_layout)
    public XTabLayout tabLayout;
    @BindView(R.id.my_dynamic__viewpager)
    public ViewPager viewPager;

    @BindView(R.id.my_dynamic_return)
    public ImageView focus_return;

    @BindView(R.id.my_dynamic__user_name)
    public TextView my_dynamic__user_name;

    private long userId;
    private String token;
    private CommPagerAdapter adapter;
    /**
     * Pages are appended in tab order, so index i pairs with tabTitles[i] and tabUrls[i].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Appends to fragments rather than replacing them, so a second call would duplicate both
     * pages.
     */
    private void setupTabs() {
        fragments.add(new WorkFragment(tabUrls[0],userId));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));

        fragments.add(new WorkFragment(tabUrls[1],userId));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));

        adapter=new CommPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(adapter);
        // The adapter is set first so that linking the tab layout has the pager's pages to follow.
        tabLayout.setupWithViewPager(viewPager);


        focus_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()  // 透明状态栏
                .statusBarDarkFont(true) // 状态栏字体颜色为深色
                .init();
        userId=new TokenUtil(getBaseContext()).getUserId();
        token=new TokenUtil(getBaseContext()).getToken();
        setupTabs(); // Initialize tabs
        my_dynamic__user_name.setText(new TokenUtil(getBaseContext()).getName());
    }
    /**
     * Although declared after init(), these arrays are instance initializers filled at
     * construction, so they are ready when setupTabs reads them.
     */
    private String[] tabTitles = {"动态 ", "喜欢 "};
    private String[] tabUrls = {"aowu/news/get/list/user?current=", "aowu/news/get/list/like?current="};

    private VideoBean.UserBean user;


}
