/*
 * Immutable event carrying the tokens and ids from a third-party sign-in. The four-argument
 * constructor leaves expiresIn and unionid null. The six-argument constructor delegates to it and
 * then sets those two, so both paths fill the shared fields the same way.
 */
package com.cyravel.xtapplication.logic.bean.umeng;

/** RxBus event: a third-party sign-in result, type 1 WeChat, 2 QQ. */
public class UmengShareBean {

    private String token;
    private String refreshToken;
    /**
     * The expiry is kept as text exactly as received, and nothing here parses it.
     */
    private String expiresIn;
    private String openid;
    private int type;
    private String unionid;

    public UmengShareBean(String token, String refreshToken, String openid, int type) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.openid = openid;
        this.type = type;
    }

    public UmengShareBean(String token, String refreshToken, String expiresIn, String openid, int type, String unionid) {
        this(token, refreshToken, openid, type);
        this.expiresIn = expiresIn;
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }
}
