/*
 * Screen for picking a pet type from three tabs, each a PetTypeFragment shown as one ViewPager
 * page. init sets the status bar, builds the tabs, wires the back and search buttons, and
 * subscribes to PetChooseTypeBean events on RxBus, finishing the screen when one arrives.
 * Subscriptions are kept in a list and released in onDestroy.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.pet.PetChooseTypeBean;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.PetTypeFragment;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class AddPetChooseTheTypeActivity extends BaseActivity {


    private CommPagerAdapter pagerAdapter;
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.iv_search)
    public ImageView iv_search;

    @BindView(R.id.pet_type_viewpager)
    public ViewPager pet_type_viewpager;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;

    private  ArrayList<Subscription> subscriptions=new ArrayList<>();
    private String[]  tabTitles={"猫咪 ","狗狗 ","其他"};

    private ArrayList<Fragment> fragments=new ArrayList<>();

    private  void  unsubscribeAll(){
        for(Subscription subscription:subscriptions){
            // Null entries and subscriptions already ended are skipped, so calling this twice does
            // no harm.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }}
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_add_pet_choose_the_type;
    }
    private  void  onBackClicked(View v){
        finish();
    };

    private  void  onSearchClicked(View v){
        startActivity(new Intent(AddPetChooseTheTypeActivity.this,AddSearchPetTypeActivity.class));
    }

    private void  initTabs(){
        // s[i] is the type name passed to each fragment, while tabTitles[i] is the tab label; the
        // loop runs over tabTitles and indexes s, so both arrays need the same length.
        String[] s={"猫","狗","其他"};
        for(int i=0;i<tabTitles.length;i++){
            PetTypeFragment petTypeCatFragment=new PetTypeFragment(s[i]);
            fragments.add(petTypeCatFragment);
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        pagerAdapter=new CommPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        pet_type_viewpager.setAdapter(pagerAdapter);
        // Linking the tabs to the pager after setAdapter keeps the selected tab and the shown page
        // in step.
        tabLayout.setupWithViewPager(pet_type_viewpager);
    };

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        initTabs();
        iv_back.setOnClickListener(v -> {
            onBackClicked(v);
        });
        iv_search.setOnClickListener(view -> {
            onSearchClicked(view);
        });
       // AddSearchPetTypeActivity posts a PetChooseTypeBean when an item is tapped; receiving one
       // finishes this screen too, so both close together.
       Subscription  subscription = RxBus.getDefault().toObservable(PetChooseTypeBean.class).subscribe(new Action1<PetChooseTypeBean>() {
            @Override
            public void call(PetChooseTypeBean petChooseTypeBean) {
                finish();
            }
        });
        //将订阅添加到列表中，销毁时统一取消
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }
}
