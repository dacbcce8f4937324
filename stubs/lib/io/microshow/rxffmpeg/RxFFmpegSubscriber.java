// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), written from this app's callers: an RxJava 1 subscriber.
package io.microshow.rxffmpeg;

import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/** onFinish when ffmpeg exits with 0, onError otherwise, onCancel when unsubscribed before the end. */
public abstract class RxFFmpegSubscriber extends Subscriber<RxFFmpegInvoke.Progress> {
    private boolean ended;

    public RxFFmpegSubscriber() {
        add(Subscriptions.create(() -> {
            if (!ended) onCancel();
        }));
    }

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onNext(RxFFmpegInvoke.Progress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public final void onCompleted() {
        ended = true;
        onFinish();
    }

    @Override
    public final void onError(Throwable e) {
        ended = true;
        onError(e.getMessage());
    }
}
