/*
 * Starts the system camera for a still photo and asks it to save the full picture at a Uri the
 * caller gives.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Camera helper of the web page's file chooser. */
public class PhotoUtils {

    /** Opens the camera; the photo is written to output and the result comes back under requestCode. */
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app read and write the output Uri, which it could not
        // otherwise touch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }
}
