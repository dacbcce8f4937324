/*
 * Displays one topic: start() packs the topic id, cover image URL, name and post count into
 * extras, and init() reads them back to fill the header and build two tabs. Each tab is a
 * SearchTopicShowFragment for the same topic id with a different type code, paged by a ViewPager
 * that the XTabLayout follows. The search field opens the search page and the back view finishes
 * the activity.
 */
package com.cyravel.xtapplication.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.SearchTopicShowFragment;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class TopicActivity extends BaseActivity {

    /**
     * Extra keys here must match the ones read in init(); an id or count left out falls back to 0
     * there.
     */
    public static void start(Context context, int topicTagId, String topicHead, String topicTagName, int topicTagNewsNum) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topicTagId", topicTagId);
        intent.putExtra("topicHead", topicHead);
        intent.putExtra("topicTagName", topicTagName);
        intent.putExtra("topicTagNewsNum", topicTagNewsNum);
        context.startActivity(intent);
    }

    private TextView searchText;//搜索
    private TextView backView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CircleImageView topicHeadImage;
    private TextView topicNameView, topicNumView;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles and type codes are paired by index: the first tab gets type 1, the second type 2.
     */
    private String[] tabTitles = {"热门", "最新"};

    private int[] tagTypes = {1, 2};

    @Override
    public int setLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void init() {
        // Views must be looked up first, since every later step in init() writes to them.
        initView();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true).init();
        Intent intent = getIntent();
        // With no launching intent there is no topic to show, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        int topicTagId = intent.getIntExtra("topicTagId", 0);
        String topicHead = intent.getStringExtra("topicHead");
        String topicTagName = intent.getStringExtra("topicTagName");
        int topicTagNewsNum = intent.getIntExtra("topicTagNewsNum", 0);

        // A null or empty URL skips Glide and leaves the image view as the layout sets it.
        if (!TextUtils.isEmpty(topicHead)) {
            Glide.with(getBaseContext())
                    .load(topicHead)
                    .centerCrop()
                    .into(topicHeadImage);
        }

        topicNameView.setText(topicTagName);
        // For example a count of 12 shows as "12" followed by the fixed suffix.
        topicNumView.setText(topicTagNewsNum + "条相关帖子");

        backView.setOnClickListener(this :: onBackClick);
        searchText.setOnClickListener(this :: onSearchClick);
        setupTabs(topicTagId);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(getBaseContext(), SearchPageActivity.class));
        // Swaps in custom enter and exit animations for the transition just started.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    private void setupTabs(int topicTagId) {
        // Each fragment is created with the type code from the same index as its tab's title.
        fragments.add(new SearchTopicShowFragment(tagTypes[0], topicTagId));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        fragments.add(new SearchTopicShowFragment(tagTypes[1], topicTagId));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        CommPagerAdapter commPagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(commPagerAdapter);
        // Linking the tab bar to the pager keeps selecting a tab and swiping a page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initView() {
        searchText = findViewById(R.id.et_search);
        backView = findViewById(R.id.tv_back);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        appBarLayout = findViewById(R.id.user_appbarlayout);
        topicHeadImage = findViewById(R.id.iv_topic_head);
        topicNameView = findViewById(R.id.tv_topic_name);
        topicNumView = findViewById(R.id.tv_topic_num);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pet_type_viewpager);
    }
}
