/*
 * Shows a feed of followed content in a RecyclerView, with pull-to-refresh and pull-up paging.
 * Once the follow pages run out, a pull-up fetches pages of recommended users instead. Each HTTP
 * call is enqueued on OkHttp, and most results are posted to the UI thread, where they become
 * ConcernDataBean items whose stored index matches their position in dataList. The first load
 * builds the adapter and its click listeners; later pages are appended through the adapter, and a
 * refresh clears and refills it. Follow clicks send a follow request and flip the item's attention
 * label on success; RxBus events can reload the list or flip a label or a like until the view is
 * destroyed.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.ConcernDataBean;
import com.cyravel.xtapplication.logic.bean.community.FollowDataBean;
import com.cyravel.xtapplication.logic.bean.community.RecommendFollowUserDataBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.ConcernAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.SoundPoolUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ConcernFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView retryText;
    private ConcernAdapter adapter;
    /**
     * Read from the saved login JSON in init and sent as the AO-TOKEN header on every request;
     * stays null when no login data is saved.
     */
    private String token;
    /**
     * Id of the logged-in user, left at 0 without login data; a head click on an item with this id
     * opens no profile page.
     */
    private long userId;
    /**
     * Page size used by the follow list, load-more and recommend requests alike.
     */
    private int pageSize=10;
    /**
     * Follow page for the next load-more: raised before the request and lowered again when it
     * fails, so the next pull-up asks for the same page; refresh sets it back to 1.
     */
    private int currentPage=1;
    /**
     * Last recommend page asked for, with 0 meaning none yet; it is raised before each request, so
     * the first recommend request is page 1.
     */
    private int recommendPage=0;//推荐页码
    /**
     * Follow and head clicks are ignored for items whose index is not greater than this value. It
     * starts at 0, goes back to 0 on refresh, and is otherwise only changed when a load-more
     * reaches the last follow page.
     */
    private int recommendStartIndex;//推荐用户起始下标
    /**
     * Chooses what a pull-up loads: false asks for the next follow page, true for the next
     * recommend page. It becomes true when a follow reply reports page >= last, for example page 3
     * of last 3.
     */
    private boolean isRecommendMode=false;
    /**
     * Allows one follow request at a time. It is cleared on click and set again on network
     * failure, on a non-success or unreadable reply, or in toggleAttention.
     */
    private boolean followEnabled =true;//关注是否可用


    /**
     * Backing list for the adapter and for click lookups by adapter position. Items are appended
     * with index size+i, so an item's index equals its position while nothing is removed from the
     * middle.
     */
    private List<ConcernDataBean> dataList=new ArrayList<>();
    /**
     * Holds the RxBus subscriptions made in init so onDestroyView can end them.
     */
    private ArrayList<Subscription> subscriptions=new ArrayList<>();
    @Override
    public int setLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    public void init() {
        // Must run first, because every step below uses the views it looks up.
        initView();

        // An empty saved string skips parsing, leaving token null and userId 0 for the requests
        // that follow.
        String userLoginDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        if (!userLoginDataInfo.isEmpty()) {
            UserMyDataBean userDataBean = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            token = userDataBean.getData().getToken();
             userId=userDataBean.getData().getUserId();
        }

        // The reply is handled in a runnable posted to the UI thread, so it runs after init
        // returns and after the layout manager below has been set.
        requestFollowList();//关注列表http请求

        retryText.setOnClickListener(this::onRetryClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // In recommend mode the recommend counter moves on; otherwise the follow page
                // counter does. The failure paths of both requests step their counter back.
                if (isRecommendMode){
                    recommendPage++;
                    requestRecommendUsers(recommendPage);
                }else {
                    currentPage++;
                    loadMoreFollowList(currentPage);
                }


            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request is asynchronous, so setting the page here happens before the reply;
                // resetFollowList sets it to 1 again when the reply arrives.
                refreshFollowList(true);//关注列表http请求
                currentPage=1;
            }
        });

       // Events arrive through RxBus and are matched on their action key; events with other keys
       // are ignored.
       Subscription subscribe = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionBean) {
                switch (userActionBean.getUserAction()){
                    // Reloads without the sound, and only when ActivityUtils.isActivityAlive accepts the context.
                    case ActionsKey.DELETESUCCESS:
                        if (ActivityUtils.isActivityAlive(getContext())) {
                            currentPage=1;
                            refreshFollowList(false);//关注列表http请求
                        }
                        break;
                    case ActionsKey.ConcernFragmentREFRESHUSER:
                        // The event's unread-sum field is used as the list position whose
                        // attention label is flipped.
                        toggleAttention(userActionBean.getUnReadSum());//切换对应位置用户的关注状态
                        break;
                    case ActionsKey.LIKEFINISH://动态点赞
                        // Nothing is listed before the first load has shown its list.
                        if (adapter == null) {
                            break;
                        }
                        // Only follow items that are not the empty placeholder have a dynamic
                        // bean; each one whose news id matches the event is flipped.
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if (adapter.getDatas().get(i).isType() && !adapter.getDatas().get(i).isNull()){
                                if (Long.compare(adapter.getDatas().get(i).getDynamicDataBean().getNewsId(), userActionBean.getNewsId())==0){
                                    String like = adapter.getDatas().get(i).getDynamicDataBean().getLike();
                                    // Worked example: like "点赞" and likeNum 5 become like "取消",
                                    // and since the new value is not "点赞" the count becomes 4;
                                    // flipping again gives "点赞" and 5.
                                    adapter.getDatas().get(i).getDynamicDataBean().setLike(like.equals("点赞")?"取消":"点赞");
                                    int likeNum = adapter.getDatas().get(i).getDynamicDataBean().getLikeNum();
                                    //按切换后的点赞状态调整点赞数
                                    adapter.getDatas().get(i).getDynamicDataBean().setLikeNum(adapter.getDatas().get(i).getDynamicDataBean().getLike().equals("点赞")?likeNum+1:likeNum-1);
                                    // Redraws only that row; change animations are turned off
                                    // where the adapter is attached, so the row does not flash.
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                        break;
                }
            }
        });
        subscriptions.add(subscribe);
    }


    private void initView() {
        // Ids come from R.layout.fragment_concern; emptyLayout is the no-network page and
        // retryText is its retry button.
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerview);
        emptyLayout=(RelativeLayout)rootView.findViewById(R.id.rl_nor);
        refreshLayout=(SmartRefreshLayout)rootView.findViewById(R.id.smartRefreshLayout);
        retryText=(TextView)rootView.findViewById(R.id.tv_try);
    }

    private void onRetryClick(View view) {//点击没有网络重试重新加载列表数据
        // Shows the list area again before the new request; if the request fails again,
        // showNoNetwork hides it once more.
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        requestFollowList();//关注列表http请求
    }

    private void unsubscribeAll(){
        for (Subscription subscription:subscriptions){
            // Entries already ended are skipped, so calling this more than once does nothing
            // extra.
            if (subscription!=null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the event subscription before the view goes away, so later events do not touch the
        // destroyed views or the adapter.
        unsubscribeAll();
        super.onDestroyView();
    }

    /**
     * Loads follow page 1 for the first load and for retry. The reply is sorted by its msg text: a
     * success builds the list, two login-state messages log the user out, and any other text is
     * shown as a toast.
     */
    private void requestFollowList(){//请求关注列表数据
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://api.example/aowu/news/get/list/attention?current=1&size=" + pageSize)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Any network failure, such as no connection or a timeout, replaces the list with
                // the retry page.
                showNoNetworkOnUiThread();//没有网络

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    FollowDataBean bean = GsonUtils.fromJson(string, FollowDataBean.class);
                    // A null msg or a body that does not parse throws, and the catch below only
                    // prints it, so the screen stays as it was.
                    if (bean.getMsg().equals("请求成功！")){
                        showFollowList(bean);//判断关注列表是否为空，查看推荐列表
                    }else if (bean.getMsg().equals("异地登录！") || bean.getMsg().equals("登录超时或未登录！")){
                        ToastUtils.showShort(bean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        // Logs the user out through ActivityUtil using this fragment's context and
                        // activity.
                        activityUtil.logOut(getContext(),getActivity());
                    }else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showNoNetworkOnUiThread(){
        ThreadUtils.runOnUiThread(()->//在主线程展示无网络界面
                showNoNetwork());
    }


    private void showNoNetwork(){//无网络展示界面
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }



    /**
     * Builds a new adapter over dataList and attaches it. An empty follow page gets a placeholder
     * item, follow and head listeners, and an immediate request for recommend page 1; a page with
     * content gets picture, video, follow and head listeners instead.
     */
    private void showFollowList(FollowDataBean bean) {//解析关注

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                List<ConcernDataBean> list=new ArrayList<>();
                // Indices start at 0 because dataList is empty on the first load and is cleared
                // before a refresh reaches this method.
                for (int i = 0; i < bean.getData().getContent().size(); i++) {
                    ConcernDataBean concernDataBean=new ConcernDataBean(bean.getData().getContent().get(i),i,true);
                    list.add(concernDataBean);
                }
                // Only switches the pull-up mode; recommendStartIndex is left as it is, 0 on a
                // first load.
                if (bean.getData().getPagination().getPage()>=bean.getData().getPagination().getLast()){
                    LogUtils.d("最后一页了");

                    isRecommendMode=true;//关注列表最后一页后使用推荐模式，逐页请求推荐列表

                    LogUtils.d("转为推荐用户");
                }else {
                    LogUtils.d("不是最后一页了");
                }
                // With no followed content, the placeholder fills position 0 and recommended users
                // follow it from index 1, so they pass the recommendStartIndex check of 0.
                if (list.size() == 0){
                    list.add(new ConcernDataBean(true,true));//第1个关注项为空
                    dataList.addAll(list);
                    adapter = new ConcernAdapter(getContext(), dataList);
                    LogUtils.d(dataList.size());
                    adapter.setFollowClickListener(new ConcernAdapter.FollowClickListener() {
                        @Override
                        public void onFollowClick(View view, int position) {
                            // Items whose index does not exceed recommendStartIndex are ignored,
                            // as is any click while a follow request is running; the item's index
                            // is passed on as the position to flip later.
                            if (dataList.get(position).getIndex()> recommendStartIndex) {
                                //followEnabled 默认为true，当有一项关注请求时，置为false，请求成功或失败后置为true
                                if (followEnabled){
                                    followEnabled =false;
                                    followUser(dataList.get(position).getUserDataBean().getUserId(),dataList.get(position).getIndex());//执行关注行为
                                    LogUtils.d("序号"+dataList.get(position).getIndex());
                                }
                            }
                        }
                    });
                    adapter.setHeadClickListener(new ConcernAdapter.HeadClickListener() {
                        @Override
                        public void onHeadClick(View view, int position) {
                            if (dataList.get(position).getIndex()> recommendStartIndex) {
                                // Ids are compared with Long.compare, so a click on the user's own
                                // entry only logs.
                                if (Long.compare(userId, dataList.get(position).getUserDataBean().getUserId()) == 0) {
                                    LogUtils.d("与当前登录用户id相同");
                                } else {
                                    LogUtils.d("与当前登录用户id不同");
                                    Intent intent=new Intent(getContext(),MyHomePageActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putLong("userId",dataList.get(position).getUserDataBean().getUserId());
                                    bundle.putInt("position",position);
                                    bundle.putInt("type",5);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//禁用局部刷新时的闪烁动画，在Adapter中使用notifyItemChanged(position)与本句结合使用
                    // Keeps up to 10 off-screen rows built, which lowers rebinding while scrolling
                    // back.
                    recyclerView.setItemViewCacheSize(10);//缓存10个不可见的列表项
                    recyclerView.setAdapter(adapter);
                    // Moves the counter from 0 to 1, so a later pull-up in recommend mode asks for
                    // page 2.
                    recommendPage++;//调用推荐列表第一页
                    requestRecommendUsers(recommendPage);//推荐用户http请求
                }else {
                    // Picture and video clicks open the detail page with the news id and the
                    // author's user id taken from the clicked item's dynamic bean.
                    dataList.addAll(list);
                    adapter = new ConcernAdapter(getContext(), dataList);
                    adapter.setPictureClickListener(new ConcernAdapter.PictureClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent=new Intent(getContext(), PicDetailsActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putLong("newsId",dataList.get(position).getDynamicDataBean().getNewsId());
                            bundle.putLong("userId",dataList.get(position).getDynamicDataBean().getUserId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    adapter.setVideoClickListener(new ConcernAdapter.VideoClickListener() {
                        @Override
                        public void onVideoClick(View view, int position) {
                            Intent intent=new Intent(getContext(), VideoDetailsActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putLong("newsId",dataList.get(position).getDynamicDataBean().getNewsId());
                            bundle.putLong("userId",dataList.get(position).getDynamicDataBean().getUserId());
                            bundle.putString("coverUrl",dataList.get(position).getDynamicDataBean().getNewsCoverUrl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    adapter.setFollowClickListener(new ConcernAdapter.FollowClickListener() {
                        @Override
                        public void onFollowClick(View view, int position) {
                            // Same follow and head rules as in the empty branch: only items past
                            // recommendStartIndex react, and only one follow request runs at a
                            // time.
                            if (dataList.get(position).getIndex()>recommendStartIndex){
                                //followEnabled 默认为true，当有一项关注请求时，置为false，请求成功或失败后置为true
                                if (followEnabled){
                                    followEnabled =false;

                                    followUser(dataList.get(position).getUserDataBean().getUserId(),dataList.get(position).getIndex());//执行关注行为
                                    LogUtils.d("序号"+dataList.get(position).getIndex());
                                }
                            }
                        }
                    });
                    adapter.setHeadClickListener(new ConcernAdapter.HeadClickListener() {
                        @Override
                        public void onHeadClick(View view, int position) {
                            if (dataList.get(position).getIndex()>recommendStartIndex){
                                if (Long.compare(userId, dataList.get(position).getUserDataBean().getUserId()) != 0) {
                                    Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("userId", dataList.get(position).getUserDataBean().getUserId());
                                    bundle.putInt("position", position);
                                    bundle.putInt("type", 5);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//禁用局部刷新时的闪烁动画，在Adapter中使用notifyItemChanged(position)与本句结合使用
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * The position is the item index sent by followUser or the RxBus event, and it is used
     * directly as a list position. Any label other than "关注" becomes "关注", and "关注" becomes "取消".
     */
    private void toggleAttention(int position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.getDatas().get(position).getUserDataBean().getAttention().equals("关注")){
                    adapter.getDatas().get(position).getUserDataBean().setAttention("取消");
                }else {
                    adapter.getDatas().get(position).getUserDataBean().setAttention("关注");
                }
                LogUtils.d("序号"+position);
                adapter.notifyItemChanged(position);

                // Set after the label flip, so a new follow click is accepted only once this row
                // has been updated.
                followEnabled =true;//关注行为执行成功后置为true
            }
        });
    }

    /**
     * Appends a follow page with indices continuing from the current size; for example, 10 items
     * plus a page of 3 gives indices 10, 11 and 12. The load-more footer is finished in both
     * branches.
     */
    private void appendFollowList(FollowDataBean bean) {//解析关注
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("加载更多" + (bean.getData().getPagination().getLast() == bean.getData().getPagination().getPage()));
                int size=dataList.size();
                List<ConcernDataBean> list=new ArrayList<>();
                for (int i = 0; i < bean.getData().getContent().size(); i++) {
                    ConcernDataBean concernDataBean=new ConcernDataBean(bean.getData().getContent().get(i),size+i,true);
                    list.add(concernDataBean);
                }
                adapter.addDatas(list);
                if (bean.getData().getPagination().getPage() >= bean.getData().getPagination().getLast()) {
                    LogUtils.d("最后一页了");
                    // Read after adapter.addDatas; where that appends to dataList, with 13 items
                    // this is 12, the last follow item, so only recommended users added later
                    // accept follow and head clicks.
                    recommendStartIndex = dataList.size() - 1;//标记推荐用户起始下标
                    isRecommendMode=true;//关注列表最后一页后使用推荐模式，逐页请求推荐列表

                    LogUtils.d("转为推荐用户");
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                    LogUtils.d("不是最后一页了");
                }
            }
        });
    }

    /**
     * Appends a recommend page after all existing items, with indices continuing from
     * dataList.size().
     */
    private void appendRecommendUsers(RecommendFollowUserDataBean bean) {//解析推荐用户
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int size = dataList.size();
                List<ConcernDataBean> list=new ArrayList<>();
                for (int i = 0; i < bean.getData().getContent().size(); i++) {
                    // Recommended users are built with false, unlike the true used for follow
                    // items. The 4017 like handler only touches items whose isType() is true. They
                    // are added through the adapter, whose list is dataList.
                    ConcernDataBean concernDataBean=new ConcernDataBean(bean.getData().getContent().get(i),size+i,false);
                    list.add(concernDataBean);
                }
                adapter.addDatas(list);
                // On the last recommend page the footer switches to no-more-data, which blocks
                // further pull-ups until resetFollowList clears it.
                if (bean.getData().getPagination().getPage() >= bean.getData().getPagination().getLast()) {
                    LogUtils.d("最后一页了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                    LogUtils.d("不是最后一页了");
                }
            }
        });
    }


    /**
     * 此方法在刷新时被调用
     */
    private void refreshFollowList(boolean showDialog){//刷新列表
        // Asks for follow page 1 like the first load, but passes the reply to resetFollowList
        // without checking its msg.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.example/aowu/news/get/list/attention?current=1&size="+pageSize)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // The refresh ends as failed and the current list stays on screen.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    FollowDataBean followDataBean = GsonUtils.fromJson(string, FollowDataBean.class);
                    LogUtils.d("刷新"+(followDataBean.getData().getPagination().getLast() == followDataBean.getData().getPagination().getPage()));

                    // A null data section throws in the log line above, so resetFollowList is
                    // skipped and the refresh header is not finished here.
                    resetFollowList(followDataBean,showDialog);//更新关注
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Requests the given follow page; on success it is appended, otherwise the page counter is
     * stepped back and the footer is finished as failed.
     */
    private void loadMoreFollowList(int page) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.example/aowu/news/get/list/attention?current="+page+"&size="+pageSize)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Steps back the increment made in onLoadMore, so page 2 that fails is asked for
                // again on the next pull-up.
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    FollowDataBean bean=GsonUtils.fromJson(string,FollowDataBean.class);
                    if (bean.getMsg().equals("请求成功！")) {
                        appendFollowList(bean);
                    } else {
                        // A reply without the success text is handled like a network failure, with
                        // its msg also shown as a toast.
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the list after a pull-to-refresh. Order matters: end the refresh, re-enable loading
     * more (it may have been switched off after the last recommend page), leave recommend mode
     * unless this is the last follow page, as on the first load, set the follow page counter to 1
     * and the recommend counter to 0, clear dataList and the adapter, then refill with indices
     * from 0. The sound plays only when showDialog is true.
     */
    private void resetFollowList(FollowDataBean bean, boolean showDialog) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showDialog) {
                    // Pull-to-refresh passes true; the reload after a delete event passes false
                    // and plays no sound.
                    SoundPoolUtil.getInstance(getContext()).play(1);//播放音效
                }
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);

                //关注和推荐数据都要清空
                currentPage = 1;
                recommendPage=0;
                isRecommendMode=bean.getData().getPagination().getPage()>=bean.getData().getPagination().getLast();
                recommendStartIndex=0;
                dataList.clear();
                // With no adapter yet, as when the first load failed or was empty of data,
                // showFollowList builds one from this reply into the cleared dataList.
                if (adapter == null) {
                    showFollowList(bean);
                    return;
                }
                // Clears the adapter's rows before refilling, so the new page is not added after
                // the old items.
                adapter.clearDatas();

                List<ConcernDataBean> list=new ArrayList<>();
                for (int i = 0; i < bean.getData().getContent().size(); i++) {
                    // Indices restart at 0 to match the cleared list, so stored indices keep
                    // matching positions.
                    ConcernDataBean concernDataBean=new ConcernDataBean(bean.getData().getContent().get(i),i,true);
                    list.add(concernDataBean);
                }
                adapter.addDatas(list);
            }
        });
    }

    /**
     * Sends a follow request for the given user with an empty JSON body; on success
     * toggleAttention flips the item at position, and on every other outcome followEnabled is set
     * back to true.
     */
    private void followUser(long userId,int position) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",this.token)
                .url("https://api.example/aowu/attention/follow?userId="+userId)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                followEnabled =true;//关注行为执行失败后置为true
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    BackBean bean=GsonUtils.fromJson(string,BackBean.class);
                    if (bean.getMsg().equals("请求成功！")){
                        // followEnabled stays false until toggleAttention has flipped the row on
                        // the UI thread.
                        toggleAttention(position);//关注成功
                    }else {
                        followEnabled =true;//关注行为执行失败后置为true
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed still frees the follow button, so a later
                    // click can retry.
                    followEnabled =true;
                }
            }
        });
    }

    /**
     * Asks for one recommend page; a success appends it, another msg is shown as a toast, and a
     * network failure steps the page counter back.
     */
    private void requestRecommendUsers(int recommendPage) {//推荐用户
        // The parameter hides the field of the same name, which is why the failure path changes
        // the field through ConcernFragment.this.
        LogUtils.d(recommendPage+"");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", this.token)
                .url("https://api.example/aowu/news/get/recommend/page/list?current=" + recommendPage + "&size=" + pageSize)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Ends the pending load-more as failed so the footer does not stay spinning, and
                // the next pull-up asks for the same page.
                ConcernFragment.this.recommendPage--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);
                    RecommendFollowUserDataBean bean = GsonUtils.fromJson(string, RecommendFollowUserDataBean.class);
                    if (bean.getMsg().equals("请求成功！")) {
                        appendRecommendUsers(bean);//解析数据
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 回到第一条数据
     */
    public void scrollToTop() {
        // The smooth scroll animates toward the top, and after 500 ms the immediate scroll puts
        // row 0 in place wherever the animation has got to.
        recyclerView.smoothScrollToPosition(0);
        ThreadUtils.runOnUiThreadDelayed(()->
                        scrollToTopImmediately(),
                500);
    }

    private void scrollToTopImmediately(){
        recyclerView.scrollToPosition(0);
    }

}
