/*
 * Shows two FansFragment pages, follows and fans, in a ViewPager with a tab for each. titles and
 * urls are parallel arrays, so page i is built from titles[i] and urls[i], and both arrays have to
 * stay the same length and in the same order. The token is read once in init and handed to every
 * fragment, and the user name comes from the same TokenUtil store. The pager adapter receives the
 * same titles array that labels the tabs.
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
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.FansFragment;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 我的关注/粉丝
 * The type Focus activity.
 */
public class FocusActivity extends BaseActivity {


    //选项卡
    @BindView(R.id.focus_tab_layout)
    public XTabLayout tabLayout;
    //左右滑动切换
    @BindView(R.id.focus_viewpager)
    public ViewPager viewPager;
    //返回按钮
    @BindView(R.id.focus_return)
    public ImageView focus_return;
    //用户名
    @BindView(R.id.text_focus_user_name)
    public TextView text_focus_user_name;

    //分栏页面列表
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //适配器
    private CommPagerAdapter pagerAdapter;
    //选项名
    private String[] titles = {"关注", "粉丝"};
    /**
     * Request paths indexed like titles; index 1, for example, pairs "粉丝" with the fans-list path.
     */
    private String[] urls = {"aowu/attention/get/follow/list", "aowu/attention/get/fans/list"};
    //token
    private String token;


    @Override
    public int setLayoutId() {
        return R.layout.activity_focus;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        //获取token
        token = new TokenUtil(getBaseContext()).getToken();
        //用户名
        text_focus_user_name.setText(new TokenUtil(getBaseContext()).getName());
        //填充选项卡
        for (int i = 0; i < titles.length; i++) {
            // The loop runs over titles.length, so a urls array shorter than titles would throw
            // ArrayIndexOutOfBoundsException here.
            fragments.add(new FansFragment(token,urls[i],titles[i]));
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        //设置适配器
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The fragments list has to be filled before this point, because the adapter is built from
        // it.
        viewPager.setAdapter(pagerAdapter);
        //TabLayout随着ViewPage滚动
        tabLayout.setupWithViewPager(viewPager);
        //返回按钮
        focus_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
