/*
 * Shows the breeds of one pet kind as a list with a letter side bar for jumping and a header of
 * popular breeds as labels; choosing a label or a named breed posts a PetChooseTypeBean on RxBus.
 * init reads the saved login token, shows a loading popup and sends the popular-breed request.
 * When that request ends, whether or not it succeeds, the breed-list request is sent. The list
 * response is rendered on the UI thread, which closes the popup, flattens the groups into one list
 * and builds the header and adapter. typeName comes from the constructor or setter and survives
 * recreation through the saved-instance bundle.
 */
package com.cyravel.xtapplication.ui.fragment;

import com.lxj.xpopup.XPopup;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allenliu.sidebar.ISideBarSelectCallBack;
import com.allenliu.sidebar.SideBar;
import com.donkingliang.labels.LabelsView;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.pet.PetChooseTypeBean;
import com.cyravel.xtapplication.logic.bean.pet.PetPopularSearchesBean;
import com.cyravel.xtapplication.logic.bean.pet.PetTypeBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.base.BaseFragment;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.adapter.PetTypeListAdapter;
import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PetTypeFragment extends BaseFragment {
    /**
     * listView控件
     */
    @BindView(R.id.listView)
    public ListView listView;
    /**
     * 列表方向条
     */
    @BindView(R.id.side_bar)
    public SideBar sideBar;
    /**
     * token
     */
    public String token;
    /**
     * 等待弹窗
     */
    private BasePopupView loadingPopup;
    /**
     * 标记初始化状态
     */
    private boolean popularLoaded = false;
    /**
     * 标记初始化状态
     */
    private boolean typesLoaded = false;
    /**
     * 宠物热门搜索List
     */
    private List<PetPopularSearchesBean.DataBean> popularList;
    /**
     * 重点种类的名字
     */
    private String typeName;
    /**
     * 宠物种类列表
     */
    private List<PetTypeBean.DataBean> typeList;
    /**
     * header view
     */
    private View headerView;

    /**
     * 标记是哪种宠物的种类
     *
     * @param typeName 宠物种类
     */
    public PetTypeFragment(String typeName) {
        // typeName is placed in both request URLs as the query value, so it must be set before
        // init runs.
        this.typeName = typeName;
    }

    public PetTypeFragment() {
    }

    /**
     * A fragment that the system recreates comes back through the no-argument constructor, so the
     * constructor's arguments are taken back from the saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the value given to the constructor stands.
        if (savedInstanceState != null) {
            typeName = savedInstanceState.getString("typeName");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("typeName", typeName);
    }

    @Override
    public void init() {
        //获取header的view
        headerView = View.inflate(getContext(), R.layout.item_pet_type_header, null);

        // 获取用户登录信息
        String userLoginDataInfo = SPUtils.getString(getContext(), "userLoginDataInfo");
        // isEmpty is called directly on the result, so SPUtils.getString must return a non-null
        // string; with no saved login, token stays null.
        if (!userLoginDataInfo.isEmpty()) {
            //已有登录信息
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            //获取token
            token = userMyDataBean.getData().getToken();
            //打印用户登录信息
            LogUtils.d(userLoginDataInfo);
        }
        //ui初始化
        //等待初始化数据
        loadingPopup = new XPopup.Builder(getContext()).asLoading("正在加载宠物品种，请稍等...");
        // typesLoaded is false on a fresh fragment; if init runs again on this instance after the
        // list has rendered, the popup is built but not shown.
        if (!typesLoaded) {
            loadingPopup.show();
        }

        //初始化页面
        //获取热门搜索
        loadPopularSearches();

    }

    /**
     * Fetches the breed groups for typeName. renderTypes dismisses the popup, and so does a
     * failed request.
     */
    private void loadPetTypes() {
        //加载页面
        //访问服务器
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        // The token goes in the AO-TOKEN header, and the typeName query parameter selects whose
        // breeds come back.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://app.example/api/pet/type/get/list?typeName=" + typeName)
                .get()
                .build();
        // enqueue delivers the callbacks on OkHttp's background thread, so each UI change below
        // goes through ThreadUtils.runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "获取宠物列表信息失败");
                // Only the popup is closed: typesLoaded stays false and the list stays empty.
                ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String responseString = response.body().string();
                    LogUtils.d(responseString);
                    PetTypeBean petTypeBean = GsonUtils.fromJson(responseString, PetTypeBean.class);
                    //渲染场景
                    renderTypes(petTypeBean);
                } catch (Exception e) {
                    // A null body, a parse error or a null field in the result all end here, and
                    // nothing is rendered but the popup closes.
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(() -> loadingPopup.dismiss());
                }
            }
        });
    }

    /**
     * Called from OkHttp's callback thread, so all rendering is posted to the UI thread; listView
     * and sideBar must still be bound when it runs.
     */
    private void renderTypes(PetTypeBean petTypeBean) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //在主线程加载
                //关闭加载对话框
                loadingPopup.dismiss();
                // A response without data leaves typesLoaded false and shows nothing, but the
                // popup has already been closed.
                if (petTypeBean.getData() == null) {
                    return;
                }
                //标记种类已加载
                typesLoaded = true;
                //加载出宠物信息列表
                //数据拆分
                typeList = petTypeBean.getData();
                // The groups are flattened in order, so each index here is one breed. Example:
                // groups of 2 and 3 breeds give 5 entries, with the second group's first breed at
                // index 2.
                List<PetTypeBean.DataBean.PetTypeVosBean> findTypeList = new ArrayList<>();
                for (int i = 0; i < typeList.size(); i++) {
                    for (int j = 0; j < typeList.get(i).getPetTypeVos().size(); j++) {
                        //添加细胞
                        findTypeList.add(typeList.get(i).getPetTypeVos().get(j));
                    }
                }
                // 加载ListView
                //单独设置字母索引等动作
                sideBar.setOnStrSelectCallBack(new ISideBarSelectCallBack() {
                    @Override
                    public void onSelectStr(int index, String selectStr) {
                        //将滚动动作定位到相应位置
                        for (int i = 0; i < findTypeList.size(); i++) {
                            // The first breed whose initials match the tapped letter, ignoring
                            // case, is selected; a letter with no breed changes nothing.
                            if (selectStr.equalsIgnoreCase(findTypeList.get(i).getInitials())) {
                                listView.setSelection(i);
                                break;
                            }
                        }
                    }
                });

                //标签栏
                //这里的title
                TextView labelsViewTitle = headerView.findViewById(R.id.labels_title);
                LabelsView sLabelsView = headerView.findViewById(R.id.labels_add_pet);
                List<String> list = new ArrayList<>();
                // The labels appear only if the popular request succeeded; it has ended before the
                // list was requested. Otherwise the title and labels stay hidden.
                if (popularLoaded) {
                    // Labels follow popularList order, so a label's position indexes straight back
                    // into popularList in the click handler below.
                    for (int i = 0; i < popularList.size(); i++) {
                        list.add(popularList.get(i).getPetTypeName());
                    }
                    sLabelsView.setLabels(list);
                    sLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(TextView label, Object data, int position) {
                            //传递
                            RxBus.getDefault().post(new PetChooseTypeBean(popularList.get(position).getPetTypeName(), popularList.get(position).getPetTypeId()));
                        }
                    });
                } else {
                    //Gone
                    labelsViewTitle.setVisibility(View.GONE);
                    sLabelsView.setVisibility(View.GONE);
                }

                //给列表添加头
                listView.addHeaderView(headerView);

                // The adapter receives the same flattened list that the side bar and the click
                // handler index into.
                PetTypeListAdapter m_directionListView = new PetTypeListAdapter(getContext()
                        , findTypeList);
                m_directionListView.setOnItemClickListener(new OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        //接口回掉监听事件
                        //发布事件
                        if (!TextUtils.isEmpty(findTypeList.get(position).getPetTypeName())) {
                            RxBus.getDefault().post(new PetChooseTypeBean(findTypeList.get(position).getPetTypeName(), findTypeList.get(position).getPetTypeId()));
                        }
                    }
                });
                listView.setAdapter(m_directionListView);
            }
        });
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Changing typeName after init does not reload anything; it only affects requests built later
     * and the saved state.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 加载热门宠物种类搜索
     */
    private void loadPopularSearches() {
        //发送网络请求
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        // Same token and typeName as the list request, which starts only once this one has ended,
        // so the list always finds the hot breeds that arrived.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN", token)
                .url("https://app.example/api/pet/type/get/hot?typeName=" + typeName)
                .get()
                .build();
        // Both outcomes lead on to the list request, so a failed popular request only leaves the
        // header labels hidden.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call + "获取热门搜索信息失败");
                loadPetTypes();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String responseString = response.body().string();
                    LogUtils.d(responseString);
                    PetPopularSearchesBean petPopularSearchesBean = GsonUtils.fromJson(responseString, PetPopularSearchesBean.class);
                    //得到最后的结果,执行setter
                    //得到类型列表
                    setPopularSearches(petPopularSearchesBean);
                } catch (Exception e) {
                    // A null or unparsable body skips setPopularSearches, leaving popularLoaded
                    // false, so the labels are hidden when the list renders.
                    e.printStackTrace();
                }
                //初始化宠物其他品种
                loadPetTypes();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param petPopularSearchesBean 数据集
     */
    public void setPopularSearches(PetPopularSearchesBean petPopularSearchesBean) {
        //加载热门搜索集
        popularList = petPopularSearchesBean.getData();
        //标记初始化
        popularLoaded = true;
    }

    /**
     * PetTypeFragment_ViewBinding looks up its views in this layout, so it must contain listView
     * and side_bar.
     */
    @Override
    public int setLayoutId() {
        return R.layout.fragment_pet_type;
    }

}
