/*
 * Shows one image-and-text post with its comment thread, and lets the signed-in user like,
 * comment, reply, follow the author, copy or delete entries, and open a card dialog. Every server
 * call is an asynchronous OkHttp request that sends the stored token in an AO-TOKEN header.
 * Callbacks run on OkHttp threads, so list and view updates are posted through
 * ThreadUtils.runOnUiThread. Post data goes from loadNewsInfo into bindGraphicDetails, where a
 * type code picks which part of the screen to refresh. Comment pages go from loadComments or
 * loadCommentsPage into bindComments, which flattens comments, preview replies and footer rows
 * into items behind one adapter. Reply paging, like toggles and reloads after sending or deleting
 * then work on the adapter's rows by index, so an index is valid only until the next rebuild.
 */
package com.cyravel.xtapplication.ui.activity;

import rx.functions.Action1;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.CommentDataBean;
import com.cyravel.xtapplication.logic.bean.community.CommunityReplyDataBean;
import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.cyravel.xtapplication.logic.bean.community.ReplyDataBean;
import com.cyravel.xtapplication.logic.bean.community.SendCommentBean;
import com.cyravel.xtapplication.logic.bean.community.SendReplyBean;
import com.cyravel.xtapplication.ui.adapter.GraphicBannerAdapter;
import com.cyravel.xtapplication.ui.adapter.PicDetailsCommentAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.ActionsKey;
import com.cyravel.xtapplication.ui.utils.ActivityUtil;
import com.cyravel.xtapplication.ui.utils.AutoLinkHerfManager;
import com.cyravel.xtapplication.ui.utils.DetailsMoreCardDialog;
import com.cyravel.xtapplication.ui.utils.DialogInputText;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.MyXPopupImageLoader;
import com.cyravel.xtapplication.ui.utils.PicLikeView;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.TokenUtil;
import com.cyravel.xtapplication.ui.utils.autolinktextview.AutoLinkTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;

/**
 * @Description: 图文详情页
 */
public class PicDetailsActivity extends BaseActivity {
    /**
     * Rows handed to each new commentAdapter. Each comment is followed by its preview replies and,
     * when more replies exist, one footer row. bindComments appends to this list on every page and
     * clears it only when called with type 1.
     */
    private ArrayList<CommunityReplyDataBean> items = new ArrayList<>();
    /**
     * Replaced by a new instance on every bindComments call, so its listeners are registered
     * afresh each time. Like toggles and reply paging always act on whichever instance is current
     * when they run.
     */
    private PicDetailsCommentAdapter commentAdapter;
    private RecyclerView commentRecyclerView;
    /**
     * Read once in init and sent as the AO-TOKEN header on every request, so it must be set before
     * the first load starts.
     */
    private String token;
    /**
     * RxBus subscriptions made in init, released by unsubscribeAll from onDestroy.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Rows requested per comment page, by both loadComments and loadCommentsPage.
     */
    private int commentPageSize = 20;
    /**
     * Current comment page. The scroll listener advances it. reload resets it to 1, and so does
     * bindComments when the response was the last page.
     */
    private int commentPage = 1;
    /**
     * Rows requested per reply page. appendReplies and appendRepliesPage also store it on new
     * footer rows and use it to compute the remaining-count label.
     */
    private int replyPageSize = 20;
    /**
     * Page asked for when a comment is first expanded; the footer handler resets it and each
     * loaded page advances it.
     */
    private int replyPage = 1;
    /**
     * Next reply page for each expanded comment, keyed by comment id.
     */
    private final Map<Long, Integer> replyPages = new HashMap<>();
    /**
     * Post author's id from the intent extras. It marks rows written by the author, is the target
     * of follow, is the id opened by the head tap, and gives the author the right to delete any
     * entry.
     */
    private long userId;
    /**
     * Signed-in user's id from TokenUtil. Compared with row writers to allow deletion and to avoid
     * opening the user's own home page.
     */
    private long myUserId;
    /**
     * Post id from the intent. It goes into every post, like and comment-list request.
     */
    private long newsId;
    /**
     * Scratch flag overwritten for each row that is built. It is true when the row's writer equals
     * userId and is passed into the row bean.
     */
    private boolean ownComment = false;
    /**
     * Starts true, so the bottom-scroll listener requests nothing until a comment response sets it
     * from the pagination page and last values.
     */
    private boolean lastPage = true;
    /**
     * Set only by the full post bind (type 0). A type 2 bind swaps its like listener when it is
     * non-null.
     */
    private GraphicBannerAdapter bannerAdapter;

    /**
     * Shared dialog for commenting on the post itself. Each open replaces its send listener, while
     * replies build a new dialog per tap.
     */
    private DialogInputText inputDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pic_details;
    }

    /**
     * Reads the ids, fetches the post and the first comment page, wires the top bar, subscribes to
     * RxBus and sets up paging on scroll. initView must run first because callbacks and listeners
     * use the view fields. The ids and token must be set before the two loads because both go into
     * the requests.
     */
    @Override
    public void init() {
        initView();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        //获取上一个页面传来的参数
        Intent intent = getIntent();
        // Without an intent, both ids keep their default 0 and the loads below use post 0.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            newsId = bundle.getLong("newsId");
            userId = bundle.getLong("userId");
        }
        // Two TokenUtil instances read the token and the signed-in user id. Both reads happen
        // before any request is queued.
        token = new TokenUtil(getBaseContext()).getToken();
        myUserId = new TokenUtil(getBaseContext()).getUserId();
        // Hands the activity's lifecycle to the banner so its playback follows this screen.
        banner.addBannerLifecycleObserver(this);
        //从服务器加载帖子信息
        loadNewsInfo(0);
        //从服务器加载评论内容
        loadComments(0);

        returnButton.setOnClickListener(this::onReturnClick);
        focusText.setOnClickListener(this::onFocusClick);

        // Created once and reused by both post-comment entry points that the type 0 post bind
        // wires up.
        inputDialog = new DialogInputText(PicDetailsActivity.this, "说点什么吧~");

        // Listens on the app-wide RxBus for UserActionBean events. Action 4209 refreshes only the
        // follow button through loadNewsInfo type 3, and DELETESUCCESS closes this screen. The
        // subscription is kept so onDestroy can end it.
        Subscription recyclerSubscription = RxBus.getDefault()
                .toObservable(UserActionBean.class)
                .subscribe(new Action1<UserActionBean>() {
                    @Override
                    public void call(UserActionBean userActionBean) {
                        if (userActionBean.getUserAction() == 4209) {
                            loadNewsInfo(3);
                        }
                        if (userActionBean.getUserAction() == ActionsKey.DELETESUCCESS) {
                            PicDetailsActivity.this.finish();
                        }
                    }
                });
        subscriptions.add(recyclerSubscription);

        // Paging on scroll. The bottom counts as reached when scrollY exactly equals the content
        // height minus the viewport height, for example 2400 - 1800 = 600.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 当控件滑动到底部时触发事件
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The next page is requested with type 0, so bindComments appends it to items
                    // instead of clearing. commentPage is raised before the request, and a failed
                    // request leaves it raised.
                    if (!lastPage) {
                        //加载下一页评论
                        commentPage++;
                        loadCommentsPage(0, commentPage);
                    } else {
                        // Once lastPage is set, reaching the bottom only logs and sends nothing.
                        LogUtils.d("没有更多评论了" + commentPage);
                    }
                }
            }
        });


    }

    /**
     * Looks up every view field from the layout. It must run before any listener or bind touches a
     * view.
     */
    private void initView() {
        returnButton = findViewById(R.id.iv_return);
        headImage = findViewById(R.id.iv_head);
        nicknameText = findViewById(R.id.title_tv_nickname);
        areaText = findViewById(R.id.tv_area);
        focusText = findViewById(R.id.tv_focus);
        scrollView = findViewById(R.id.nsv_layout);
        banner = findViewById(R.id.banner);
        titleText = findViewById(R.id.dynamic_title);
        contentText = findViewById(R.id.dynamic_text);
        labelText = findViewById(R.id.dynamic_label);
        timeText = findViewById(R.id.dynamic_time);
        replySumText = findViewById(R.id.tv_reply_sum);
        commentRecyclerView = findViewById(R.id.dynamic_reply_rv);
        noneText = findViewById(R.id.text_none);
        commentText = findViewById(R.id.tv_comment);
        likeParent = findViewById(R.id.rl_like_parent);
        likeIcon = findViewById(R.id.iv_like);
        likeCount = findViewById(R.id.tv_like_count);
        commentLayout = findViewById(R.id.rl_comment);
        commentIcon = findViewById(R.id.iv_comment);
        commentCount = findViewById(R.id.tv_commentcount);
        shareLayout = findViewById(R.id.rl_share);
        shareCount = findViewById(R.id.tv_share_count);
        likeView = findViewById(R.id.like_view);
    }


    /**
     * 向服务器发送帖子点赞请求
     */
    private void likeNews() {
        // Posts an empty JSON body with the post id in the query. The result is judged only by the
        // message text: the two login-failure messages log the user out, and any other message is
        // toasted. Parse errors fall into the catch and are only printed.
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/like?newsId=" + newsId)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    // On success the like state is fetched again with type 2 instead of being
                    // flipped locally, so the icon and count come from the server. The event sent
                    // on the bus carries this post's id.
                    if (backBean.getMsg().equals("请求成功！")) {
                        loadNewsInfo(2);
                        //通知其他页面同步点赞信息
                        ThreadUtils.runOnUiThread(() -> RxBus.getDefault().post(new UserActionBean(ActionsKey.LIKEFINISH, newsId)));
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 向服务器发送评论点赞请求
     */
    private void likeComment(int pos, long newsCommentId) {
        // Same request shape and message handling as likeNews, but for one comment. pos is the row
        // index captured at tap time. On success that row is flipped locally with no reload, so
        // pos must still point at the same row when the response arrives.
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/comment/like?newsCommentId=" + newsCommentId)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("请求返回" + responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        //点赞的逻辑
                        toggleCommentLike(pos);
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 向服务器发送回复点赞请求
     */
    private void likeReply(int pos, long newsReplyId) {
        // Likes an expanded reply row. On success, toggleReplyLikeAsync flips the reply bean held
        // at pos.
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/reply/like?newsReplyId=" + newsReplyId)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("请求返回" + responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        //点赞的逻辑
                        toggleReplyLikeAsync(pos);
                    }else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    }else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same endpoint as likeReply, but for preview reply rows shown under a comment. The
     * success path flips getReplyFirstContentBean instead of getReplyContentBean.
     */
    private void likeReplyFirst(int pos, long newsReplyId) {
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/reply/like?newsReplyId=" + newsReplyId)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("请求返回" + responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        //点赞的逻辑
                        toggleReplyFirstLikeAsync(pos);
                    }else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    }else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 向服务器发送评论
     */
    private void sendComment(long newsId, String content) {
        // Sends the text as a SendCommentBean JSON body. Any HTTP response, whatever its message,
        // triggers reloadAsync, which clears the list, fetches page 1 again and refreshes the
        // comment totals. Only a network failure skips the reload.
        SendCommentBean sendCommentBean = new SendCommentBean();
        sendCommentBean.setCommentText(content);
        sendCommentBean.setNewsId(newsId);
        String jsonObject = GsonUtils.toJson(sendCommentBean);
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/comment/send")
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("评论返回" + responseData);
                    reloadAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 向服务器发送回复
     */
    @SuppressLint("NotifyDataSetChanged")
    private void sendReply(int type, long parentRepliedId, String content) {
        // Type 1 answers a comment and passes its newsCommentId. Type 2 answers a reply and passes
        // its newsReplyId, matching the click handlers in bindComments. As with sendComment, any
        // response rebuilds the thread from page 1, so reply pages the user had opened are gone
        // afterwards.
        SendReplyBean sendReplyBean = new SendReplyBean();
        sendReplyBean.setReplyText(content);
        sendReplyBean.setParentRepliedId(parentRepliedId);
        sendReplyBean.setType(type);
        String jsonObject = GsonUtils.toJson(sendReplyBean);
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/reply/send")
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("评论返回" + responseData);
                    reloadAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 在界面上显示评论列表并设置各项点击事件
     */
    private void bindComments(CommentDataBean comments, int type) {
        // The whole body runs on the main thread because the callers are OkHttp callbacks.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // commentPage goes back to 1 when the response was the last page.
                if (lastPage) {
                    commentPage = 1;
                }

                // Visibility follows this response alone. An empty or null content list shows the
                // empty text and hides the list, even when the page is being appended.
                if (comments.getData().getContent() == null || comments.getData().getContent().size() == 0) {
                    commentRecyclerView.setVisibility(View.GONE);
                    noneText.setVisibility(View.VISIBLE);
                } else {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    noneText.setVisibility(View.GONE);
                }
                LinearLayoutManager commentManager = new LinearLayoutManager(getBaseContext());
                commentManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Nested scrolling is turned off for the list, and paging is driven by the
                // NestedScrollView listener from init, not by the list.
                commentRecyclerView.setNestedScrollingEnabled(false);//禁用recyclerView的滚动
//                关闭局部刷新动画
                ((SimpleItemAnimator)commentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

                commentRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                // Type 1 comes from reload: old rows are dropped so the first page replaces them.
                // Type 0 appends the page after the rows already in items.
                if (type == 1) {
                    LogUtils.d("清空数据");
                    items.clear();
                    commentAdapter.clearDatas();
                }

                // Each comment adds one comment row, then one preview row for each entry of
                // getReplyVos, then possibly a footer. For example, a comment with replyCount 5
                // and two previews adds the comment, two preview rows, and a footer that holds the
                // comment id, sum 3 and preview size 2, labelled to expand 3 replies.
                for (int i = 0; comments.getData().getContent() != null && i < comments.getData().getContent().size(); i++) {
                    ownComment = Long.compare(userId, comments.getData().getContent().get(i).getUserId()) == 0;
                    items.add(new CommunityReplyDataBean(comments.getData().getContent().get(i), ownComment, "评论"));

                    // A null preview list adds only the comment row. An empty list also gets no
                    // footer, because the footer is added only while handling the last preview.
                    if (comments.getData().getContent().get(i).getReplyVos() == null) {
                        continue;
                    }
                    for (int j = 0; j < comments.getData().getContent().get(i).getReplyVos().size(); j++) {
                        ownComment = Long.compare(userId, comments.getData().getContent().get(i).getReplyVos().get(j).getUserId()) == 0;
                        items.add(new CommunityReplyDataBean(comments.getData().getContent().get(i).getReplyVos().get(j), ownComment, "回复首页"));
                        if (j == comments.getData().getContent().get(i).getReplyVos().size() - 1) {
                            // Counts the replies that are not shown as previews. When every reply
                            // is already a preview, sum is 0 and no footer is added.
                            int sum = comments.getData().getContent().get(i).getReplyCount() - comments.getData().getContent().get(i).getReplyVos().size();
                            if (sum != 0) {
                                items.add(new CommunityReplyDataBean(comments.getData().getContent().get(i).getNewsCommentId(), sum, comments.getData().getContent().get(i).getReplyVos().size(), "回复首页底部", "展开" + sum + "条回复"));
                            }
                        }
                    }
                }

                LogUtils.d("列表为" + items.size());

                // A new adapter is built over items on every bind, all listeners below are
                // registered on it, and it then replaces the old adapter on the list. Each
                // listener reads items at the position the adapter reports.
                commentAdapter = new PicDetailsCommentAdapter(getBaseContext(), items);
                //设置评论头像被点击的点击事件
                commentAdapter.setClickListener(new PicDetailsCommentAdapter.ReplyHeadClickListener() {
                    //点击头像，跳转到对方主页，前台页面的
                    @Override
                    public void onHeadClick(View view, int position) {
                        // Opens the writer's home page unless the writer is the signed-in user.
                        // The three head handlers differ only in which bean of the row they read.
                        if (Long.compare(items.get(position).getCommentContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                            //通过bundle来进行基本数据的传递
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", items.get(position).getCommentContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    //点击回复的头像，跳转到对方主页，前台页面的
                    @Override
                    public void onReplyClick(View view, int position) {
                        if (Long.compare(items.get(position).getReplyContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                            //通过bundle来进行基本数据的传递
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", items.get(position).getReplyContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onReplyFirstClick(View view, int position) {
                        if (Long.compare(items.get(position).getReplyFirstContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                            //通过bundle来进行基本数据的传递
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", items.get(position).getReplyFirstContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                //设置评论
                commentAdapter.setCommentClickListener(new PicDetailsCommentAdapter.CommentClickListener() {
                    @Override
                    public void onCommentClick(View view, int position) {
                        // Builds a new dialog per tap, titled with the comment writer's nickname.
                        // Sending from it calls sendReply with type 1 and the comment's id.
                        DialogInputText inputDialogs = new DialogInputText(PicDetailsActivity.this, "回复：" + items.get(position).getCommentContentBean().getNickName());
                        inputDialogs.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String message) {
                                sendReply(1, items.get(position).getCommentContentBean().getNewsCommentId(), message);
                            }
                        });
                        new XPopup.Builder(PicDetailsActivity.this).autoOpenSoftInput(true).asCustom(inputDialogs).show();
                    }
                });


                //长按评论或回复可复制，帖子作者或发布者本人还可删除
                commentAdapter.setLongClickListener(new PicDetailsCommentAdapter.CommentLongClickListener() {
                    @Override
                    public boolean onCommentLongClick(View view, int position) {
                        // Copy and delete are offered to the post author for any comment, and to
                        // the comment's own writer. Everyone else gets copy only. pos 0 is copy
                        // and pos 1 is delete, matching the order of the option array.
                        if (Long.compare(myUserId, userId) == 0 || Long.compare(myUserId, items.get(position).getCommentContentBean().getUserId()) == 0) {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制", "删除"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            if (pos == 0)
                                                ClipboardUtils.copyText(items.get(position).getCommentContentBean().getCommentText());
                                            else if (pos == 1)
                                                deleteComment(String.valueOf(items.get(position).getCommentContentBean().getNewsCommentId()), position, items.get(position).getCommentContentBean().getReplyCount());
                                        }
                                    }).show();
                        } else {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            ClipboardUtils.copyText(items.get(position).getCommentContentBean().getCommentText());
                                        }
                                    }).show();
                        }

                        return true;
                    }

                    @Override
                    public boolean onReplyClick(View view, int position) {
                        // Applies the same rule to expanded reply rows, deleting through
                        // deleteReply with the reply's id.
                        if (Long.compare(myUserId, userId) == 0 || Long.compare(myUserId, items.get(position).getReplyContentBean().getUserId()) == 0) {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制", "删除"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            if (pos == 0)
                                                ClipboardUtils.copyText(items.get(position).getReplyContentBean().getReplyText());
                                            else if (pos == 1)
                                                deleteReply(String.valueOf(items.get(position).getReplyContentBean().getNewsReplyId()), position);
                                        }
                                    }).show();
                        } else {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            ClipboardUtils.copyText(items.get(position).getReplyContentBean().getReplyText());
                                        }
                                    }).show();
                        }
                        return true;
                    }

                    @Override
                    public boolean onReplyFirstClick(View view, int position) {
                        // Applies the same rule to preview reply rows, reading
                        // getReplyFirstContentBean.
                        if (Long.compare(myUserId, userId) == 0 || Long.compare(myUserId, items.get(position).getReplyFirstContentBean().getUserId()) == 0) {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制", "删除"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            if (pos == 0)
                                                ClipboardUtils.copyText(items.get(position).getReplyFirstContentBean().getReplyText());
                                            else if (pos == 1)
                                                deleteReply(String.valueOf(items.get(position).getReplyFirstContentBean().getNewsReplyId()), position);
                                        }
                                    }).show();
                        } else {
                            new XPopup.Builder(PicDetailsActivity.this).asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            ClipboardUtils.copyText(items.get(position).getReplyFirstContentBean().getReplyText());
                                        }
                                    }).show();
                        }
                        return true;
                    }
                });

                //点击回复的跳转更多
                commentAdapter.setFootMoreClickListener(new PicDetailsCommentAdapter.FootMoreClickListener() {
                    // replyPages.get is unboxed into loadReplies' int parameter, so it needs an
                    // entry for this comment. Entries are put only by appendRepliesPage and
                    // appendReplies, and only when more pages remain.
                    @Override
                    public void onFootMoreClick(View view, int position) {
                        // Continues paging from this comment's next reply page, using the sum and
                        // first-size values stored on the tapped footer row.
                        loadReplies(replyPages.get(items.get(position).getNewsCommentId()), position, items.get(position).getReplySum(),
                                items.get(position).getReplyFirstSize(), items.get(position).getNewsCommentId());
                    }
                });

                //点击回复的跳转更多
                commentAdapter.setFootClickListener(new PicDetailsCommentAdapter.FootClickListener() {
                    // The tapped row's stored sum and preview count are what appendRepliesPage
                    // later uses to find and remove the preview rows above this row.
                    @Override
                    public void onFootClick(View view, int position) {
                        // The first expansion of a comment always starts at reply page 1. The
                        // footer-more handler above goes on with the next page recorded for
                        // that comment.
                        replyPage = 1;
                        loadRepliesSecond(position, items.get(position).getReplySum(), items.get(position).getReplyFirstSize(), items.get(position).getNewsCommentId());
                    }
                });


                //点击评论的点赞按钮
                commentAdapter.setLikeCommentListener(new PicDetailsCommentAdapter.LikeCommentListener() {
                    @Override
                    public void onLikeCommentClick(View view, int position) {
                        likeComment(position, items.get(position).getCommentContentBean().getNewsCommentId());
                    }
                });

                //点击回复的点赞按钮
                commentAdapter.setLikeReplyListener(new PicDetailsCommentAdapter.LikeReplyListener() {
                    @Override
                    public void onLikeReplyClick(View view, int position) {
                        likeReply(position, items.get(position).getReplyContentBean().getNewsReplyId());
                    }
                });

                //点击首页回复的点赞按钮
                commentAdapter.setLikeReplyFirstListener(new PicDetailsCommentAdapter.LikeReplyFirstListener() {
                    @Override
                    public void onLikeReplyFirstClick(View view, int position) {
                        likeReplyFirst(position, items.get(position).getReplyFirstContentBean().getNewsReplyId());
                    }
                });

                //点击首页回复
                commentAdapter.setReplyFirstClickListener(new PicDetailsCommentAdapter.ReplyFirstClickListener() {
                    @Override
                    public void onReplyFirstClick(View view, int position) {
                        // Answers a preview reply with sendReply type 2 and that reply's id. The
                        // handler below does the same for expanded reply rows.
                        DialogInputText inputDialogs = new DialogInputText(PicDetailsActivity.this, "回复：" + items.get(position).getReplyFirstContentBean().getNickName());
                        inputDialogs.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String message) {
                                sendReply(2, items.get(position).getReplyFirstContentBean().getNewsReplyId(), message);
                            }
                        });
                        new XPopup.Builder(PicDetailsActivity.this).autoOpenSoftInput(true).asCustom(inputDialogs).show();
                    }
                });

                //点击回复
                commentAdapter.setReplyClickListener(new PicDetailsCommentAdapter.ReplyClickListener() {
                    @Override
                    public void onReplyClick(View view, int position) {
                        DialogInputText inputDialogs = new DialogInputText(PicDetailsActivity.this, "回复：" + items.get(position).getReplyContentBean().getNickName());
                        inputDialogs.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String message) {
                                sendReply(2, items.get(position).getReplyContentBean().getNewsReplyId(), message);
                            }
                        });
                        new XPopup.Builder(PicDetailsActivity.this).autoOpenSoftInput(true).asCustom(inputDialogs).show();
                    }
                });


                // Setting the new adapter drops the previous one, so the list is drawn again from
                // items.
                commentRecyclerView.setAdapter(commentAdapter);

            }
        });
    }

    /**
     * 在界面上显示帖子详情，type 决定刷新哪些部分
     */
    @SuppressLint("SetTextI18n")
    private void bindGraphicDetails(GraphicDetailsBean graphicDetailsBean, int type) {
        // Type 0 is the full first bind. Type 1 refreshes the comment totals after a reload. Type
        // 2 refreshes the like icon and count after likeNews. Any other value, 3 in this class
        // from follow and the RxBus event, updates only the follow button.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    //头像
                    Glide.with(getBaseContext()).load(graphicDetailsBean.getData().getProfile())
                            .circleCrop()
                            .into(headImage);
                    // Here this is the anonymous Runnable, so onHeadClick and the other helpers
                    // below are its own private methods, not the activity's.
                    headImage.setOnClickListener(this::onHeadClick);
                    // The total is appended after the label only when it is non-zero. 12 gives the
                    // label, two spaces and 12, and 0 shows the bare label.
                    replySumText.setText(graphicDetailsBean.getData().getCommentNum() != 0 ? "评论  " + graphicDetailsBean.getData().getCommentNum() : "评论");
                    //设置昵称
                    nicknameText.setText(graphicDetailsBean.getData().getNickName());
                    //设置地点
                    areaText.setText(graphicDetailsBean.getData().getLocationName());
                    // An empty location name hides the area text.
                    areaText.setVisibility(graphicDetailsBean.getData().getLocationName().equals("") ? View.GONE : View.VISIBLE);
                    // The follow button is hidden on the user's own post or when getAttention()
                    // equals "关注". The same test is repeated for the type 3 refresh.
                    focusText.setVisibility(Long.compare(graphicDetailsBean.getData().getUserId(), new TokenUtil(getBaseContext()).getUserId()) == 0 || graphicDetailsBean.getData().getAttention().equals("关注") ? View.GONE : View.VISIBLE);
                    //设置时间，往年的帖子显示年份
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                    // Both strings are parsed with a year-only pattern, so only the years are
                    // compared. A post from an earlier year shows year, month, day and time, and
                    // one from the current year leaves out the year.
                    if (TimeUtils.string2Date(graphicDetailsBean.getData().getCreateTime(), formatter).before(TimeUtils.string2Date(TimeUtils.getNowString(), formatter))) {
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        timeText.setText(TimeUtils.date2String(TimeUtils.string2Date(graphicDetailsBean.getData().getCreateTime()), formatter1));
                    } else {
                        SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd HH:mm");
                        timeText.setText(TimeUtils.date2String(TimeUtils.string2Date(graphicDetailsBean.getData().getCreateTime()), formatter1));
                    }
                    //设置标题
                    titleText.setText(graphicDetailsBean.getData().getNewsTitle());
                    //设置正文
                    AutoLinkHerfManager.setContent(getBaseContext(), graphicDetailsBean.getData().getNewsText(),
                            contentText, graphicDetailsBean.getData().getTopicTags(), graphicDetailsBean.getData().getCallUsers());
                    // With no image list only a toast is shown: the banner gets no adapter and
                    // bannerAdapter keeps whatever value it had.
                    if (graphicDetailsBean.getData().getImageList() == null) {
                        ToastUtils.showShort("请求图片资源失败！");
                    } else {
                        // A copy of the list is sorted by getSort ascending using subtraction, so
                        // sorts 3, 1, 2 become 1, 2, 3. The image viewer below indexes the same
                        // sorted copy.
                        List<GraphicDetailsBean.DataBean.ImageListBean> images = new ArrayList<>();
                        images.clear();
                        images.addAll(graphicDetailsBean.getData().getImageList());
                        //排序
                        Collections.sort(images, new Comparator<GraphicDetailsBean.DataBean.ImageListBean>() {
                            @Override
                            public int compare(GraphicDetailsBean.DataBean.ImageListBean o1, GraphicDetailsBean.DataBean.ImageListBean o2) {
                                return o1.getSort() - o2.getSort();
                            }
                        });
                        bannerAdapter = new GraphicBannerAdapter(images, getBaseContext(), PicDetailsActivity.this);
                        bannerAdapter.setOnBannerListener(new GraphicBannerAdapter.OnBannerClickListener() {
                            @Override
                            public void onBannerClick(ImageView imageView, int position) {
                                // 在这里处理轮播图被点击后的事件
                                if (!FastCilckUtil.isFastClick()) {
                                    LogUtils.d("点击了" + position);
                                    new XPopup.Builder(PicDetailsActivity.this).asImageViewer(imageView, images.get(position).getImageUrl(), new MyXPopupImageLoader()).isShowSaveButton(false).show();
                                }
                            }
                        });
                        bannerAdapter.setOnLikeListener(new GraphicBannerAdapter.OnLikeListener() {
                            @Override
                            public void onLike(MotionEvent motionEvent) {
                                LogUtils.d("爽极了");
                                likeView.addLikeView(motionEvent);
                                // Every gesture shows the floating like animation, but a request
                                // is sent only while the post is not liked yet. The bean is marked
                                // liked before likeNews runs, so later gestures skip the request.
                                if (!graphicDetailsBean.getData().getLike().equals("点赞")) {
                                    graphicDetailsBean.getData().setLike("点赞");
                                    likeNews();
                                }
                            }
                        });
                        banner.setAdapter(bannerAdapter)
                                .setIndicator(new CircleIndicator(getBaseContext())); // 设置轮播图数据和指示器样式
                    }


                    //设置帖子下面的点赞，评论，分享数目
                    likeIcon.setBackgroundResource(!graphicDetailsBean.getData().getLike().equals("点赞") ? R.mipmap.black_list_like_ : R.mipmap.list_like_be);
                    likeCount.setText(graphicDetailsBean.getData().getLikeNum() + "");
                    commentCount.setText(graphicDetailsBean.getData().getCommentNum() + "");
                    // Both the comment icon area and the comment text open the shared inputDialog,
                    // and the text is sent to this post's id through sendComment.
                    commentLayout.setOnClickListener(v -> openCommentInputFromLayout(graphicDetailsBean, v));
                    // Unlike the banner gesture, the like area calls likeNews on every tap,
                    // whatever the current like state.
                    likeParent.setOnClickListener(this::onLikeClick);
                    shareCount.setText("更多");
                    // Opens DetailsMoreCardDialog with the post and author ids, title, text and
                    // cover URL.
                    shareLayout.setOnClickListener(v -> openShareDialog(graphicDetailsBean, v));
                    commentText.setOnClickListener(v -> openCommentInputFromText(graphicDetailsBean, v));
                } else if (type == 1) {
                    // Type 1 touches only the two comment totals and leaves the rest of the screen
                    // as the type 0 bind set it.
                    replySumText.setText(graphicDetailsBean.getData().getCommentNum() != 0 ? "评论  " + graphicDetailsBean.getData().getCommentNum() : "评论");
                    commentCount.setText(graphicDetailsBean.getData().getCommentNum() + "");
                } else if (type == 2) {
                    likeIcon.setBackgroundResource(!graphicDetailsBean.getData().getLike().equals("点赞") ? R.mipmap.black_list_like_ : R.mipmap.list_like_be);
                    likeCount.setText(graphicDetailsBean.getData().getLikeNum() + "");
                    // The listener is replaced so its closure holds the newly fetched bean. The
                    // old listener would keep checking the like value of the bean from the earlier
                    // fetch.
                    if (bannerAdapter != null) bannerAdapter.setOnLikeListener(new GraphicBannerAdapter.OnLikeListener() {
                        @Override
                        public void onLike(MotionEvent motionEvent) {
                            LogUtils.d("爽极了");
                            likeView.addLikeView(motionEvent);
                            if (!graphicDetailsBean.getData().getLike().equals("点赞")) {
                                graphicDetailsBean.getData().setLike("点赞");
                                likeNews();
                            }
                        }
                    });
                } else {
                    focusText.setVisibility(Long.compare(graphicDetailsBean.getData().getUserId(), new TokenUtil(getBaseContext()).getUserId()) == 0 || graphicDetailsBean.getData().getAttention().equals("关注") ? View.GONE : View.VISIBLE);
                }
            }

            // Replaces the shared dialog's send listener each time it opens. This helper and
            // openCommentInputFromText both send to the post id in the bean they received.
            private void openCommentInputFromLayout(GraphicDetailsBean graphicDetailsBean, View v) {
                inputDialog.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                    @Override
                    public void onTextSend(String message) {
                        sendComment(graphicDetailsBean.getData().getNewsId(), message);
                    }
                });
                new XPopup.Builder(PicDetailsActivity.this).autoOpenSoftInput(true).asCustom(inputDialog).show();
            }
            /* 点击头像进入作者主页 */
            private void onHeadClick(View v) {
                // When the signed-in user is the author, tapping the head does nothing.
                if(Long.compare(userId, myUserId) != 0) {
                    Intent intent = new Intent(getBaseContext(), MyHomePageActivity.class);
                    //通过bundle来进行基本数据的传递
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", userId);
                    bundle.putInt("position", 0);
                    bundle.putInt("type", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            /* 用户点击点赞后发生的事情 */
            private void onLikeClick(View v) {
                likeNews();
            }


            private void openShareDialog(GraphicDetailsBean graphicDetailsBean, View v) {
                DetailsMoreCardDialog detailsMoreCardDialog =
                        new DetailsMoreCardDialog(newsId, userId, graphicDetailsBean.getData().getNewsTitle(),
                                graphicDetailsBean.getData().getNewsText(), graphicDetailsBean.getData().getNewsCoverUrl());
                detailsMoreCardDialog.show(getSupportFragmentManager(), "");
            }


            private void openCommentInputFromText(GraphicDetailsBean graphicDetailsBean, View v) {
                inputDialog.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                    @Override
                    public void onTextSend(String message) {
                        sendComment(graphicDetailsBean.getData().getNewsId(), message);
                    }
                });
                new XPopup.Builder(PicDetailsActivity.this).autoOpenSoftInput(true).asCustom(inputDialog).show();
            }

        });
    }

    /**
     * 在主线程切换评论的点赞状态
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleCommentLike(int position) {
        // Flips one comment row after the server accepted the like. A like value equal to "点赞"
        // loses one from the count and becomes "取消"; any other value gains one and becomes "点赞".
        // For example, "点赞" with 5 becomes "取消" with 4. The count is computed before the flag
        // changes, so the two lines must keep this order.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items.get(position).getCommentContentBean().setLikeNum(items.get(position).getCommentContentBean().getLike().equals("点赞") ? (items.get(position).getCommentContentBean().getLikeNum() - 1) : (items.get(position).getCommentContentBean().getLikeNum() + 1));
                items.get(position).getCommentContentBean().setLike(items.get(position).getCommentContentBean().getLike().equals("点赞") ? "取消" : "点赞");
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 在主线程切换回复的点赞状态
     */
    private void toggleReplyLikeAsync(int position) {
        // Moves from the OkHttp thread to the main thread before any row is touched.
        ThreadUtils.runOnUiThread(() -> toggleReplyLike(position));
    }

    /**
     * 在主线程切换首页回复的点赞状态
     */
    private void toggleReplyFirstLikeAsync(int position) {
        ThreadUtils.runOnUiThread(() -> toggleReplyFirstLike(position));
    }

    /**
     * 在主线程把加载到的回复替换到首页回复的位置
     */
    private void appendRepliesAsync(int position, int sum, int replyFirstSize, ReplyDataBean replyDataBean, long commentId) {
        // Reorders the arguments for appendRepliesPage, which takes replyFirstSize first and sum
        // last.
        ThreadUtils.runOnUiThread(() -> appendRepliesPage(replyFirstSize, position, replyDataBean, commentId, sum));
    }

    /**
     * 在主线程把下一页回复插入到"展开更多"底部项的位置
     */
    private void appendReplies(int page, int position, int sum, int replyFirstSize, ReplyDataBean replyDataBean, long commentId) {
        // Replaces the footer row at position with the fetched page, then adds a new footer if
        // pages remain. Here sum is the full reply count that appendRepliesPage stored on the
        // footer, so the label is sum minus every page already shown. With 50 replies, page 2
        // gives 50 - 20 * 2 = 10, and page 3 is recorded as the next page.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The footer is removed first so the new rows take its index. The i-th fetched
                // reply lands at position + i.
                commentAdapter.removeDataFromPosition(position);
                List<CommunityReplyDataBean> replies = new ArrayList<>();
                for (int i = 0; i < replyDataBean.getData().getContent().size(); i++) {
                    ownComment = Long.compare(userId, replyDataBean.getData().getContent().get(i).getUserId()) == 0;
                    replies.add(new CommunityReplyDataBean(replyDataBean.getData().getContent().get(i), ownComment, "回复"));
                }
                for (int i = 0; i < replies.size(); i++) {
                    commentAdapter.addDataToPostion(replies.get(i), position + i);
                }
                // Pages remain only while page is below last. On the last page no footer is added
                // again and replyPages keeps its previous entry.
                if (Long.compare(replyDataBean.getData().getPagination().getPage(),
                        replyDataBean.getData().getPagination().getLast()) < 0) {
                    commentAdapter.addDataToPostion(new CommunityReplyDataBean(commentId, sum, replyPageSize, "回复底部",
                            "展开" + (sum - replyPageSize * page) + "条回复"), position + replies.size());
                    replyPage++;
                    replyPages.put(commentId, page + 1);
                }
            }
        });
    }

    /**
     * Applies the toggleCommentLike flip to the row's preview-reply bean. It must run on the main
     * thread, which toggleReplyFirstLikeAsync provides.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleReplyFirstLike(int position) {
        items.get(position).getReplyFirstContentBean().setLikeNum(items.get(position).getReplyFirstContentBean().getLike().equals("点赞") ? (items.get(position).getReplyFirstContentBean().getLikeNum() - 1) : (items.get(position).getReplyFirstContentBean().getLikeNum() + 1));
        items.get(position).getReplyFirstContentBean().setLike(items.get(position).getReplyFirstContentBean().getLike().equals("点赞") ? "取消" : "点赞");
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the first expansion of a comment. The footer at position sits right below the
     * comment's replyFirstSize preview rows, so replyFirstSize + 1 removals at position -
     * replyFirstSize clear the previews and the footer. For example, with the comment at 3,
     * previews at 4 and 5, the footer at 6 and replyFirstSize 2, three removals at index 4 clear
     * rows 4 to 6, and page 1 is inserted starting at 4.
     */
    private void appendRepliesPage(int replyFirstSize, int position, ReplyDataBean replyDataBean, long commentId, int sum) {
        for (int i = 0; i <= replyFirstSize; i++) {
            commentAdapter.removeDataFromPosition(position - replyFirstSize);
        }
        List<CommunityReplyDataBean> items2 = new ArrayList<>();
        for (int i = 0; i < replyDataBean.getData().getContent().size(); i++) {
            ownComment = Long.compare(userId, replyDataBean.getData().getContent().get(i).getUserId()) == 0;
            items2.add(new CommunityReplyDataBean(replyDataBean.getData().getContent().get(i), ownComment, "回复"));

        }
        //添加新的数据，有条件的添加一条底部进入更多回复
        for (int i = 0; i < items2.size(); i++) {
            // Each fetched reply goes to the next index after the first removed row, so the page
            // keeps the server's order.
            commentAdapter.addDataToPostion(items2.get(i), position - replyFirstSize + i);
        }
        if (Long.compare(replyDataBean.getData().getPagination().getPage(),
                replyDataBean.getData().getPagination().getLast()) < 0) {
            // The remaining count adds back the preview rows that were just removed. With
            // replyCount 30 and 2 previews the footer held sum 28, so after a 20-row page this
            // shows 28 + 2 - 20 = 10. The new footer stores the full reply count and replyPageSize,
            // and replyPages records page 2 as this comment's next page.
            commentAdapter.addDataToPostion(new CommunityReplyDataBean(commentId, sum + replyFirstSize, replyPageSize, "回复底部", "展开" + (sum + replyFirstSize - items2.size()) + "条回复"), position - replyFirstSize + items2.size());
            replyPage++;
            replyPages.put(commentId, 2);
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(String id, int position, int replyCount) {
        // On success reloadAsync rebuilds the whole thread and the comment totals instead of
        // removing single rows, so every row index is recomputed.
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/comment/delete?newsCommentId=" + id)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("请求返回" + responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        //刷新评论和帖子信息
                        reloadAsync();
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除回复
     */
    private void deleteReply(String id, int position) {
        // As with deleteComment, a successful delete reloads the thread from page 1 rather than
        // removing the row.
        OkHttpClient client = new OkHttpClient();

        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/reply/delete?newsReplyId=" + id)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("请求返回" + responseData);
                    BackBean backBean = GsonUtils.fromJson(responseData, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        //刷新评论和帖子信息
                        reloadAsync();
                    } else if (backBean.getMsg().equals("异地登录！") || backBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(backBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关注用户
     */
    private void follow() {
        // Follows the post author. Any response, whatever its message, refreshes the follow button
        // through loadNewsInfo type 3.
        OkHttpClient client = new OkHttpClient();
        // 构建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "");
        // 创建POST请求

        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/attention/follow?userId=" + userId)
                .post(body)
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求商家信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d(responseData);
                    loadNewsInfo(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 从服务器加载第一页评论内容
     */
    private void loadComments(int type) {
        // Always asks for page 1 with commentPageSize rows. type passes straight to bindComments:
        // 0 from init appends to the empty list, and 1 from reload clears old rows first.
        OkHttpClient client = new OkHttpClient();

        // 创建GET请求
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/comment/get/list?current=1&newsId=" + newsId + "&size=" + commentPageSize)
                .get()
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");

            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("评论详情返回:" + responseData);
                    CommentDataBean commentDataBean = GsonUtils.fromJson(responseData, CommentDataBean.class);
                    if (commentDataBean.getMsg().equals("请求成功！")) {
                        // lastPage becomes true only when page equals last. A response whose page
                        // is above last leaves it false.
                        lastPage = Long.compare(commentDataBean.getData().getPagination().getPage(),
                                commentDataBean.getData().getPagination().getLast()) == 0;
                        bindComments(commentDataBean, type);
                    } else if (commentDataBean.getMsg().equals("异地登录！") || commentDataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(commentDataBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(commentDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载指定页的评论
     */
    private void loadCommentsPage(int type, int pages) {
        // Fetches the given page. Only the scroll listener calls it, always with type 0, so the
        // results are appended.
        OkHttpClient client = new OkHttpClient();

        // 创建GET请求
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://www.backend.example/aowu/news/comment/get/list?current=" + pages + "&newsId=" + newsId + "&size=" + commentPageSize)
                .get()
                .build();

        // 执行请求并获取响应结果
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求发生错误时回调
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 请求成功时回调
                try {
                    // 获取响应结果
                    String responseData = response.body().string();
                    LogUtils.d("评论详情返回:" + responseData);
                    CommentDataBean commentDataBean = GsonUtils.fromJson(responseData, CommentDataBean.class);
                    if (commentDataBean.getMsg().equals("请求成功！")) {

                        // Here page at or past last counts as the end, which stops further scroll
                        // loads.
                        lastPage = Long.compare(commentDataBean.getData().getPagination().getPage(),
                                commentDataBean.getData().getPagination().getLast()) >= 0;
                        bindComments(commentDataBean, type);
                    } else if (commentDataBean.getMsg().equals("异地登录！") || commentDataBean.getMsg().equals("登录超时或未登录！")) {
                        ToastUtils.showShort(commentDataBean.getMsg());
                        ActivityUtil activityUtil = new ActivityUtil();
                        activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                    } else {
                        ToastUtils.showShort(commentDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从服务器加载帖子信息
     */
    private void loadNewsInfo(int type) {
        // Fetches the post and passes the caller's type to bindGraphicDetails: 0 from init, 1 from
        // reload, 2 after a like, and 3 after follow or RxBus action 4209.
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .addHeader("AO-TOKEN", token)
                        .url("https://www.backend.example/aowu/news/get/info?newsId=" + newsId)
                        .get()
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(call + "请求用户信息失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            //详情
                            String responseData = response.body().string();
                            LogUtils.d("图文详情返回" + responseData);
                            GraphicDetailsBean graphicDetailsBean = GsonUtils.fromJson(responseData, GraphicDetailsBean.class);
                            // The message is not checked; every response that parses and carries data is bound.
                            if (graphicDetailsBean.getData() != null) bindGraphicDetails(graphicDetailsBean, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载下一页回复
     */
    private void loadReplies(int replyPage, int position, int sum, int replyFirstSize, long commentId) {
        // Fetches one reply page of one comment. The replyPage parameter shadows the field, so the
        // field has no effect on this request. The same page number goes on to appendReplies for
        // the label and the next-page entry.
        LogUtils.d(commentId + "");
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .addHeader("AO-TOKEN", token)
                        .url("https://www.backend.example/aowu/news/reply/get/list?current=" + replyPage + "&id=" + commentId + "&size=" + replyPageSize)
                        .get()
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(call + "请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // 获取响应结果
                            String responseData = response.body().string();
                            LogUtils.d("请求返回" + responseData);
                            ReplyDataBean replyDataBean = GsonUtils.fromJson(responseData, ReplyDataBean.class);
                            if (replyDataBean.getMsg().equals("请求成功！")) {
                                appendReplies(replyPage, position, sum, replyFirstSize, replyDataBean, commentId);
                            } else if (replyDataBean.getMsg().equals("异地登录！") || replyDataBean.getMsg().equals("登录超时或未登录！")) {
                                ToastUtils.showShort(replyDataBean.getMsg());
                                ActivityUtil activityUtil = new ActivityUtil();
                                activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                            } else {
                                ToastUtils.showShort(replyDataBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载二级回复
     */
    private void loadRepliesSecond(int position, int sum, int replyFirstSize, long commentId) {
        // Fetches the first expansion using the replyPage field, which onFootClick sets to 1 just
        // before calling. The page then goes to appendRepliesAsync to replace the preview rows and
        // footer.
        new OkHttpClient()
                .newCall(new Request.Builder()
                        .addHeader("AO-TOKEN", token)
                        .url("https://www.backend.example/aowu/news/reply/get/list?current=" + replyPage + "&id=" + commentId + "&size=" + replyPageSize)
                        .get()
                        .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(call + "请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // 获取响应结果
                            String responseData = response.body().string();
                            LogUtils.d("请求返回" + responseData);
                            ReplyDataBean replyDataBean = GsonUtils.fromJson(responseData, ReplyDataBean.class);
                            if (replyDataBean.getMsg().equals("请求成功！")) {
                                appendRepliesAsync(position, sum, replyFirstSize, replyDataBean, commentId);
                            } else if (replyDataBean.getMsg().equals("异地登录！") || replyDataBean.getMsg().equals("登录超时或未登录！")) {
                                ToastUtils.showShort(replyDataBean.getMsg());
                                ActivityUtil activityUtil = new ActivityUtil();
                                activityUtil.logOut(PicDetailsActivity.this.getBaseContext(), PicDetailsActivity.this.getParent());
                            } else {
                                ToastUtils.showShort(replyDataBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /* 返回键点击后发生的事件 */
    private void onReturnClick(View v) {
        finish();
    }

    /**
     * Called from OkHttp callbacks after sending or deleting. It posts reload to the main thread,
     * and reload then starts new requests from there.
     */
    private void reloadAsync() {
        ThreadUtils.runOnUiThread(() -> reload());
    }

    private void onFocusClick(View v) {
        follow();
    }

    /**
     * Fetches page 1 again with type 1, so bindComments clears the old rows. The post is fetched
     * with type 1, so only the comment totals change.
     */
    private void reload() {
        commentPage = 1;
        loadComments(1);
        loadNewsInfo(1);
    }

    /**
     * Applies the toggleCommentLike flip to the row's expanded-reply bean. toggleReplyLikeAsync
     * runs it on the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void toggleReplyLike(int position) {
        items.get(position).getReplyContentBean().setLikeNum(items.get(position).getReplyContentBean().getLike().equals("点赞") ? (items.get(position).getReplyContentBean().getLikeNum() - 1) : (items.get(position).getReplyContentBean().getLikeNum() + 1));
        items.get(position).getReplyContentBean().setLike(items.get(position).getReplyContentBean().getLike().equals("点赞") ? "取消" : "点赞");
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the RxBus subscriptions before releasing the UMShareAPI instance for this context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
        UMShareAPI.get(getBaseContext()).release();
    }

    /**
     * 取消订阅
     */
    private void unsubscribeAll() {
        // Null entries and subscriptions that have already ended are skipped.
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                if (!subscription.isUnsubscribed()) {
                    //尚未取消订阅
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * View fields found in initView. Their listeners are set in init and in the type 0 post bind.
     */
    private NestedScrollView scrollView;
    private Banner banner;
    private TextView titleText;
    /**
     * Body text, laid out by AutoLinkHerfManager together with the post's topic tags and mentioned
     * users.
     */
    private AutoLinkTextView contentText;
    private TextView labelText;
    private TextView timeText;
    private TextView replySumText;
    /**
     * Shown in place of the list when a comment response has no content.
     */
    private TextView noneText;
    /**
     * Tapping it opens the shared comment dialog, the same as tapping commentLayout.
     */
    private TextView commentText;
    //点赞布局
    private RelativeLayout likeParent;
    //点赞文字
    private TextView likeCount;
    //点赞图像
    private ImageView likeIcon;
    //评论布局
    private RelativeLayout commentLayout;
    //评论文字
    private TextView commentCount;
    //评论图像
    private ImageView commentIcon;
    //分享布局
    private RelativeLayout shareLayout;
    //分享文字
    private TextView shareCount;

    private ImageView returnButton;
    /**
     * Follow button. Its visibility is recomputed on type 0 and type 3 post binds.
     */
    private TextView focusText;
    private TextView nicknameText;
    private ImageView headImage;
    private TextView areaText;

    /**
     * Receives the banner gesture's MotionEvent to draw the floating like animation.
     */
    private PicLikeView likeView;
}
