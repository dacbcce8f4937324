/*
 * Immutable event carrying a single login flag, which is set once in the constructor.
 */
package com.cyravel.xtapplication.logic.bean;

/** RxBus event: login (true) or log-out (false). */
public class AoWuUserBean {

    private boolean isLogin;

    public AoWuUserBean(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
