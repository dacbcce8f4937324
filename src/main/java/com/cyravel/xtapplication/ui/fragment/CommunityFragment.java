/*
 * Shows a screen with three swipeable pages, a tab strip, a search icon and handling for logout.
 * setupTabs builds the three child pages, connects them through a pager adapter to the ViewPager
 * and the tab strip, and starts on the middle tab. A quick second tap on the current tab scrolls
 * that page back to the top. init styles the status bar, builds the tabs, opens search on icon
 * taps and subscribes to user-action events, removing this fragment when a logout action arrives.
 * Subscriptions are kept in a list and ended in onDestroyView.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.ui.activity.SearchPageActivity;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class CommunityFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.tab_title)
    public  XTabLayout tabTitle;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    private CommPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RecommendVideoFragment recommendVideoFragment;
    private CurrentLocationFragment currentLocationFragment;
    private ConcernFragment concernFragment;
    public static int defaultTabIndex=1;//默认标签索引
    //订阅事件集合
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    private Context context;

    /**
     * Keeps the given context so that getContext can return it before the fragment is attached.
     */
    public CommunityFragment(Context context) {
        this.context = context;
    }
    // 短时间内用于存储前次点击时间
    private long previousTapTime = 0L;
    // 用于存储点击的时间
    private long lastTapTime = 0L;





 @Nullable
 @Override
 public Context getContext() {
  // Prefers the constructor's context and otherwise falls back to the fragment's own, which is
  // null while the fragment is not attached.
  return context != null ? context : super.getContext();
 }

    @Override
    public boolean isUseViewPager() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_community;
    }


    /** 订阅后必须要反注册 */
    private void unsubscribeAll() {
        // Null entries and subscriptions that have already ended are skipped. The list is not
        // cleared, so a later call checks isUnsubscribed and does not unsubscribe an entry twice.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    private void onSearchClicked(View v) {
        startActivity(new Intent(getContext(), SearchPageActivity.class));
        // Called right after startActivity so the custom enter and exit animations apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }


    private void setupTabs() {
        currentLocationFragment=new CurrentLocationFragment();
        // 构建视图组件
        recommendVideoFragment = new RecommendVideoFragment();
        concernFragment = new ConcernFragment();
        // The insertion order fixes the page positions: 0 is follow, 1 is recommend and 2 is
        // nearby. The title array and the switch in onTabReselected use the same order.
        fragments.add(concernFragment);
        fragments.add(recommendVideoFragment);
        fragments.add(currentLocationFragment);
        // 初始化标签组件
        tabTitle.addTab(tabTitle.newTab().setText("关注"));
        tabTitle.addTab(tabTitle.newTab().setText("推荐"));
        tabTitle.addTab(tabTitle.newTab().setText("附近"));

        pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), fragments,
            new String[]{"关注", "推荐", "附近"});
        viewPager.setAdapter(pagerAdapter);
        tabTitle.setupWithViewPager(viewPager);
        // Selects position 1, so the screen opens on the recommend page.
        tabTitle.getTabAt(1).select();

        // 标签点击事件
        tabTitle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                // 双击刷新
                previousTapTime = lastTapTime;
                lastTapTime = System.currentTimeMillis();
                // Only two taps less than 300 ms apart count. For example, taps at 10000 and 10200
                // ms give a gap of 200, so the page scrolls up, while a third tap at 10600 ms
                // gives a gap of 400 and does nothing. The first reselect compares against 0, so
                // it never fires.
                if ((lastTapTime - previousTapTime) < 300) {
                    switch (tab.getPosition()) {
          case 0:
                            concernFragment.scrollToTop();
                            break;
                        case 1:
                            //RecommendView刷新
                            recommendVideoFragment.backToTop();
                            break;
                        case 2:
                            //附近页面刷新
                            currentLocationFragment.smoothScrollToTop();
                            break;


                    }


                }

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps the pager in step with taps on the tabs.
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void init() {
     // Makes the status bar transparent with dark icons so they stay readable over the light
     // layout.
     ImmersionBar.with(this)
         .transparentStatusBar()
         .statusBarDarkFont(true)
         .init();
        setupTabs();
        iv_search.setOnClickListener(this::onSearchClicked);
        // The subscription is stored so that onDestroyView can end it; otherwise the bus would
        // keep calling into this fragment after its view is gone.
        subscriptions.add(RxBus.getDefault()
                .toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean s) {
                        if (s.getUserAction()==ActionsKey.LOGIN_OUT_SEND){
              // commit schedules the removal, so it runs later on the main thread rather than
              // inside this callback.
              getActivity().getSupportFragmentManager().beginTransaction().remove(CommunityFragment.this).commit();
                        }
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown, which ends the logout listener together with the view.
        unsubscribeAll(); //取消订阅防止内存泄漏
    }



    /**
     * The framework recreates fragments through this public no-argument constructor. The context
     * field then stays null, and getContext falls back to the host's context.
     */
    public CommunityFragment() {
    }
}
