// Stand-in for RongCloud's ImageMessage: an image chat message (local file uri).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri localUri;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    /**
     * isFull is dropped; IMKit's ImageMessage keeps it.
     */
    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
