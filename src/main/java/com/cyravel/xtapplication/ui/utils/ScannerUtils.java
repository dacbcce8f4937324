package com.cyravel.xtapplication.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures to the app's pictures folder and tells the media scanner about them. */
public class ScannerUtils {

    /** RECEIVER: the gallery is told by a scan broadcast. */
    public enum ScannerType {
        RECEIVER
    }

    /** Saves the bitmap as a JPEG and returns its path, or null when it could not be written. */
    public static String saveImageToGallery(Context context, Bitmap bitmap, ScannerType type) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        scan(context, file);
        return file.getAbsolutePath();
    }

    /** Deletes a saved picture once it is uploaded, and drops it from the gallery. */
    public static void deleteSuccess(Context context, String path) {
        File file = new File(path);
        if (file.delete()) {
            scan(context, file);
        }
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
