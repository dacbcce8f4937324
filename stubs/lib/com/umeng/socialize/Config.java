// Stand-in for Umeng share (com.umeng.socialize), written from this app's callers.
package com.umeng.socialize;

public class Config {
    public static boolean miniPreView;

    public static void setMiniPreView() {
        miniPreView = true;
    }
}
