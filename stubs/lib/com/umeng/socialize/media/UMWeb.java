// Stand-in for Umeng share (com.umeng.socialize.media), written from this app's callers.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
