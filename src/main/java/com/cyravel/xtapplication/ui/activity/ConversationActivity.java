/*
 * Hosts the IMKit conversation screen. init reads the target id, conversation type, block flag and
 * title from the intent, fills in the header, and puts a ConversationFragment into the container.
 * The more button opens a user card with the block state, except for two fixed target ids, where
 * the button is hidden. A conversation click listener routes portrait taps: the current user's own
 * avatar opens the full image, and another user's avatar opens that user's home page. Taps on the
 * more button and on portraits are debounced with FastCilckUtil.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.UserMoreCardDialog;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 融云 IMKit 会话页面的 Activity 容器
 */
public class ConversationActivity extends BaseActivity {

    private String targetId;
    private String title;
    private UserInfo userInfo;
    private Group group;
    private Conversation.ConversationType conversationType;

    private ImageView returnView;
    private TextView titleView;
    private ImageView moreButton;

    private boolean isBlacklisted;
    private String inBlack;


    /**
     * isBlacklisted is true only when the inBlack extra equals the label "拉黑"; a missing or empty
     * extra counts as not blocked. targetId must parse as a long.
     */
    private void onMoreClick(View view) {
        if (!FastCilckUtil.isFastClick()) {
            if (TextUtils.isEmpty(inBlack)) {
                isBlacklisted = false;
            } else {
                isBlacklisted = inBlack.equals("拉黑");
            }

            showUserCard(Long.parseLong(targetId), title, isBlacklisted);
        }
    }

    /**
     * 返回键
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens the more-actions dialog for the given user with its current block state.
     */
    private void showUserCard(long userId, String userName, boolean isBlacklisted) {
        //显示用户更多操作弹出框
        UserMoreCardDialog dialog = new UserMoreCardDialog(userId, userName, isBlacklisted);
        dialog.show(getSupportFragmentManager(), "");
    }


    /**
     * @Description:获取控件
     */
    private void initView() {

        // 上一页ImageButton
        returnView = findViewById(R.id.iv_return);
        titleView = findViewById(R.id.message_title);
        moreButton = findViewById(R.id.iv_more);

    }


    /**
     * 先交给窗口分发触摸事件，未处理时再交给 onTouchEvent
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The window gets the event first, which skips the default Activity step that calls
        // onUserInteraction. Only events the window leaves unhandled reach onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Opens the given image URL full screen in ShowImageActivity under the "res" extra.
     */
    public void openImage(String url) {
        Intent intent = new Intent(ConversationActivity.this, ShowImageActivity.class);
        intent.putExtra("res", url);
        startActivity(intent);
    }




    @Override
    public void init() {

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .init();

        initView();

        //加载界面的
        ConversationFragment fragment = new ConversationFragment();
        Intent intent = getIntent();
        // A null intent closes the screen before any extra is read.
        if (intent == null) {
            finish();
            return;
        }
        targetId = getIntent().getStringExtra("targetId");

        inBlack = getIntent().getStringExtra("inBlack");

        // The ConversationType extra is upper-cased with Locale.US, so for example "private" maps
        // to PRIVATE whatever the device locale. The extra is required and must name an existing
        // constant.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getStringExtra("ConversationType").toUpperCase(Locale.US));
        // 通过内存获取到对应用户的信息
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);

        // 获取传递过来的标题（单聊是用户昵称，群聊是群名称）
        Bundle bundle = intent.getExtras();
        // A non-empty title extra takes priority, then the cached user's name. If neither exists,
        // the header is left as it is and title stays null.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                title = bundle.getString("title");
                titleView.setText(title);
            } else if (userInfo != null) {
                title = userInfo.getName();
                titleView.setText(title);
            }
        }

        // Long.compare(...) == 0 is plain equality. For either of the two listed ids the more
        // button is hidden. targetId must be numeric, or parseLong throws.
        moreButton.setVisibility((Long.compare(Long.parseLong(targetId), 1356233896206798849L) == 0 || Long.compare(Long.parseLong(targetId), 1377630891966205955L) == 0) ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(v -> onMoreClick(v));
        LogUtils.d(title);
        returnView.setOnClickListener(v -> onBackClick(v));
        //[START]Fragment_加载对应的Fragment————————————————

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds before adding the new one.
        transaction.replace(R.id.containerInfo, fragment);
        transaction.commit();
        //[END]Fragment_加载对应的Fragment————————————————

        // 启用新消息提示图标
        RongIM.getInstance().enableNewComingMessageIcon(true);
        // 启用或禁用未读消息数目显示（默认启用）
        RongIM.getInstance().enableUnreadMessageIcon(true);

        // Returning true marks a portrait tap as handled. A false return leaves the tap to IMKit,
        // which happens for fast repeat taps and for the one excluded id.
        RongConfigCenter.conversationConfig().setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {


                if (!FastCilckUtil.isFastClick()) {
                    // Compares the tapped user's id with the stored current-user id. If they are
                    // equal, the tap opens the user's own portrait image full screen.
                    if (Long.compare(Long.parseLong(info.getUserId()), new TokenUtil(getBaseContext()).getUserId()) == 0) {
                        openImage(info.getPortraitUri().toString());
                        return true;
                    } else {
                        if (Long.compare(Long.parseLong(info.getUserId()), 1377630891966205955L) != 0) {

                            long clickUserid = Long.parseLong(info.getUserId());

                            LogUtils.d("跳转用户");
                            //跳转用户页面
                            Intent intent = new Intent(context, MyHomePageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", clickUserid);
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            return true;
                        }
                    }
                }
                return false;
            }

            // The remaining callbacks all return false, leaving long clicks, message taps, link
            // taps and read-receipt taps to IMKit.
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo info, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_conversation;
    }

}
