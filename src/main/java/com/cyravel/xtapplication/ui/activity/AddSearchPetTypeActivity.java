/*
 * Searchable list of pet types. init reads the login token, shows a loading popup and sends one
 * GET request per name in petTypeNames; each OkHttp callback adds the returned types to
 * allPetTypes and bumps loadedCount, and once three are counted showPetTypes moves to the UI
 * thread, fills the list and attaches the item and search listeners. Typing filters allPetTypes
 * into searchResults by substring; tapping an item posts a PetChooseTypeBean on RxBus and closes
 * the screen.
 */
package com.cyravel.xtapplication.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.pet.PetChooseTypeBean;
import com.cyravel.xtapplication.logic.bean.pet.PetTypeBean;
import com.cyravel.xtapplication.logic.bean.umeng.UserMyDataBean;
import com.cyravel.xtapplication.ui.adapter.SearchPetTypeAdapter;
import com.cyravel.xtapplication.ui.base.BaseActivity;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;
import com.lxj.xpopup.XPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AddSearchPetTypeActivity extends BaseActivity {


    @BindView(R.id.et_search)
    public EditText et_search;

    @BindView(R.id.search_delete)
    public ImageView search_delete;

    @BindView(R.id.tv_back)
    public TextView tv_back;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    @BindView(R.id.rl_nor)
    public RelativeLayout rl_nor;

    private SearchPetTypeAdapter adapter;

    private String token;

    private BasePopupView loadingPopup;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list object.
     */
    private List<PetTypeBean.DataBean.PetTypeVosBean> searchResults=new ArrayList<>();

    /**
     * Counts finished requests, parsed or failed. The list is shown only once this reaches 3.
     */
    private int loadedCount=0;
    /**
     * One request goes out per entry, so its length of 3 must match the count that loadedCount is
     * compared against.
     */
    private String[] petTypeNames={"猫","狗","其他"};

    /**
     * Every type returned by all requests, in arrival order; filtering reads it and never changes
     * it.
     */
    private List<PetTypeBean.DataBean.PetTypeVosBean> allPetTypes=new ArrayList<>();

    /**
     * Set by the text watcher from whether the search box holds any text.
     */
    private boolean isQueryEmpty=true;

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_search_pet_type;
    }

    // 根据查询关键字过滤宠物类型，并更新列表的显示
    private void filterPetTypes(String query) {
        searchResults.clear();
        // An empty query after trimming shows every type and clears the adapter keyword.
        if (query.equals("")) {
            searchResults.addAll(allPetTypes);
            adapter.setKeyword(null);
            rl_nor.setVisibility(View.GONE);
            updateAdapter();
        } else {
            for (PetTypeBean.DataBean.PetTypeVosBean petType : allPetTypes) {
                // Case-sensitive substring match on the type name, so a query of "ab" keeps "cab"
                // but not "AB".
                if (petType.getPetTypeName().contains(query)) {
                    searchResults.add(petType);
                }//add object that meet the search condition to searchResults
            }
            if (searchResults.size()==0){
                if (!isQueryEmpty){
                    rl_nor.setVisibility(View.VISIBLE);
                }
            }else {
                rl_nor.setVisibility(View.GONE);
            }
            adapter.setKeyword(query);
            updateAdapter();
        }
    };



    private void loadPetTypes(String i){
        OkHttpClient client = new OkHttpClient();

        // The token goes into the AO-TOKEN header and the type name into the typeName query
        // parameter.
        Request request = new Request.Builder()
                .addHeader("AO-TOKEN",token)
                .url("https://api.pets.example/aowu/pet/type/get/list?typeName="+i)
                .get()
                .build();
        // enqueue runs the call on OkHttp's worker threads, so the callbacks below may run
        // concurrently and off the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(call+"获取宠物列表信息失败");
                countLoaded();
            }

            @Override
            public void onResponse(Call call, Response response) {
                //解析response中的宠物类型列表
                try {
                    // On any exception here, for example a null body or null data, the error is
                    // printed and the request is still counted as finished, as is a failed
                    // request, so showPetTypes is still reached.
                    String responseBody = response.body().string();
                    LogUtils.d(responseBody);
                    PetTypeBean petTypesBean=GsonUtils.fromJson(responseBody,PetTypeBean.class);
                    List<PetTypeBean.DataBean> data = petTypesBean.getData();
                    // 三个回调来自不同的请求线程，列表与计数一次只由一个回调改动
                    synchronized (AddSearchPetTypeActivity.this) {
                        //将data中的所有宠物类型添加到allPetTypes数组中,以供搜索使用
                        for (int j = 0; j <data.size(); j++) {
                            for (int i = 0; i < data.get(j).getPetTypeVos().size(); i++) {
                                allPetTypes.add(data.get(j).getPetTypeVos().get(i));
                            }
                        }
                        // Counted inside the same lock as the list append, so the callback that
                        // reaches 3 sees the types from every parsed response when it calls
                        // showPetTypes.
                        loadedCount++;
                        if (loadedCount==3){
                            showPetTypes(allPetTypes);
                        }
                    }
                    LogUtils.d(loadedCount+"，列表");
                }catch (Exception e){
                    e.printStackTrace();
                    countLoaded();
                }


            }
        });
    };
    /**
     * Same lock and threshold as in onResponse; whichever callback brings the count to 3 triggers
     * showPetTypes, and later counts never equal 3 again.
     */
    private void countLoaded(){
        synchronized (AddSearchPetTypeActivity.this) {
            loadedCount++;
            if (loadedCount==3){
                showPetTypes(allPetTypes);
            }
        }
    }
    private  void  onBackClicked(View v){
        finish();
    };

    private void updateAdapter(){
        // The adapter is created on the first call, wrapping searchResults itself, so later calls
        // only notify it.
        if (adapter==null){
            adapter = new SearchPetTypeAdapter(getBaseContext(),searchResults);
            recyclerview.setAdapter(adapter);
        }else {
            //已有适配器时直接刷新数据
            adapter.notifyDataSetChanged();
        }

    };
    private void showPetTypes(List<PetTypeBean.DataBean.PetTypeVosBean> petTypes) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs once, after all three requests are counted, so the listeners below are
                // attached a single time.
                loadingPopup.dismiss();
                LogUtils.d(petTypes.size());
                // searchResults is still empty here because no text watcher exists yet, so it ends
                // up holding every type.
                searchResults.addAll(petTypes);
                updateAdapter();
                adapter.setListener(new OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes searchResults, the filtered list the adapter shows,
                        // not allPetTypes.
                        RxBus.getDefault().post(new PetChooseTypeBean(searchResults.get(position).getPetTypeName(),searchResults.get(position).getPetTypeId()));
                        finish();
                    }
                });

                et_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.length() == 0) {
                            search_delete.setVisibility(View.GONE);
                            isQueryEmpty=true;
                        } else{
                            search_delete.setVisibility(View.VISIBLE);
                            isQueryEmpty=false;
                        }
                        // Whitespace is trimmed before filtering, so input of two spaces shows the
                        // full list while the clear icon stays visible.
                        filterPetTypes(editable.toString().trim());
                    }
                });

                search_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the text fires afterTextChanged, which hides the icon and
                        // restores the full list.
                        et_search.setText("");
                    }
                });
            }
        });
    };

    @Override
    public void init() {
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        //加载弹窗
        loadingPopup =  new XPopup.Builder(this).asLoading("正在加载宠物品种，请稍等...");

        // token is only set when saved login data exists.
        String userLoginDataInfo = SPUtils.getString(getBaseContext(), "userLoginDataInfo");
        if (!userLoginDataInfo.isEmpty()){
            UserMyDataBean userMyDataBean = GsonUtils.fromJson(userLoginDataInfo, UserMyDataBean.class);
            token=userMyDataBean.getData().getToken();
        }
        // The popup is shown before the requests start and dismissed in showPetTypes.
        loadingPopup.show();
        for (int i = 0; i <petTypeNames.length ; i++) {
            loadPetTypes(petTypeNames[i]);
        }
        // The clear icon starts hidden, matching the empty search box.
        search_delete.setVisibility(View.GONE);
        tv_back.setOnClickListener(view -> {
            onBackClicked(view);
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));

    }
}
