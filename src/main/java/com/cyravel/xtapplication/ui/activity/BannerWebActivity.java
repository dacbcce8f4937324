/*
 * Shows a web page whose URL and share details arrive as intent extras, inside a Tencent X5
 * WebView with a loading spinner and an optional share button. init reads the extras and fills in
 * defaults, caches the WebSettings, starts the X5 environment, configures the view and its clients
 * in initWebView, then loads the link. The link and share strings are written once in init and
 * read later by the share click handler. Pause, resume and destroy are passed on to the WebView.
 */
package com.cyravel.xtapplication.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.DetailsBannerShareCardDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import com.blankj.utilcode.util.LogUtils;

/**
 * @Description: 活动Browser
 */
public class BannerWebActivity extends BaseActivity {
    public int getState() {
        return state;
    }

    private int state;

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.web_return)
    public ImageView web_return;
    @BindView(R.id.web_title)
    public TextView web_title;
    @BindView(R.id.web_share)
    public ImageView web_share;
    @BindView(R.id.loadview)
    public AVLoadingIndicatorView loadview;


    private String link;
    /**
     * Taken from webView in init before initWebView runs; when it is null, initWebView skips every
     * settings change and only installs the clients.
     */
    private WebSettings settings;
    private  String shareTitle,shareText,shareCover;
    /**
     * Decides whether the share button is shown; it stays false when there is no intent.
     */
    private boolean showShare;


    /**
     * Prepares the window and the X5 engine. init calls it after caching the settings and before
     * initWebView. The callback only logs whether X5 loaded, and init loads the page either way.
     */
    private void initX5() {
        // 获取当前崩溃信息
        WebView.getCrashExtraMessage(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Resizes the layout when the soft keyboard opens, and keeps the keyboard hidden when the
        // screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Lets the X5 core be downloaded over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，true表x5内核加载成功，否则加载失败
                LogUtils.i("腾讯 X 5 初始化:" + arg0);
                if (arg0) {
                    LogUtils.i("腾讯 X5 初始化成功！");
                } else {
                    LogUtils.i("腾讯 X5 初始化失败！");
                }
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /**
     * 返回
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 分享
     *
     * @param view
     */
    private void onShareClick(View view) {

        //显示分享弹出框
        DetailsBannerShareCardDialog dialog = new DetailsBannerShareCardDialog(link,shareTitle,shareText,shareCover);
        // The dialog receives the values defaulted in init, so none of the share strings passed
        // here is null.
        dialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Applies zoom, image, encoding, cache, DOM storage, JavaScript and file-access settings, then
     * installs a chrome client for progress and a view client for page events.
     */
    private void initWebView() {

        if(settings != null){
            settings.setSupportZoom(true);//设置可以支持缩放
            settings.setBuiltInZoomControls(true);// 设置出现缩放工具
            settings.setDisplayZoomControls(true);//显示原生的缩放控件
            settings.setBlockNetworkImage(false);//解决图片不显示

            settings.setLoadsImagesAutomatically(true); //支持自动加载图片
            settings.setDefaultTextEncodingName("utf-8");//设置编码格式

            // The app's own cache directory is used as the application cache path.
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);//设置  Application Caches 缓存目录
            webView.getSettings().setDomStorageEnabled(true);


            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // Pages loaded from file URLs get no script access to other files or to other origins.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // 实现内容混合加载
            webView.getSettings().setMixedContentMode(0);

        }


        if(webView!=null){
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                    view.loadUrl(url);
                    return true;
                }
            });

            // Example: at progress 40 the spinner shows and the WebView is GONE; at 100 the
            // spinner hides and the page appears, so a partly loaded page is never shown.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    //在进度条加载未完成的时候显示，默认显示所以需要设置Gone
                    if (progress < 100) {
                        loadview.show();
                        view.setVisibility(View.GONE);
                    } else {
                        //加载完成的时候隐藏进度条
                        loadview.hide();
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });

            LogUtils.d("监控界面加载的url为: " + link);

            // setWebViewClient holds one client at a time, so this client takes the place of the
            // one set above. It cancels loading on any certificate error and leaves URL handling
            // to the default behaviour.
            webView.setWebViewClient(
                    new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView webView, String url) {
                            super.onPageFinished(webView, url);
                            // 网页加载完成，可以获取标题
                            String title = webView.getTitle();

                        }


                        @Override
                        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                            //证书有误时取消加载页面
                            sslErrorHandler.cancel();
                        }


                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            return super.shouldOverrideUrlLoading(webView, url);
                        }

                    }
            );
        }


    }

    /**
     * Order matters here. Extras are read and defaulted first so the share dialog gets non-null
     * strings. Settings are cached before initWebView uses them, and loadUrl runs only after the
     * clients are installed, so the progress and SSL handling apply to the first load.
     */
    @Override
    public void init() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .init();

        //初始化参数
        Intent intent = getIntent();
        if(intent != null){

            Bundle bundle = intent.getExtras();
            link = bundle.getString("link");

            shareTitle = bundle.getString("shareTitle");
            shareText = bundle.getString("shareText");
            shareCover = bundle.getString("shareCover");
            showShare = bundle.getBoolean("showShare");

        }else {
            // 参数初始化失败
            link = "";
            showShare = false;
        }
        // 防止空指针
        if (TextUtils.isEmpty(shareText)){
            shareText = "";
        }
        if (TextUtils.isEmpty(shareTitle)){
            shareTitle = "嗷呜";
        }
        if (TextUtils.isEmpty(shareCover)){
            shareCover = "";
        }


        settings = webView.getSettings();
        // 注意在设置webView前调用initX5方法
        initX5();
        initWebView();
        // 加载
        if(webView != null){
            webView.loadUrl(link);
        }

        web_return.setOnClickListener(v -> onBackClick(v));
        // When showShare is false the button is GONE, so onShareClick cannot be reached.
        web_share.setVisibility(showShare ? View.VISIBLE : View.GONE);
        web_share.setOnClickListener(v -> onShareClick(v));

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_banner_web;
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources before the activity itself is torn down.
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page's WebView work together with the activity.
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Turns JavaScript on again on every resume, matching the setting from initWebView.
        webView.getSettings().setJavaScriptEnabled(true);
    }


}
