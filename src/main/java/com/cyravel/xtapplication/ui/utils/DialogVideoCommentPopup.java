/*
 * Shows a bottom sheet of comments and their replies for one news item, fetched from REST
 * endpoints with OkHttp and drawn by PicDetailsCommentAdapter as one flat list of
 * CommunityReplyDataBean rows. Each request is enqueued with the AO-TOKEN header. Its callback
 * runs on an OkHttp thread, parses the JSON with Gson and, in most cases, treats the exact message
 * "请求成功！" as success before passing list and view changes to ThreadUtils.runOnUiThread. Comment
 * rows, preview replies and expand footers share communityReplyDataBeanArrayList, and every click
 * listener finds its row by adapter position in that list. Sending a comment, and a successful
 * reply or delete, end in refreshCommentList. Between requests, state is carried by
 * commentCurrent, replyCurrent, replyPages and isLast.
 */
package com.cyravel.xtapplication.ui.utils;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.CommentDataBean;
import com.cyravel.xtapplication.logic.bean.community.CommunityReplyDataBean;
import com.cyravel.xtapplication.logic.bean.community.GraphicDetailsBean;
import com.cyravel.xtapplication.logic.bean.community.ReplyDataBean;
import com.cyravel.xtapplication.logic.bean.community.SendCommentBean;
import com.cyravel.xtapplication.logic.bean.community.SendReplyBean;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.adapter.PicDetailsCommentAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DialogVideoCommentPopup extends BottomPopupView {

    /**
     * Kept apart from getContext() and used to start MyHomePageActivity when a row's avatar or
     * name is tapped.
     */
    private Context mContext;
    private TextView tvButton, text_none;
    /**
     * Set by each of the three comment loaders as page >= last from the response's pagination.
     * onLoadMore reads it to decide between requesting another page and showing the no-more toast.
     */
    private boolean isLast;
    private TextView tvTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PicDetailsCommentAdapter adapter;
    /**
     * Page size sent as size= on every comment-list request, so 20 comments come per page.
     */
    private int commentSize = 20;
    /**
     * Comment page number for load-more. onLoadMore increments it before requesting, a failed
     * load-more decrements it back, and pull-to-refresh and refreshCommentList reset it to 1.
     */
    private int commentCurrent = 1;
    /**
     * Reply page size. Both getMoreReply overloads put this field into the size= query parameter,
     * whatever replySize argument they receive.
     */
    private int replySize = 20;
    /**
     * Reply page read by the first-expand getMoreReply overload. onFootClick resets it to 1, and
     * both reply inserters increment it when more pages remain. It is one value for all comments,
     * and the pages for later expands come from replyPages.
     */
    private int replyCurrent = 1;
    /**
     * Next reply page for each comment, keyed by newsCommentId.
     */
    private final Map<Long, Integer> replyPages = new HashMap<>();
    /**
     * Flat rows backing the adapter: a comment row, then its preview replies, then an optional
     * expand footer, repeated for each comment. Listeners and like toggles address rows by index
     * into it, so its order has to match the adapter's rows.
     */
    private ArrayList<CommunityReplyDataBean> communityReplyDataBeanArrayList = new ArrayList<>();
    /**
     * Scratch flag recomputed just before each row is built. It is true when that row's userId
     * equals newsUserId, and it carries nothing from one row to the next.
     */
    private boolean isAuthor;
    private long newsId;
    /**
     * User id of the news item's publisher. Rows written by this user are built with isAuthor
     * true, and a viewer with this id is offered delete on any comment or reply.
     */
    private long newsUserId;
    /**
     * The viewer's own id. Tapping one's own avatar does nothing, and long-press offers delete
     * when this id matches the row's author or newsUserId.
     */
    private long myUserId;


    /**
     * Only stores the ids. No request starts until onCreate runs.
     */
    public DialogVideoCommentPopup(@NonNull Context context, long newsId, long newsUserId, long myUserId) {
        super(context);
        this.mContext = context;
        this.newsId = newsId;
        this.newsUserId = newsUserId;
        this.myUserId = myUserId;
    }

    /**
     * The sheet grows with its content up to this cap. On a screen 2400 px tall the cap is (int)
     * (2400 * 0.7f) = 1680 px.
     */
    @Override
    public int getMaxHeight() {
        // 返回自定义的最大高度，这里以70%屏幕高度为例
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.7f);
    }

    /**
     * initView looks up tv_title, smartRefreshLayout, recyclerview, tv_button and text_none in
     * this layout.
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_video_comment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views must be bound before the requests below start, because their callbacks touch
        // smartRefreshLayout, recyclerView and tvTitle.
        initView();
        // Initial load: page 1 in mode 0 (append) onto the still empty list. On success it also
        // asks for the details again, to update the count.
        getCommentInfo(0);
        // Fetches the comment count for the title while the first page is still loading.
        getDetailsInfo();
        // Load-more fires only on an explicit pull-up, so commentCurrent advances by one page per
        // gesture.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLast comes from the latest comment response. While it is false, the page
                // counter goes up before the request, and the load-more failure path undoes that.
                if (!isLast) {
                    commentCurrent++;
                    getCommentInfo(0, commentCurrent);
                } else {
                    // On the last page no request is made and only the toast appears.
                    ToastUtils.showShort("暂无更多");
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before reloading so the next load-more asks for page 2. The call replaces
                // the list (mode 1) and closes the refresh header (true).
                commentCurrent = 1;
                getCommentInfo(1, true);
            }
        });
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input popup with this hint. The submitted text is posted as a new
                // top-level comment on newsId.
                DialogInputText dialogInputText = new DialogInputText(getContext(), "说点什么吧~");
                dialogInputText.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        sendTheComment(newsId, msg);
                    }
                });
                // autoOpenSoftInput raises the keyboard as soon as the input popup opens.
                new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(dialogInputText).show();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtils.d("评论 onShow");
    }

    @Override
    public void onDismiss() {

    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        tvButton = findViewById(R.id.tv_button);
        text_none = findViewById(R.id.text_none);
    }

    //发送评论
    private void sendTheComment(long newsId, String string) {
        // Serialises the text and news id with Gson into the JSON body of a POST.
        SendCommentBean sendCommentBean = new SendCommentBean();
        sendCommentBean.setCommentText(string);
        sendCommentBean.setNewsId(newsId);
        String jsondata = GsonUtils.toJson(sendCommentBean);
        // Every request in this class builds its own OkHttpClient and sends the token from
        // TokenUtil in the AO-TOKEN header.
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, jsondata);
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/send")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed send is only logged. No toast appears and the list stays as it was.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The whole body is read as one string. A null body or any other exception
                    // lands in the catch below and is only printed.
                    String string1 = response.body().string();
                    LogUtils.d("评论返回" + string1);
                    // Reloads after any HTTP response. The body is logged, but its message is not
                    // checked here.
                    refreshCommentList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送回复reply=1为评论的回复，reply=2为回复的回复
    private void sendTheReply(int reply, long newsCommentId, String string) {
        // Type 1 sends a comment's newsCommentId as the parent. Type 2 sends a reply's
        // newsReplyId, as the reply listeners further down pass it.
        SendReplyBean sendReplyBean = new SendReplyBean();
        sendReplyBean.setReplyText(string);
        sendReplyBean.setParentRepliedId(newsCommentId);
        sendReplyBean.setType(reply);
        String jsondata = GsonUtils.toJson(sendReplyBean);
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, jsondata);
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/send")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("评论返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    // Success is detected by exact equality with the message text, and a missing
                    // msg throws into the catch. Any other message is shown in a centred custom
                    // toast inflated from toast_add_the_video.
                    if (backBean.getMsg().equals("请求成功！")) {
                        LogUtils.d(backBean.getMsg());
                        LogUtils.d("发送了");
                        refreshCommentList();
                    } else {
                        View viewToast = View.inflate(getContext(), R.layout.toast_add_the_video, null);
                        TextView viewToastText = viewToast.findViewById(R.id.toast_tv_user_click);
                        viewToastText.setText(backBean.getMsg());
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setNotUseSystemToast().show(viewToast);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞评论
    private void likeTheComment(int position, long newsCommentId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        // The like request has an empty JSON body, and the id travels in the query string.
        RequestBody body = RequestBody.create(JSON, "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/like?newsCommentId=" + newsCommentId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("请求返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        // position is the row index captured at tap time. setLikeComment toggles
                        // whatever row sits at that index when the response arrives.
                        setLikeComment(position);
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞回复
    private void likeTheReply(int position, long newsReplyId) {
        // Uses the same endpoint as likeTheReplyFirst. The two differ only in which bean of the
        // row they toggle after success: getReplyContentBean here, getReplyFirstContentBean there.
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/like?newsReplyId=" + newsReplyId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("请求返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        setLikeReply(position);
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞评论下首页展示的回复
    private void likeTheReplyFirst(int position, long newsReplyId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/like?newsReplyId=" + newsReplyId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("请求返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        setLikeReplyFirst(position);
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取资讯详情，主要获取评论数量
    private void getDetailsInfo() {
        // Only the comment count from the details is used, through setDetailsInfo. A failure
        // leaves the title unchanged.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/get/info?newsId=" + newsId)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("视频详情返回" + string);
                    GraphicDetailsBean graphicDetailsBean = GsonUtils.fromJson(string, GraphicDetailsBean.class);
                    setDetailsInfo(graphicDetailsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论，根据资讯Id
    private void getCommentInfo(int i) {
        // Always requests page 1. i is the mode passed on to setCommentInfo, where 0 appends to
        // the current list and 1 clears it first.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/get/list?current=1&newsId=" + newsId + "&size=" + commentSize)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged. Nothing on screen changes.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("评论返回:" + string);
                    CommentDataBean commentDataBean = GsonUtils.fromJson(string, CommentDataBean.class);
                    if (commentDataBean.getMsg().equals("请求成功！")) {
                        // A page counts as last when its page number is at least last. For
                        // example, page 3 with last 3 gives true, and page 1 with last 3 gives
                        // false. The footer state then follows from this flag.
                        isLast = Long.compare(commentDataBean.getData().getPagination().getPage(), commentDataBean.getData().getPagination().getLast()) >= 0;
                        if (isLast) {
                            LogUtils.d("最后一页了");
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            LogUtils.d("不是最后一页了");
                        }
                        //adapter
                        setCommentInfo(commentDataBean, i);
                        //评论数量
                        getDetailsInfo();
                    } else {
                        ToastUtils.showShort(commentDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论——加载更多，根据资讯Id和页码
    private void getCommentInfo(int i, int current) {
        // Load-more request for page current. On success, mode 0 appends the new comments after
        // the rows already shown.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/get/list?current=" + current + "&newsId=" + newsId + "&size=" + commentSize)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Ends the load-more state as failed, so the footer stops waiting, and the next
                // pull-up asks for the same page.
                commentCurrent--;
                smartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("评论返回:" + string);
                    CommentDataBean commentDataBean = GsonUtils.fromJson(string, CommentDataBean.class);
                    if (commentDataBean.getMsg().equals("请求成功！")) {
                        isLast = Long.compare(commentDataBean.getData().getPagination().getPage(), commentDataBean.getData().getPagination().getLast()) >= 0;
                        if (isLast) {
                            LogUtils.d("最后一页了");
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            LogUtils.d("不是最后一页了");
                        }
                        //adapter
                        setCommentInfo(commentDataBean, i);
                    } else {
                        ToastUtils.showShort(commentDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论——刷新，根据资讯Id
    private void getCommentInfo(int i, boolean b) {
        // Page-1 reload used by pull-to-refresh and refreshCommentList. b true also closes the
        // refresh header.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/get/list?current=1&newsId=" + newsId + "&size=" + commentSize)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
                // Closes the refresh header as failed. The caller has already reset commentCurrent
                // to 1.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("评论返回:" + string);
                    CommentDataBean commentDataBean = GsonUtils.fromJson(string, CommentDataBean.class);
                    if (commentDataBean.getMsg().equals("请求成功！")) {
                        // With b true, the refresh header is finished and the no-more flag
                        // cleared, so a footer left in no-more state by an earlier last page can
                        // load again. The lines after this block then set isLast from this
                        // response.
                        if (b) {
                            LogUtils.d("最后一页了");
                            smartRefreshLayout.finishRefresh();
                            isLast = false;
                            smartRefreshLayout.setNoMoreData(isLast);
                        }
                        isLast = Long.compare(commentDataBean.getData().getPagination().getPage(), commentDataBean.getData().getPagination().getLast()) >= 0;
                        if (isLast) {
                            LogUtils.d("最后一页了");
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            LogUtils.d("不是最后一页了");
                        }
                        //adapter
                        setCommentInfo(commentDataBean, i);
                    } else {
                        ToastUtils.showShort(commentDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //获取更多回复（继续展开），根据评论Id
    private void getMoreReply(int replyCurrent, int position, int replyCount, int replySize, long newsCommentId) {
        // The replyCurrent parameter shadows the field and picks the page, while the size comes
        // from the field this.replySize. The replyCount and replySize parameters are only handed
        // on to setMoreReply.
        LogUtils.d("" + newsCommentId);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/get/list?current=" + replyCurrent + "&id=" + newsCommentId + "&size=" + this.replySize)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed reply page is only logged. The expand footer stays in place and can be
                // tapped again.
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("请求返回" + string);
                    ReplyDataBean replyDataBean = GsonUtils.fromJson(string, ReplyDataBean.class);
                    if (replyDataBean.getMsg().equals("请求成功！")) {
                        setMoreReply(replyCurrent, position, replyCount, replySize, replyDataBean, newsCommentId);
                    } else {
                        ToastUtils.showShort(replyDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取更多回复（首次展开），根据评论Id
    private void getMoreReply(int position, int replyCount, int replySize, long newsCommentId) {
        // This overload reads the replyCurrent field as its page. onFootClick sets that field to 1
        // just before calling, so a first expand asks for page 1.
        LogUtils.d("" + newsCommentId);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/get/list?current=" + replyCurrent + "&id=" + newsCommentId + "&size=" + this.replySize)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    LogUtils.d("请求返回" + string);
                    ReplyDataBean replyDataBean = GsonUtils.fromJson(string, ReplyDataBean.class);
                    if (replyDataBean.getMsg().equals("请求成功！")) {
                        // The replySize parameter here is the preview-row count, and appendReplies
                        // receives it as componentCount.
                        setMoreReply(position, replyCount, replySize, replyDataBean, newsCommentId);
                    } else {
                        ToastUtils.showShort(replyDataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除评论
    private void delComment(String newsCommentId) {
        // The id arrives as a string and goes into the query of an empty-bodied POST. On success
        // the whole list is reloaded instead of one row being removed.
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/comment/delete?newsCommentId=" + newsCommentId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("请求返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        delSuccess();
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除回复
    private void delReply(String newsReplyId) {
        // Same flow as delComment, for a reply id taken from either an expanded reply or a preview
        // row.
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, "");
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://api.example/app/news/reply/delete?newsReplyId=" + newsReplyId)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String string1 = response.body().string();
                    LogUtils.d("请求返回" + string1);
                    BackBean backBean = GsonUtils.fromJson(string1, BackBean.class);
                    if (backBean.getMsg().equals("请求成功！")) {
                        delSuccess();
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void delSuccess() {
        // Switches to the main thread before reloading. The send paths instead call
        // refreshCommentList straight from the OkHttp thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshCommentList();
            }
        });
    }

    /**
     * Reloads page 1 and clears the list, refreshes the title count and posts
     * UserActionBean(4014). Sending a comment or reply ends here too.
     */
    private void refreshCommentList() {
        // Resetting the page here keeps the next load-more at page 2 once the list has been
        // replaced with page 1.
        commentCurrent = 1;
        getCommentInfo(1, true);
        getDetailsInfo();
        RxBus.getDefault().post(new UserActionBean(ActionsKey.REPLYFINISH));
    }

    private void setDetailsInfo(GraphicDetailsBean graphicDetailsBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns early when the parsed response carries no data object, leaving the title
                // as it was.
                if (graphicDetailsBean.getData() == null) {
                    return;
                }
                // A count of 0 shows the bare title. A count of 12 shows "评论  " followed by 12,
                // with two spaces between them.
                tvTitle.setText(graphicDetailsBean.getData().getCommentNum() == 0 ? "评论" : "评论  " + graphicDetailsBean.getData().getCommentNum());
                LogUtils.d("获取到的数据" + graphicDetailsBean.getData().getCommentNum());
            }
        });
    }

    private void setLikeComment(int position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new count is computed from the old like value before the next line flips it,
                // so these two lines must stay in this order. For example, like "点赞" with likeNum
                // 5 becomes likeNum 4 and "取消", while "取消" with likeNum 5 becomes 6 and "点赞".
                communityReplyDataBeanArrayList.get(position).getCommentContentBean().setLikeNum(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getLike().equals("点赞") ? communityReplyDataBeanArrayList.get(position).getCommentContentBean().getLikeNum() - 1 : communityReplyDataBeanArrayList.get(position).getCommentContentBean().getLikeNum() + 1);
                communityReplyDataBeanArrayList.get(position).getCommentContentBean().setLike(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getLike().equals("点赞") ? "取消" : "点赞");
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void setLikeReply(int position) {
        // The like response arrives on an OkHttp thread, so the toggle is posted to the main
        // thread where the adapter is touched.
        ThreadUtils.runOnUiThread(() -> toggleReplyLike(position));
    }

    /**
     * Same count-then-flag toggle as setLikeComment, applied to the bean from getReplyContentBean
     * at the given index.
     */
    private void toggleReplyLike(int position) {
        communityReplyDataBeanArrayList.get(position).getReplyContentBean().setLikeNum(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getLike().equals("点赞") ? communityReplyDataBeanArrayList.get(position).getReplyContentBean().getLikeNum() - 1 : communityReplyDataBeanArrayList.get(position).getReplyContentBean().getLikeNum() + 1);
        communityReplyDataBeanArrayList.get(position).getReplyContentBean().setLike(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getLike().equals("点赞") ? "取消" : "点赞");
        adapter.notifyDataSetChanged();
    }


    private void setLikeReplyFirst(int position) {
        ThreadUtils.runOnUiThread(() -> toggleReplyFirstLike(position));
    }

    /**
     * Same toggle again, applied to the bean from getReplyFirstContentBean.
     */
    private void toggleReplyFirstLike(int position) {
        communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().setLikeNum(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getLike().equals("点赞") ? communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getLikeNum() - 1 : communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getLikeNum() + 1);
        communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().setLike(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getLike().equals("点赞") ? "取消" : "点赞");
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns one comment page into rows and rebuilds the adapter and its listeners. i is the mode:
     * 0 appends to communityReplyDataBeanArrayList, and 1 clears it first.
     */
    private void setCommentInfo(CommentDataBean commentDataBean, int i) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scroll position is saved only when appending, because setLayoutManager and
                // setAdapter below replace the list state. A mode-1 reload is left to start at the
                // top.
                Parcelable listState = i == 0 && recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().onSaveInstanceState() : null;
                // The empty state depends on this response alone. An empty or missing content list
                // shows text_none and hides the list.
                if (commentDataBean.getData().getContent() == null || commentDataBean.getData().getContent().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    text_none.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    text_none.setVisibility(View.GONE);
                }
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setNestedScrollingEnabled(false);
                // The cast expects a SimpleItemAnimator, as the default animator is one.
                // setSupportsChangeAnimations(false) turns off the crossfade on item change
                // notifications.
                SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                animator.setSupportsChangeAnimations(false);
                // A fresh layout manager is set each time. The state saved above is restored onto
                // it after setAdapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                if (i == 1) {
                    LogUtils.d("清空数据");
                    // Mode 1 empties both the shared list and the adapter's data before the new
                    // page is added.
                    communityReplyDataBeanArrayList.clear();
                    adapter.clearDatas();
                }
                // This loop's i shadows the mode parameter, so the mode has to be read before the
                // loop, as it is above.
                for (int i = 0; commentDataBean.getData().getContent() != null && i < commentDataBean.getData().getContent().size(); i++) {
                    isAuthor = Long.compare(newsUserId, commentDataBean.getData().getContent().get(i).getUserId()) == 0;
                    // Each comment becomes a "评论" row, followed by its preview replies as "回复首页"
                    // rows.
                    communityReplyDataBeanArrayList.add(new CommunityReplyDataBean(commentDataBean.getData().getContent().get(i), isAuthor, "评论"));
                    if (commentDataBean.getData().getContent().get(i).getReplyVos() != null) {
                        for (int o = 0; o < commentDataBean.getData().getContent().get(i).getReplyVos().size(); o++) {
                            isAuthor = Long.compare(newsUserId, commentDataBean.getData().getContent().get(i).getReplyVos().get(o).getUserId()) == 0;
                            communityReplyDataBeanArrayList.add(new CommunityReplyDataBean(commentDataBean.getData().getContent().get(i).getReplyVos().get(o), isAuthor, "回复首页"));
                            // The footer goes only after the last preview, so a comment whose
                            // getReplyVos is null or empty gets none. For example, getReplyCount 5
                            // with 2 previews gives sum 3 and the label "展开3条回复". With 2 of 2
                            // shown, sum is 0 and no footer is added.
                            if (o == commentDataBean.getData().getContent().get(i).getReplyVos().size() - 1) {
                                int sum = commentDataBean.getData().getContent().get(i).getReplyCount() - commentDataBean.getData().getContent().get(i).getReplyVos().size();
                                if (sum != 0) {
                                    LogUtils.d("增加底部1" + "sum" + sum + ",getReplyCount:" + commentDataBean.getData().getContent().get(i).getReplyCount() + "getReplyVos.Size:" + commentDataBean.getData().getContent().get(i).getReplyVos().size());
                                    // The footer row keeps the comment id, the hidden count and
                                    // the preview count for the expand handlers.
                                    communityReplyDataBeanArrayList.add(new CommunityReplyDataBean(commentDataBean.getData().getContent().get(i).getNewsCommentId(), sum, commentDataBean.getData().getContent().get(i).getReplyVos().size(), "回复首页底部", "展开" + sum + "条回复"));
                                }
                            }
                        }
                    }
                }
                LogUtils.d("列表为" + communityReplyDataBeanArrayList.size());
                // A new adapter over the shared list is built for every page, and every listener
                // below is attached again. Each one finds its row with
                // communityReplyDataBeanArrayList.get(position).
                adapter = new PicDetailsCommentAdapter(getContext(), communityReplyDataBeanArrayList);
                adapter.setClickListener(new PicDetailsCommentAdapter.ReplyHeadClickListener() {
                    @Override
                    public void onHeadClick(View itemView, int position) {
                        // Tapping a comment author opens that user's home page unless it is the
                        // viewer. The bundle carries userId, position 0 and type 4.
                        if (Long.compare(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", communityReplyDataBeanArrayList.get(position).getCommentContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 4);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onReplyClick(View itemView, int position) {
                        if (Long.compare(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", communityReplyDataBeanArrayList.get(position).getReplyContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 4);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }


                    @Override
                    public void onReplyFirstClick(View itemView, int position) {
                        if (Long.compare(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getUserId(), myUserId) != 0) {
                            Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getUserId());
                            bundle.putInt("position", 0);
                            bundle.putInt("type", 4);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
                adapter.setCommentClickListener(new PicDetailsCommentAdapter.CommentClickListener() {
                    @Override
                    public void onCommentClick(View itemView, int position) {
                        // Tapping a comment opens the input with the author's nickname as hint. It
                        // then sends a type-1 reply whose parent is the comment id.
                        DialogInputText dialogInputText = new DialogInputText(getContext(), "回复：" + communityReplyDataBeanArrayList.get(position).getCommentContentBean().getNickName());
                        dialogInputText.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg) {
                                sendTheReply(1, communityReplyDataBeanArrayList.get(position).getCommentContentBean().getNewsCommentId(), msg);
                            }
                        });
                        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(dialogInputText).show();
                    }
                });
                adapter.setLongClickListener(new PicDetailsCommentAdapter.CommentLongClickListener() {
                    @Override
                    public boolean onCommentLongClick(View itemView, int position) {
                        // Delete is offered when the viewer published the news item or wrote the
                        // comment, and otherwise the menu has copy only. Menu indexes map to cases
                        // 0 and 1.
                        if (Long.compare(myUserId, newsUserId) == 0 || Long.compare(myUserId, communityReplyDataBeanArrayList.get(position).getCommentContentBean().getUserId()) == 0) {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制", "删除"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getCommentText());
                                            break;
                                        case 1:
                                            // Deletion goes through delComment, which reloads the
                                            // whole list on success rather than removing this row.
                                            delComment(String.valueOf(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getNewsCommentId()));
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getCommentContentBean().getCommentText());
                                            break;
                                    }
                                }
                            }).show();
                        }
                        return true;
                    }

                    @Override
                    public boolean onReplyClick(View itemView, int position) {
                        // Same rule as for comments: the news publisher or the reply's author is
                        // offered delete.
                        if (Long.compare(myUserId, newsUserId) == 0 || Long.compare(myUserId, communityReplyDataBeanArrayList.get(position).getReplyContentBean().getUserId()) == 0) {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制", "删除"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getReplyText());
                                            break;
                                        case 1:
                                            delReply(String.valueOf(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getNewsReplyId()));
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getReplyContentBean().getReplyText());
                                            break;
                                    }
                                }
                            }).show();
                        }
                        return true;
                    }

                    @Override
                    public boolean onReplyFirstClick(View itemView, int position) {
                        // Same menu for preview replies, with text and id read from
                        // getReplyFirstContentBean.
                        if (Long.compare(myUserId, newsUserId) == 0 || Long.compare(myUserId, communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getUserId()) == 0) {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制", "删除"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getReplyText());
                                            break;
                                        case 1:
                                            delReply(String.valueOf(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getNewsReplyId()));
                                            break;
                                    }
                                }
                            }).show();
                        } else {
                            new XPopup.Builder(getContext()).asCenterList("", new String[]{"复制"}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position1, String text) {
                                    switch (position1) {
                                        case 0:
                                            ClipboardUtils.copyText(communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getReplyText());
                                            break;
                                    }
                                }
                            }).show();
                        }
                        return true;
                    }
                });
                adapter.setFootMoreClickListener(new PicDetailsCommentAdapter.FootMoreClickListener() {
                    @Override
                    public void onFootMoreClick(View itemView, int position) {
                        // This passes the page saved for this comment, which the last expand left
                        // pointing at the next page.
                        getMoreReply(replyPages.get(communityReplyDataBeanArrayList.get(position).getNewsCommentId()), position, communityReplyDataBeanArrayList.get(position).getReplySum(), communityReplyDataBeanArrayList.get(position).getReplyFirstSize(), communityReplyDataBeanArrayList.get(position).getNewsCommentId());
                    }
                });
                adapter.setFootClickListener(new PicDetailsCommentAdapter.FootClickListener() {
                    @Override
                    public void onFootClick(View itemView, int position) {
                        // The first-expand overload reads this field as its page, so it is reset
                        // here. The field is shared, and an earlier expand of another comment may
                        // have advanced it.
                        replyCurrent = 1;
                        // getReplySum and getReplyFirstSize reach appendReplies as replyCount and
                        // componentCount. componentCount sets how many rows above the footer are
                        // removed.
                        getMoreReply(position, communityReplyDataBeanArrayList.get(position).getReplySum(), communityReplyDataBeanArrayList.get(position).getReplyFirstSize(), communityReplyDataBeanArrayList.get(position).getNewsCommentId());
                    }
                });
                adapter.setLikeCommentListener(new PicDetailsCommentAdapter.LikeCommentListener() {
                    @Override
                    public void onLikeCommentClick(View item, int position) {
                        // On success the like state is toggled in place rather than by a reload,
                        // so the scroll position and expanded replies stay.
                        likeTheComment(position, communityReplyDataBeanArrayList.get(position).getCommentContentBean().getNewsCommentId());
                    }
                });
                adapter.setLikeReplyListener(new PicDetailsCommentAdapter.LikeReplyListener() {
                    @Override
                    public void onLikeReplyClick(View item, int position) {
                        likeTheReply(position, communityReplyDataBeanArrayList.get(position).getReplyContentBean().getNewsReplyId());
                    }
                });
                adapter.setLikeReplyFirstListener(new PicDetailsCommentAdapter.LikeReplyFirstListener() {
                    @Override
                    public void onLikeReplyFirstClick(View item, int position) {
                        likeTheReplyFirst(position, communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getNewsReplyId());
                    }
                });
                adapter.setReplyFirstClickListener(new PicDetailsCommentAdapter.ReplyFirstClickListener() {
                    @Override
                    public void onReplyFirstClick(View itemView, int position) {
                        DialogInputText dialogInputText = new DialogInputText(getContext(), "回复：" + communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getNickName());
                        dialogInputText.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg) {
                                // Replies to a preview reply use type 2, with that reply's
                                // newsReplyId as the parent.
                                sendTheReply(2, communityReplyDataBeanArrayList.get(position).getReplyFirstContentBean().getNewsReplyId(), msg);
                            }
                        });
                        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(dialogInputText).show();
                    }
                });
                adapter.setReplyClickListener(new PicDetailsCommentAdapter.ReplyClickListener() {
                    @Override
                    public void onReplyClick(View itemView, int position) {
                        DialogInputText dialogInputText = new DialogInputText(getContext(), "回复：" + communityReplyDataBeanArrayList.get(position).getReplyContentBean().getNickName());
                        dialogInputText.setmOnTextSendListener(new DialogInputText.OnTextSendListener() {
                            @Override
                            public void onTextSend(String msg) {
                                sendTheReply(2, communityReplyDataBeanArrayList.get(position).getReplyContentBean().getNewsReplyId(), msg);
                            }
                        });
                        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(dialogInputText).show();
                    }
                });
                // Restoring after setAdapter puts the list back at the scroll position saved above
                // when appending.
                recyclerView.setAdapter(adapter);
                if (listState != null) {
                    recyclerView.getLayoutManager().onRestoreInstanceState(listState);
                }
            }
        });
    }

    private void setMoreReply(int position, int replyCount, int replySize, ReplyDataBean replyDataBean, long newsCommentId) {
        // The argument order changes here. replySize, the preview count, becomes appendReplies'
        // componentCount, and replyCount, the footer's hidden count, goes last.
        ThreadUtils.runOnUiThread(() -> appendReplies(replySize, position, replyDataBean, newsCommentId, replyCount));
    }

    /**
     * The replySize parameter shadows the page-size field, so the body writes
     * DialogVideoCommentPopup.this.replySize wherever the page size is meant.
     */
    private void setMoreReply(int replyCurrent, int position, int replyCount, int replySize, ReplyDataBean replyDataBean, long newsCommentId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //移除要展开的项
                adapter.removeDataFromPosition(position);

                // 从回复数据中生成新的回复列表
                ArrayList<CommunityReplyDataBean> newReplies = new ArrayList<>();
                for (int i = 0; i < replyDataBean.getData().getContent().size(); i++) {
                    isAuthor = Long.compare(newsUserId, replyDataBean.getData().getContent().get(i).getUserId()) == 0;
                    // Expanded replies are built as "回复" rows, unlike the "回复首页" previews.
                    newReplies.add(new CommunityReplyDataBean(replyDataBean.getData().getContent().get(i), isAuthor, "回复"));
                }
                for (int i = 0; i < newReplies.size(); i++) {
                    // Inserting at position + i keeps the server's order, starting where the
                    // footer was.
                    adapter.addDataToPostion(newReplies.get(i), i + position);
                }
                //判断是否还有回复，如果有，则显示展开
                if (Long.compare(replyDataBean.getData().getPagination().getPage(), replyDataBean.getData().getPagination().getLast()) < 0) {
                    LogUtils.d("增加底部2");
                    // The hidden count comes from the page just loaded (the replyCurrent
                    // parameter), not the field. Example: replyCount 50, replySize 20, page 2
                    // gives 50 - 40 = 10. The new footer goes right after the inserted
                    // replies.
                    adapter.addDataToPostion(new CommunityReplyDataBean(newsCommentId, replyCount, DialogVideoCommentPopup.this.replySize, "回复底部", "展开" + (replyCount - DialogVideoCommentPopup.this.replySize * replyCurrent) + "条回复"), newReplies.size() + position);
                    // The shared field advances too, while the footer-more handler reads
                    // replyPages instead.
                    DialogVideoCommentPopup.this.replyCurrent++;
                    // Uses the replyCurrent parameter, not the field. After page 2 has been shown
                    // it stores 3, which the next footer tap requests.
                    replyPages.put(newsCommentId, replyCurrent + 1);
                }
            }
        });
    }

    /**
     * Replaces a comment's preview rows and first-expand footer with page 1 of its replies.
     * position is the footer's index, and componentCount is the number of preview rows directly
     * above it.
     */
    private void appendReplies(int componentCount, int position, ReplyDataBean replyDataBean, long newsCommentId, int replyCount) {
        // Removing componentCount + 1 rows at one index deletes the previews and then the footer,
        // since each removal shifts the next row up. For example, with the comment at 0, previews
        // at 1 and 2 and the footer at 3, componentCount 2 removes index 1 three times.
        for (int i = 0; i <= componentCount; i++) {
            adapter.removeDataFromPosition(position - componentCount);
        }
        // 创建一个新的列表来存储更新后的数据
        ArrayList<CommunityReplyDataBean> updatedList = new ArrayList<>();

        // 根据回复的内容添加新的回复项
        for (int i = 0; i < replyDataBean.getData().getContent().size(); i++) {
            isAuthor = Long.compare(newsUserId, replyDataBean.getData().getContent().get(i).getUserId()) == 0;
            updatedList.add(new CommunityReplyDataBean(replyDataBean.getData().getContent().get(i), isAuthor, "回复"));
        }

        // 将新的回复项插入到列表中
        for (int i = 0; i < updatedList.size(); i++) {
            // Page 1 starts at the first preview's old index, directly under the comment row.
            adapter.addDataToPostion(updatedList.get(i), position - componentCount + i);
        }

        // 如果还有下一页回复，则显示展开按钮
        if (Long.compare(replyDataBean.getData().getPagination().getPage(), replyDataBean.getData().getPagination().getLast()) < 0) {
            LogUtils.d("增加底部3");
            // replyCount here is the footer's sum, which is the total minus the previews. Adding
            // componentCount back and subtracting what was loaded gives the count still hidden.
            // Example: total 30, previews 2, sum 28, 20 loaded gives 28 + 2 - 20 = 10. The new
            // footer keeps the total, 30.
            adapter.addDataToPostion(new CommunityReplyDataBean(newsCommentId, replyCount + componentCount, replySize, "回复底部", "展开" + (replyCount + componentCount - updatedList.size()) + "条回复"), position - componentCount + updatedList.size());
            // The field advances only when more pages remain, and replyPages records page 2 as
            // this comment's next page.
            replyCurrent++;
            replyPages.put(newsCommentId, 2);
        }
    }

}
