/*
 * Home tab holding a one-page pager that shows a MapFragment. init finds the views in rootView,
 * sets a transparent status bar, builds the pager and reads the token from the saved login JSON.
 * It then shows either the rl_nor layout or the refresh button, depending on the user role. A
 * refresh click posts MAP_REFRESH on RxBus and adds a subscription that removes this fragment on
 * LOGIN_OUT_SEND. onDestroyView ends all of those subscriptions.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.CustomViewPager;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class HomePageFragment extends BaseFragment {

    /**
     * Handed to the MapFragment; stays null when the system recreates this fragment through the
     * no-argument constructor.
     */
    private Context context;

    private CommPagerAdapter pagerAdapter;

    private CustomViewPager viewPager;

    private RelativeLayout rl_nor;

    /**
     * Holds the single MapFragment; setViewPagerAdapter adds to it each time init runs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ImageView iv_refresh, iv_history;

    /**
     * Gains one entry per refresh click, since each click subscribes again.
     */
    private ArrayList<Subscription> subscriptionArrayList = new ArrayList<>();

    /**
     * Set only when stored login data exists; otherwise it stays null.
     */
    public String token;

    public HomePageFragment(Context context) {
        this.context = context;
    }

    public HomePageFragment() {
    }

    private void unSubs() {
        for (Subscription subscription : subscriptionArrayList) {
            if (subscription != null) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * 点击刷新回调事件
     *
     * @param v view
     */
    private void RefreshClick(View v) {
        // The refresh request goes out over RxBus rather than as a direct call to the MapFragment.
        RxBus.getDefault().post(new UserActionBean(ActionsKey.MAP_REFRESH));
        LogUtils.d("刷新请求已发送");

        // Each click adds another listener, so after three clicks a logout event runs the removal
        // three times.
        Subscription subscription = RxBus.getDefault().toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean bean) {
                        if (bean.getUserAction() == ActionsKey.LOGIN_OUT_SEND) {
                            // The removal goes through the activity's fragment manager, which
                            // holds this fragment, not through the child manager that holds the
                            // map.
                            getActivity().getSupportFragmentManager().beginTransaction().remove(HomePageFragment.this).commit();
                        }
                    }
                });
        subscriptionArrayList.add(subscription);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_page;
    }

    /**
     * 创建子碎片和适配器来进行页面切换
     */
    private void setViewPagerAdapter() {
        MapFragment mapFragment = new MapFragment(context);
        fragments.add(mapFragment);
        // The one-entry title array matches the one fragment in the list.
        pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), fragments, new String[]{"圈子"});
        viewPager.setAdapter(pagerAdapter);
    }

    private void initView() {
        viewPager = rootView.findViewById(R.id.viewpager_home);
        rl_nor = rootView.findViewById(R.id.rl_nor);
        iv_refresh = rootView.findViewById(R.id.iv_refresh);
        iv_history = rootView.findViewById(R.id.iv_history);
    }

    @Override
    public void init() {
        initView();

        //透明状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        setViewPagerAdapter();

        String data = SPUtils.getString(getContext(), "userLoginDataInfo");
        // An empty string means no stored login, so the token is left unset.
        if (!data.isEmpty()) {
            UserMyDataBean bean = GsonUtils.fromJson(data, UserMyDataBean.class);
            token = bean.getData().getToken();
            LogUtils.d(data);
        }

        // The "商铺" role shows rl_nor and hides the refresh button; every other role gets the
        // reverse.
        rl_nor.setVisibility(new TokenUtil(getContext()).getUserRole().equals("商铺") ? View.VISIBLE : View.GONE);

        iv_refresh.setVisibility(new TokenUtil(getContext()).getUserRole().equals("商铺") ? View.GONE : View.VISIBLE);

        iv_refresh.setOnClickListener(v -> RefreshClick(v));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscriptions after the view is torn down, skipping null and already-ended
        // ones.
        unSubs();
    }
}
