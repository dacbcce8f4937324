package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.media.SoundPool;

import com.cyravel.xtapplication.R;

/** Short sounds of the feeds. Sound ids count from 1 in load order: 1 is the pull-to-refresh sound. */
public class SoundPoolUtil {

    private static SoundPoolUtil instance;
    private final SoundPool soundPool;

    private SoundPoolUtil(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        soundPool.load(context, R.raw.refresh_sound, 1);
    }

    public static SoundPoolUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void play(int soundId) {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }
}
