/*
 * Hosts an X5 WebView whose chrome client is created in init and kept in a field, so that picker
 * results can be routed back to it.
 */
package com.cyravel.xtapplication.ui.activity;

import android.content.Intent;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.PaxWebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web screen opened from the "RP" entry of PersonFragmentTwo. Its PaxWebChromeClient picks files
 * or photos for the page, and the pick comes back through onActivityResult.
 */
public class RP_Activity extends BaseActivity {
    private PaxWebChromeClient chromeClient;

    @Override
    public int setLayoutId() {
        return R.layout.activity_rp;
    }

    @Override
    public void init() {
        WebView webView = findViewById(R.id.rp_web_view);
        chromeClient = new PaxWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, leaving any request-code check to the chrome
        // client. chromeClient is assigned in init, so this relies on init having already run.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
