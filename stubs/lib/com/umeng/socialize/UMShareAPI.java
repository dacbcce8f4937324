// Stand-in for Umeng share (com.umeng.socialize): a host service that cannot run here.
// Sign-in answers only with what a test or the start example hands to UMShareAPI.setAccountData(platform, data).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();
    private UMShareConfig config;

    /** Hands the account data (uid, openid, access_token, ...) that sign-in with platform returns. */
    public static synchronized void setAccountData(SHARE_MEDIA platform, Map<String, String> data) {
        accounts.put(platform, new HashMap<>(data));
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The config is stored but never read, so isNeedAuthOnGetUserInfo has no effect here.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        listener.onStart(platform);
        // the answer comes back from the platform's app a moment later (in real time), on the main thread
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            main.post(() -> {
                if (data != null) listener.onComplete(platform, 2, data);
                else listener.onError(platform, 2, new IllegalStateException("no " + platform + " account here"));
            });
        }).start();
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (UMShareAPI.class) {
            accounts.remove(platform);
        }
        listener.onStart(platform);
        listener.onComplete(platform, 1, new HashMap<>());
    }

    /**
     * This is empty because this stub answers sign-in by its own timer, while Umeng needs the
     * activity's results passed in here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
