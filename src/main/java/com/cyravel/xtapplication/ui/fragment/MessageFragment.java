package com.cyravel.xtapplication.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.ui.activity.CommentActivity;
import com.cyravel.xtapplication.ui.activity.ConversationActivity;
import com.cyravel.xtapplication.ui.activity.FansActivity;
import com.cyravel.xtapplication.ui.activity.LikeActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.Badge;
import com.cyravel.xtapplication.ui.utils.CustomConversationProvider;
import com.cyravel.xtapplication.ui.utils.QBadgeView;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;

/**
 * 消息页：新的赞、评论、粉丝入口（带未读数）和融云会话列表。未读总数以 UserActionBean(4016) 发给主页的角标。
 */
public class MessageFragment extends BaseFragment {
    private static final String[] NEW_LISTS = {"like", "comment", "fans"};
    private final int[] newCounts = new int[3];
    private final Badge[] badges = new Badge[3];
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    private static boolean providerAdded;

    /**
     * The host's context comes from the fragment itself once it is attached.
     */
    public MessageFragment(Context context) {
    }

    public MessageFragment() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void init() {
        int[] ids = {R.id.fl_message_like, R.id.fl_message_comment, R.id.fl_message_fans};
        Class<?>[] screens = {LikeActivity.class, CommentActivity.class, FansActivity.class};
        for (int i = 0; i < 3; i++) {
            Class<?> screen = screens[i];
            View entry = rootView.findViewById(ids[i]);
            entry.setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
            badges[i] = new QBadgeView(getContext()).bindTarget(entry);
        }

        // 会话列表的行样式只注册一次（注册表属于整个进程）
        if (!providerAdded) {
            RongConfigCenter.conversationListConfig().getProviderManager().addProvider(new CustomConversationProvider());
            providerAdded = true;
        }
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                // The broadcast account has no home page.
                if (Long.parseLong(targetId) == 1377630891966205955L) {
                    return false;
                }
                Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("userId", Long.parseLong(targetId));
                bundle.putInt("position", 0);
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation conversation) {
                String targetId = conversation.mCore.getTargetId();
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                Intent intent = new Intent(getContext(), ConversationActivity.class);
                intent.putExtra("ConversationType", conversation.mCore.getConversationType().getName().toLowerCase());
                intent.putExtra("targetId", targetId);
                intent.putExtra("title", userInfo != null ? userInfo.getName() : targetId);
                startActivity(intent);
                return true;
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_conversation_list, new ConversationListFragment()).commit();

        // 4015: the message screens were read, so the counts are fetched again.
        subscriptions.add(RxBus.getDefault().toObservable(UserActionBean.class).subscribe(userActionBean -> {
            if (userActionBean.getUserAction() == ActionsKey.MESSAGELIKEGET) {
                requestNewCounts();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        requestNewCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    // 新的赞、评论、粉丝各有一个列表；带 unread 只取未读的（不标已读），其长度即未读数
    private void requestNewCounts() {
        for (int i = 0; i < 3; i++) {
            int index = i;
            Request request = new Request.Builder()
                    .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                    .url("https://www.backend.example/aowu/info/get/new/" + NEW_LISTS[i] + "/list?unread=1")
                    .get()
                    .build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtils.d(call + "请求失败");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        JsonObject bean = GsonUtils.fromJson(response.body().string(), JsonObject.class);
                        String msg = bean.get("msg").getAsString();
                        if (msg.equals("请求成功！")) {
                            newCounts[index] = bean.getAsJsonArray("data").size();
                            ThreadUtils.runOnUiThread(() -> showCounts());
                        } else if (msg.equals("异地登录！") || msg.equals("登录超时或未登录！")) {
                            ToastUtils.showShort(msg);
                            ActivityUtil.logOut(getContext(), getActivity());
                        } else {
                            ToastUtils.showShort(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 更新入口角标，并把新消息数与私信未读数之和发给主页
    private void showCounts() {
        for (int i = 0; i < 3; i++) {
            badges[i].setBadgeNumber(newCounts[i]);
        }
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer chatUnread) {
                RxBus.getDefault().post(new UserActionBean(ActionsKey.MESSAGEGETUNREAD, newCounts[0] + newCounts[1] + newCounts[2] + chatUnread));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
