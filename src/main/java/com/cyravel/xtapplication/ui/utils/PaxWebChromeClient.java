/*
 * Handles web page callbacks for an X5 WebView hosted in an activity. It answers camera and
 * microphone permission requests with a confirm dialog and hides the view until loading completes.
 * It also serves file inputs: it stores the page's callback, shows an action sheet or goes
 * straight to the camera, and starts a gallery or camera activity under one request code. The
 * activity must then forward onActivityResult, which returns the chosen or captured Uri and clears
 * the stored callback.
 */
package com.cyravel.xtapplication.ui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.cyravel.xtapplication.ui.activity.RP_Activity;
import com.guoqi.actionsheet.ActionSheet;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class PaxWebChromeClient extends WebChromeClient implements ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
    private Activity mActivity;
    /**
     * The gallery and camera both use this code, so onActivityResult cannot tell them apart and
     * relies on the result data instead.
     */
    private static int CHOOSE_REQUEST_CODE = 34;
    /**
     * Single-Uri callback from the older openFileChooser overloads; uploadFiles holds the array
     * callback from onShowFileChooser.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Set by takePhoto and used as the fallback result when the returned Intent has no data.
     */
    private Uri imageUri;
    /**
     * Never changed in this class, so every openFileChooser overload always launches the camera.
     */
    private Boolean Flag =true;


    @Override
    @TargetApi(21)
    public void onPermissionRequest(final PermissionRequest request) {
        // Every path of the dialog answers the request once: OK grants all requested resources,
        // while Cancel or dismissal denies.
        new AlertDialog.Builder(mActivity)
                .setMessage(request.getOrigin() + " 请求使用摄像头/麦克风")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(request.getResources());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.deny();
                    }
                })
                .show();
    }

    /**
     * The host activity is needed to start the chooser and camera activities and to show dialogs.
     */
    public PaxWebChromeClient(@NonNull RP_Activity activity) {
        mActivity = activity;
    }


    private void openFileChooseProcess() {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for images that can be opened as a stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
    }


    /**
     * 启动相机
     */
    private void takePhoto() {

        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + SystemClock.currentThreadTimeMillis() + ".jpg");

        // 将File对象转换为Uri并启动照相程序
        imageUri = Uri.fromFile(file);

        if (imageUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                String authority = mActivity.getPackageName() + ".fileprovider";
                imageUri = FileProvider.getUriForFile(mActivity, authority, file);
            }
            // The captured photo is expected at imageUri, which onActivityResult delivers when the
            // result carries no data.
            PhotoUtils.takePicture(mActivity, imageUri, CHOOSE_REQUEST_CODE);
        } else {
            uploadFiles.onReceiveValue(null);
        }
    }


    /**
     * Does nothing unless the host activity forwards its results here. Result codes other than OK
     * and CANCELED leave both callbacks pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(requestCode + "====");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    // A gallery pick returns its Uri in data; if data holds no Uri, the camera
                    // file in imageUri is used instead.
                    Uri _uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                    uploadFile.onReceiveValue(_uri != null ? _uri : imageUri);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
                    if (result == null) {
                        uploadFiles.onReceiveValue(new Uri[]{imageUri});
                    } else
                        uploadFiles.onReceiveValue(new Uri[]{result});
                    // Cleared so a later result cannot answer a request that was already
                    // completed.
                    uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Answering with null closes the page's pending file request instead of leaving it
            // waiting.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }

            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is kept until onActivityResult, a sheet cancel or onCancel answers it.
        // Returning true tells the WebView this client will invoke it.
        uploadFiles = filePathCallback;
        ActionSheet.showSheet(mActivity, this, this);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        this.uploadFile = uploadFile;
        if (Flag){
            takePhoto();
        }else
            openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        this.uploadFile = uploadFile;
        if (Flag){
            takePhoto();
        }else
            openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.uploadFile = uploadMsg;
        if (Flag){
            takePhoto();
        }else
            openFileChooseProcess();
    }


    @Override
    public void onClick(int whichButton) {
        // 100 opens the gallery, 200 the camera, and 300 cancels the request with null.
        switch (whichButton) {
            case 100:
                openFileChooseProcess();
                break;
            case 200:
                takePhoto();
                break;
            case 300:
                LogUtils.d("ActionSheet.CANCEL: ");
                uploadFiles.onReceiveValue(null);
                break;
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing the sheet resolves the array callback with null. A legacy uploadFile callback
        // is not touched here.
        uploadFiles.onReceiveValue(null);
        LogUtils.d("onCancel: ");
    }


    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        LogUtils.i("当前 腾讯X5 网速:" + i);
        // i is the load progress from 0 to 100. The view stays hidden until the page reports 100.
        if (i < 100) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
