// Stand-in for Umeng share (com.umeng.socialize): the platforms this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms, such as SINA.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
