// Stand-in for RongCloud IMKit's IMCenter: gives the context RongIM.init was given.
package io.rong.imkit;

import android.content.Context;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();
    static Context context;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
