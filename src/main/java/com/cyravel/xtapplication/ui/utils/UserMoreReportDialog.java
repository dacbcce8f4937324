/*
 * Bottom sheet that lists report reasons for a target and sends the one the user taps. init first
 * shows any list cached in SPUtils under "reportTypeInfo". It then always fetches the list from
 * the server, and a valid reply replaces both the cache and the adapter. A tap posts a report made
 * of type, target id and the reason's id; success shows a toast and closes the sheet. type and id
 * survive recreation through the saved-instance Bundle, because the framework uses the no-argument
 * constructor.
 */
package com.cyravel.xtapplication.ui.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.BackBean;
import com.cyravel.xtapplication.logic.bean.settings.ReportTypeBean;
import com.cyravel.xtapplication.logic.bean.settings.SendReportBean;
import com.cyravel.xtapplication.ui.adapter.ReportTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;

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

public class UserMoreReportDialog extends BaseBottomSheetDialog {
    @BindView(R.id.rv_report)
    public RecyclerView recyclerView;
    @BindView(R.id.esc)
    public TextView esc;
    private View view;

    /**
     * Sent as the report page label. UserMoreCardDialog passes a literal here for user reports.
     */
    private String type;//举报的类型
    private long id;//举报对象的id

    public UserMoreReportDialog(String type,long id){
        this.type = type;
        this.id = id;
    }

    /**
     * Used on recreation. type and id are then restored only from the Bundle in onCreate.
     */
    public UserMoreReportDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field is the default, so a missing key keeps whatever value is already
            // set.
            type = savedInstanceState.getString("type", type);
            id = savedInstanceState.getLong("id", id);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putLong("id", id);
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;//获取屏幕的高
        // The sheet takes 42% of the screen height, truncated. For example, 2400 px gives 1008 px.
        return  new Double(screenHeight * 0.42).intValue();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_user_more_report, container);
        ButterKnife.bind(this, view);

        setStyle(STYLE_NORMAL, R.style.MyDialog);

        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化界面
     */
    private void init() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏字体是深色
                .init();

        // The cached reply is shown first so the list appears before the network returns. A
        // missing or empty cache skips this step.
        String reportStr = SPUtils.getString(getContext(),"reportTypeInfo");
        if (!TextUtils.isEmpty(reportStr)){
            ReportTypeBean reportTypeBean = GsonUtils.fromJson(reportStr,ReportTypeBean.class);
            setTypeInfo(reportTypeBean);
        }
        esc.setOnClickListener(this::closeDialog);
        // The fetch runs even when a cached list was shown, so the cache is refreshed each time
        // the sheet opens.
        this.getTypeInfo();
    }

    /**
     * 从服务器获取举报类型列表
     */
    private void getTypeInfo() {
        OkHttpClient client = new OkHttpClient();
        String url = "https://www.app.example/api/report/get/type/list";
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url(url).get()
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.d(call + "请求 失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    //这里获取到数据信息
                    String message = response.body().string();
                    LogUtils.d(message + "状态码：" + response.code() + "请求成功");
                    // The raw reply is cached only after it parses into a usable list.
                    ReportTypeBean reportTypeBean = GsonUtils.fromJson(message, ReportTypeBean.class);
                    // If any condition fails, the cache and the list already on screen keep their
                    // previous contents, and nothing is shown to the user.
                    if (response.isSuccessful() && reportTypeBean != null && reportTypeBean.getData() != null) {
                        SPUtils.putString(getContext(),"reportTypeInfo",message);
                        setTypeInfo(reportTypeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setTypeInfo(ReportTypeBean reportTypeBean){
        // setTypeInfo is called both from init and from an OkHttp callback thread. runOnUiThread
        // makes sure the RecyclerView is only touched on the main thread. Each call builds a new
        // layout manager and adapter, replacing the previous ones.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示举报的信息
                final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);//设置RecyclerView的排列方向
                recyclerView.setLayoutManager(layoutManager2);

                ReportTypeAdapter myAdapter = new ReportTypeAdapter(reportTypeBean.getData(),getContext());//创建自定义适配器
                myAdapter.setOnItemClickListener(new ReportTypeAdapter.OnCardClickListener() {
                    @Override
                    public void onCardClick(View view, int position) {
                        //position:点击项的位置
                        UserMoreReportDialog.this.sendReport(reportTypeBean.getData().get(position).getReportTypeId());

                    }
                });

                recyclerView.setAdapter(myAdapter);

            }
        });

    }

    private void closeDialog(View view) {
        this.dismiss();
    }

    /**
     * 发送举报信息
     */
    private void sendReport(int reportTypeId){
        OkHttpClient client = new OkHttpClient();
        List<Integer> list = new ArrayList<>();
        // A report carries a one-element list, holding only the reason the user tapped.
        list.add(reportTypeId);
        SendReportBean sendReportBean = new SendReportBean();
        sendReportBean.setReportPage(type);
        sendReportBean.setReportTypeIds(list);
        sendReportBean.setTargetId(id);

        // The body is Gson's JSON of the bean, made of type, the one-element reason list and id.
        String reportBeanJson = GsonUtils.toJson(sendReportBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), reportBeanJson);
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", new TokenUtil(getContext()).getToken())
                .url("https://www.app.example/api/report/add/report")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    //这里获取到数据信息
                    String message = response.body().string();
                    LogUtils.d(message + "状态码：" + response.code() + "请求成功");
                    // Success is recognised by the reply's message, as elsewhere in the app; any
                    // other message is shown and the sheet stays open.
                    BackBean backBean = GsonUtils.fromJson(message, BackBean.class);
                    // On success the sheet closes but the card sheet that opened it stays open.
                    if (backBean.getMsg().equals("请求成功！")) {
                        ToastUtils.showShort("举报成功");
                        UserMoreReportDialog.this.dismiss();
                    } else {
                        ToastUtils.showShort(backBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
