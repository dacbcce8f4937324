/*
 * Uploads files or byte arrays to an OSS bucket and reports each outcome through OssUpCallback.
 * Each upload method first builds a new OSS client for the given endpoint, with a credentials
 * provider created from a configuration address. It then stores the object under a key made of the
 * current day and the given name, and starts an asynchronous put. Progress is forwarded to
 * inProgress. Success delivers the object's public URL and failure delivers null, both with the
 * caller's index, so results can be matched to uploads running in parallel.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyravel.xtapplication.ui.utils.okhttputils.OSSAuthCredentialsProvider;

import com.blankj.utilcode.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Alibaba OSS 云对象存储
 */
public class MyOSSUtils {
    private final String  P_STSSERVER = "https://oss-config.example/file/get/config";
    /**
     * The bucket every put writes to and every returned URL refers to.
     */
    private final String  P_BUCKETNAME = "chatou";
    private OSS oss;
    /**
     * Created on the first getOSs call and reused afterwards; the yyyyMMdd pattern gives each key
     * an eight-digit day folder in front of the file name.
     */
    private SimpleDateFormat simpleDateFormat;
    private static MyOSSUtils instance;
    public MyOSSUtils() {
    }

    public static MyOSSUtils getInstance() {
        // instance 从未被赋值，每次调用都会返回新的实例
        if (instance == null) {
            return new MyOSSUtils();
        }
        return instance;
    }

    /**
     * 初始化
     * @param endpoint Bucket所在地域对应的Endpoint，不带协议前缀。
     */
    private void getOSs(Context context,String endpoint) {
        // Runs at the start of every upload, so oss is rebuilt and replaced each time, and both
        // oss and simpleDateFormat are non-null before any key is built.
        OSSAuthCredentialsProvider ossAuthCredentialsProvider = new OSSAuthCredentialsProvider(P_STSSERVER);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        oss = new OSSClient(context,"http://"+endpoint,ossAuthCredentialsProvider);
        if (simpleDateFormat == null){
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
    }

    //上传的是文件,视频上传
    public void upVideo(Context context,String endpoint,OssUpCallback ossUpCallback,String video_name, String videoPath, int index){
        //初始化oss
        getOSs(context,endpoint);
        // The Date is captured once and reused in the success callback, so the returned URL names
        // the same key that was uploaded even if the day changes before the upload completes.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        PutObjectRequest request = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name, videoPath);
        // Bytes sent so far and the total size are passed straight through to the caller.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        //发送异步请求
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // presignPublicObjectURL builds an unsigned URL for the same bucket and key, so
                // the link works only if the object can be read publicly.
                ossUpCallback.successVideo( oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + video_name),index);
            }

            // Failure is reported through successVideo with a null URL, so callers must treat null
            // as a failed upload.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //失败
                ossUpCallback.successVideo(null,index);
                LogUtils.d("上传失败");
            }
        });
    }

    //上传的是文件,图片上传
    public void upImage(Context context,String endpoint, OssUpCallback ossUpCallback, String img_name,String imgPath,int index){
        //初始化oss
        getOSs(context,endpoint);
        // Same keying as upVideo: the date fixed here is reused when the success URL is rebuilt.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        PutObjectRequest request = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + img_name, imgPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        //发送异步请求
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Logs the ETag and request id before handing the public URL back.
                LogUtils.d("UploadSuccess");
                LogUtils.d("ETag" + result.getETag());
                LogUtils.d("------getRequestId:" + result.getRequestId());
                ossUpCallback.successImg(oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + img_name),index);
            }

            // successImg(null, index) comes first, then the logging. The client exception covers
            // local problems such as network errors, and the service exception holds error details
            // returned by the server; either one may be null.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //失败
                ossUpCallback.successImg(null,index);
                LogUtils.d("上传失败");
                if (clientException != null) {
                    // 本地异常如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    LogUtils.d("ErrorCode" + serviceException.getErrorCode());
                    LogUtils.d("RequestId" + serviceException.getRequestId());
                    LogUtils.d("HostId" + serviceException.getHostId());
                    LogUtils.d("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    //上传的是字节流,图片上传
    public void upImage(Context context,String endpoint,OssUpCallback ossUpCallback,String img_name, byte[] btyes, int index){
        //初始化oss
        getOSs(context,endpoint);
        // Byte-array variant: the key, progress and callbacks match the path-based upImage, and
        // only the request's data source differs.
        Date data = new Date();
        data.setTime(System.currentTimeMillis());
        PutObjectRequest request = new PutObjectRequest(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + img_name, btyes);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        //发送异步请求
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.d("------getRequestId:" + result.getRequestId());
                ossUpCallback.successImg( oss.presignPublicObjectURL(P_BUCKETNAME, simpleDateFormat.format(data) + "/" + img_name),index);
            }

            // As in the other methods, failure arrives as successImg with a null URL.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //失败
                ossUpCallback.successImg(null,index);
                LogUtils.d("上传失败");
            }
        });
    }

    /**
     * index is passed back unchanged from the upload call, so a caller can tell which upload
     * finished. successImg and successVideo receive null when the upload fails.
     */
    public interface OssUpCallback{
        public void successImg(String url,int index);

        public void successVideo(String url,int index);
        /**
         * @param uploadSizes 已上传的字节数
         * @param totalSizes  总的字节数
         */
        public void inProgress(long uploadSizes,long totalSizes);
    }

}
