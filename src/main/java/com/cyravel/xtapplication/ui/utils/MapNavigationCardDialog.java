/*
 * Bottom-sheet dialog that offers to navigate to one coordinate in either of two third-party map
 * apps, or to cancel. The coordinate is set through the constructor or the setters. It is written
 * to the saved instance state and read back in onCreate, so it survives re-creation through the
 * no-argument constructor. onCreateView inflates the layout, binds the views and wires the click
 * handlers. Each map choice posts a DialogNavigationBean on RxBus, launches that map and
 * dismisses. onStart and onStop post codes 0 and 3, so listeners can follow when the sheet is
 * shown and when it is hidden.
 */
package com.cyravel.xtapplication.ui.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.DialogNavigationBean;
import com.gyf.immersionbar.ImmersionBar;

public class MapNavigationCardDialog extends BaseBottomSheetDialog {

    private View view;

    private double lat;

    private double lon;

    /*初始化控件*/
    @BindView(R.id.map_GAODE)
    public TextView gaodeText;

    @BindView(R.id.map_BAIDU)
    public TextView baiduText;

    @BindView(R.id.map_esc)
    public TextView escText;

    /**
     * Longitude comes first and latitude second, the reverse of the usual order, and this must
     * match how callers pass them.
     */
    public MapNavigationCardDialog(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Used when the framework re-creates the dialog; lat and lon stay 0 until onCreate restores
     * them from the bundle.
     */
    public MapNavigationCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle exists only on re-creation; the current field values act as defaults if a key
        // is absent.
        if (savedInstanceState != null) {
            lon = savedInstanceState.getDouble("lon", lon);
            lat = savedInstanceState.getDouble("lat", lat);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("lon", lon);
        outState.putDouble("lat", lat);
    }

    private void onGaodeClick(View v) {
        // Code 1 marks the first map choice, and the event is posted before that app is launched.
        RxBus.getDefault().post(new DialogNavigationBean(1, lon, lat));
        ThirdPartyMapsGuide.goToGaoDeMap(getContext(), lon, lat);
        dismiss();
    }

    private void onBaiduClick(View v) {
        // Code 2 marks the second map choice, sent with the same coordinate.
        RxBus.getDefault().post(new DialogNavigationBean(2, lon, lat));
        ThirdPartyMapsGuide.goToBaiduActivity(getContext(), "+", lon, lat);
        dismiss();
    }

    private void onEscClick(View v) {
        dismiss();
    }

    private void init() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        gaodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGaodeClick(v);
            }
        });
        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBaiduClick(v);
            }
        });
        escText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEscClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getHeight() {
        int height = getResources().getDisplayMetrics().heightPixels;
        // The sheet is a quarter of the screen height, truncated to int; a 1920-pixel screen gives
        // 480.
        return new Double(height * 0.25).intValue();
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_navigation_card, container);
        // Binding must come before init, because init sets listeners on the bound fields.
        ButterKnife.bind(this, view);
        setStyle(0, R.style.MyDialog);
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Code 0 tells subscribers the sheet became visible.
        RxBus.getDefault().post(new DialogNavigationBean(0));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Code 3 tells subscribers the sheet stopped; this also fires after a map choice dismisses
        // the sheet.
        RxBus.getDefault().post(new DialogNavigationBean(3));
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
