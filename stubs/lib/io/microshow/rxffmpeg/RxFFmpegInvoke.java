// Stand-in for RxFFmpeg (io.microshow.rxffmpeg): runs the command with the ffmpeg found on the PATH.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RxFFmpegInvoke {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static class Progress {
        public final int progress;
        public final long progressTime;

        Progress(int progress, long progressTime) {
            this.progress = progress;
            this.progressTime = progressTime;
        }
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs command (command[0] is "ffmpeg") on a background thread; emits progress (percent of the
     * input's duration, time in microseconds) and completes on exit 0, errors otherwise, all on the
     * main thread. Unsubscribing stops the process.
     */
    public Observable<Progress> runCommandRxJava(final String[] command) {
        return Observable.<Progress>create(s -> {
            try {
                // This runs an external ffmpeg process rather than the library's bundled one. If
                // no ffmpeg is on the PATH, start() throws and the subscriber gets onError.
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                s.add(Subscriptions.create(p::destroy));
                p.getOutputStream().close();
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                long duration = 0;
                String line, last = "";
                while ((line = in.readLine()) != null) {
                    last = line.isEmpty() ? last : line;
                    Matcher m = TIME.matcher(line);
                    if (!m.find()) continue;
                    long us = (long) ((Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60
                            + Double.parseDouble(m.group(4))) * 1_000_000);
                    if (m.group(1).startsWith("Duration")) duration = us;
                    else s.onNext(new Progress(duration > 0 ? (int) Math.min(100, us * 100 / duration) : 0, us));
                }
                int code = p.waitFor();
                if (code == 0) s.onCompleted();
                else s.onError(new RuntimeException("ffmpeg exit " + code + ": " + last));
            } catch (Exception e) {
                s.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
