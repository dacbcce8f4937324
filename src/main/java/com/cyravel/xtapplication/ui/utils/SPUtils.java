/*
 * Static wrappers over one private SharedPreferences file, fetched by name on every call. Every
 * write uses commit, which stores synchronously on the calling thread; only putString passes the
 * success flag back.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Static access to the app's SharedPreferences file. */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // Returns false when the write to storage failed.
        return sp(context).edit().putString(key, value).commit();
    }

    /** "" when the key is absent. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    /**
     * Removes every key in the file, not only those written through this class.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
