// Stand-in for Umeng share (com.umeng.socialize), written from this app's callers.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
