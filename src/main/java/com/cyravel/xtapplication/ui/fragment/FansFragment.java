/*
 * Shows a pull-to-refresh list of users fetched from a backend path given at construction, with an
 * empty-state text built from the hint. requestFans sends a GET with the token header and receives
 * the reply on OkHttp's callback thread. On the success message, FansListUpdater runs on the UI
 * thread and installs a fresh FansAdapter wired to ProfileClickListener and FollowClickListener. A
 * follow click comes back through the static followUser to requestFollow, which updates that row's
 * attentionType, redraws the row and posts RxBus events. Among those events is the 4209 action
 * that this fragment's own subscription answers with another requestFans.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.FocusBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.ui.adapter.FansAdapter;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.DatasKey;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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

public class FansFragment extends BaseFragment {

    /**
     * Sent as the AO-TOKEN header on both requests; survives recreation through the saved-state
     * bundle.
     */
    private String token;

    @BindView(R.id.fragment_fans_recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rl_nor)
    public RelativeLayout rl_nor;

    @BindView(R.id.tv_nor)
    public TextView tv_nor;

    /**
     * Kept by the fragment; the adapter is instead built from each reply's own data list.
     */
    private List<FocusBean> mDataList = new ArrayList<>();

    /**
     * Null until the first successful load; each later success replaces it through setAdapter.
     */
    private FansAdapter adapter;

    /**
     * One flag for the whole fragment, set when a "互相关注" or "已关注" row is toggled off. The next
     * "被关注" row toggled on then becomes "互相关注" if it was true, or "已关注" otherwise.
     */
    private boolean isHu = false;

    /**
     * Appended to the base URL in requestFans, so the same class can load different lists.
     */
    private String path;

    /**
     * Appended to the "还没有" prefix in init to form the empty-state text.
     */
    private String hint;
    /**
     * Filled in init and emptied of live subscriptions in onDestroyView.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * The only place token, path and hint get their first values; onSaveInstanceState then carries
     * them across recreation.
     */
    public FansFragment(String token,String path,String hint) {
        this.token = token;
        this.path = path;
        this.hint = hint;
    }

    public FansFragment() {
    }

    /**
     * A fragment that the system recreates comes back through the no-argument constructor, so the
     * constructor's arguments are taken back from the saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first creation, so the values from the argument constructor are kept.
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("token");
            path = savedInstanceState.getString("path");
            hint = savedInstanceState.getString("hint");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("token", token);
        outState.putString("path", path);
        outState.putString("hint", hint);
    }

    /**
     * 供列表回调类访问适配器和关注请求
     */
    public static FansAdapter getAdapter(FansFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the same adapter it stores, so a caller can chain on it.
     */
    public static FansAdapter setAdapter(FansFragment fragment, FansAdapter adapter) {
        fragment.adapter = adapter;
        return adapter;
    }

    /**
     * Gives FollowClickListener, which is outside this class, a way into the private
     * requestFollow.
     */
    public static void followUser(FansFragment fragment, long userId, int position, FocusBean bean) {
        fragment.requestFollow(userId, position, bean);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    public void init() {
        tv_nor.setText("还没有"+hint);
        //获取粉丝
        requestFans();

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取粉丝
                requestFans();
            }
        });
        // 打开的用户主页或本页关注状态改变后(4209)重新加载列表
        Subscription subscribe = RxBus.getDefault().toObservable(UserActionBean.class).subscribe(new Action1<UserActionBean>() {
            @Override
            public void call(UserActionBean userActionBean) {
                if (userActionBean.getUserAction() == 4209) requestFans();
            }
        });
        // Stored so onDestroyView can end it; without that a destroyed view could still trigger
        // requestFans.
        subscriptions.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        // 取消订阅，关闭的列表不再重新加载
        for (Subscription subscription : subscriptions) {
            // Null entries and already-ended subscriptions are skipped.
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 刷新
     */
    private void notifyItem(int position){
        // Called from the OkHttp callback thread, so the adapter update is passed to ThreadUtils.runOnUiThread as a
        // Runnable instead of running here.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 显示粉丝列表
     */
    private void showFans(FocusBean bean) {
        // The whole list is rebuilt from this reply, not merged with the previous one.
        ThreadUtils.runOnUiThread(new FansListUpdater(this, bean));
    }

    /**
     * 获取粉丝
     */
    private void requestFans() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The token goes in a header and path in the URL; with a null path the URL simply ends in
        // "null".
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/"+path)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");

                // Passing false reports the pull as failed, which also stops the refresh spinner.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String json = null;
                try {
                    // The body can be read only once, so it is kept in json for logging and
                    // parsing.
                    json = response.body().string();

                    LogUtils.d(json);

                    // A parse error or a null msg throws into the catch below, so finishRefresh is
                    // not reached in those cases.
                    FocusBean stringBean = GsonUtils.fromJson(json, FocusBean.class);
                    // The outcome is decided by the exact msg text. Any message other than the
                    // three listed is only passed to ToastUtils.showShort.
                    if (stringBean.getMsg().equals("请求成功！")) {
                        showFans(stringBean);

                    }else if (stringBean.getMsg().equals("异地登录！") || stringBean.getMsg().equals("登录超时或未登录！")){
                        ToastUtils.showShort(stringBean.getMsg());
                        // Both session-error messages show a toast and then log out through
                        // ActivityUtil.
                        new ActivityUtil().logOut(getContext(),getActivity());
                    }else {
                        ToastUtils.showShort(stringBean.getMsg());
                    }
                    // Reached after each of the three msg branches, so the spinner stops whether
                    // or not the load succeeded.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setNoMoreData(false);//重置没有更多数据的状态
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        call.enqueue(callback);
    }

    private void requestFollow(long userId,int position,FocusBean stringBean){

        OkHttpClient okHttpClient = new OkHttpClient();
        // The POST carries an empty JSON body; the target user goes in the userId query parameter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/attention/follow?userId="+userId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求商家信息失败");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d(string);

                    // The reply is only logged; the row changes once any response arrives. For
                    // example, "互相关注" becomes "被关注" with isHu true, and a second click turns it
                    // back to "互相关注".
                    switch (stringBean.getData().get(position).getAttentionType()){

                        case "互相关注":
                            stringBean.getData().get(position).setAttentionType("被关注");
                            isHu = true;
                            break;
                        case "已关注":
                            stringBean.getData().get(position).setAttentionType("被关注");
                            isHu = false;
                            break;
                        case "被关注":
                            if (isHu){
                                stringBean.getData().get(position).setAttentionType("互相关注");
                            }else {
                                stringBean.getData().get(position).setAttentionType("已关注");
                            }
                            break;
                        // Unrecognised types are left as they are, but the row is still redrawn
                        // and the events are still posted.
                        default:
                    }
                    // Only the one row is redrawn; the adapter keeps the same bean list that was
                    // just changed.
                    notifyItem(position);

                    // The 4209 post reaches this fragment's own subscription from init and reloads
                    // the whole list.
                    RxBus.getDefault().post(new UserActionBean(4209));
                    RxBus.getDefault().post(new UserActionBean(DatasKey.REFRESH));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        call.enqueue(callback);

    }

}
