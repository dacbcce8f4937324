package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.amap.api.maps.MapView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.UserActionBean;
import com.cyravel.xtapplication.logic.bean.community.ReleaseTheDynamicBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The walk card of MapShareActivity as a picture: the map view draws nothing into a bitmap, so the
 * map screenshot is painted in its place and the card's texts over it. The picture is published as
 * a post or shared.
 */
public class ScreenShotHelper {

    /** Publishes imageUrl as a picture post; on success posts UserActionBean(SHAREFINISH), which closes the share screen. */
    public static void upLoadTheShare(String petName, String imageUrl, Context context) {
        ReleaseTheDynamicBean bean = new ReleaseTheDynamicBean();
        bean.setType(1);
        bean.setNewsTitle("和" + petName + "一起散步");
        bean.setNewsText("");
        List<ReleaseTheDynamicBean.ImageUrlListBean> images = new ArrayList<>();
        images.add(new ReleaseTheDynamicBean.ImageUrlListBean(imageUrl, 0));
        bean.setImageUrlList(images);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(bean));
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(context).getToken())
                .addHeader("AO-LONGITUDE", SPUtils.getString(context, "userLocationInfoLongitude"))
                .addHeader("AO-LATITUDE", SPUtils.getString(context, "userLocationInfoLatitude"))
                .url("https://api.example/aowu/news/release")
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BackBean backBean = GsonUtils.fromJson(response.body().string(), BackBean.class);
                if ("请求成功！".equals(backBean.getMsg())) {
                    RxBus.getDefault().post(new UserActionBean(ActionsKey.SHAREFINISH));
                } else {
                    ToastUtils.showShort(backBean.getMsg());
                }
            }
        });
    }

    /** Saves the card picture, uploads it to OSS as fileName (index passed on), then publishes it. */
    public static void saveScreenShot(Context context, Bitmap mapShot, CardView card, MapView map, String fileName,
                                      String ossEndpoint, int index, String petName, View cardContent) {
        String path = ScannerUtils.saveImageToGallery(context, merge(mapShot, card, map, cardContent), ScannerUtils.ScannerType.RECEIVER);
        MyOSSUtils.getInstance().upImage(context, ossEndpoint, new MyOSSUtils.OssUpCallback() {
            @Override
            public void successImg(String url, int i) {
                if (TextUtils.isEmpty(url)) {
                    LogUtils.d("上传失败");
                    return;
                }
                ScannerUtils.deleteSuccess(context, path);
                upLoadTheShare(petName, url, context);
            }

            @Override
            public void successVideo(String url, int i) {
            }

            @Override
            public void inProgress(long uploadSizes, long totalSizes) {
            }
        }, fileName, path, index);
    }

    /** Shares the card picture to the platform. */
    public static void shareScreenShot(Context context, Activity activity, Bitmap mapShot, CardView card, MapView map,
                                       String fileName, String ossEndpoint, SHARE_MEDIA media, View cardContent) {
        UmengShareUtils.shareImage(activity, merge(mapShot, card, map, cardContent), R.mipmap.share_app_logo, media);
    }

    private static Bitmap merge(Bitmap mapShot, CardView card, MapView map, View cardContent) {
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        card.draw(canvas);
        canvas.drawBitmap(mapShot, null, rectIn(card, map), null);
        Rect content = rectIn(card, cardContent);
        canvas.translate(content.left, content.top);
        cardContent.draw(canvas);
        return bitmap;
    }

    /** The view's bounds in the coordinates of ancestor. */
    private static Rect rectIn(View ancestor, View view) {
        int[] a = new int[2];
        int[] v = new int[2];
        ancestor.getLocationInWindow(a);
        view.getLocationInWindow(v);
        int left = v[0] - a[0];
        int top = v[1] - a[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
