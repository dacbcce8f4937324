package com.cyravel.xtapplication.trackdemo.util;

/** Settings of the AMap track service (service 226797) used by the walk screens. */
public class Constants {

    /** Terminal under which the walks are recorded. */
    public static final String TERMINAL_NAME = "xt_walk_terminal";
}
