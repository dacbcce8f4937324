/*
 * Image loader for the popup image viewer, backed by Glide. getImageFile downloads the source to a
 * file and blocks until it is ready; loadImage shows the image at full size.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class MyXPopupImageLoader implements XPopupImageLoader {
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        File file = null;
        try {
            // get() blocks the calling thread until the download ends. On any failure the stack
            // trace is printed and null is returned.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，只能拿到缩略图
        Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }
}
