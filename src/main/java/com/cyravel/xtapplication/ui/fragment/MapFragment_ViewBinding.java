package com.cyravel.xtapplication.ui.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.amap.api.maps.MapView;
import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.utils.CircleImageView;
import com.cyravel.xtapplication.ui.utils.LongPressButton;
import com.lihang.ShadowLayout;

import butterknife.internal.Utils;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    @UiThread
    public MapFragment_ViewBinding(MapFragment target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.map_run_time = Utils.findRequiredViewAsType(source, R.id.map_run_time, "field 'map_run_time'", Chronometer.class);
        target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
        target.dialog_map_go = Utils.findRequiredViewAsType(source, R.id.dialog_map_go, "field 'dialog_map_go'", ConstraintLayout.class);
        target.dialog_shop_card = Utils.findRequiredViewAsType(source, R.id.dialog_shop_card, "field 'dialog_shop_card'", CardView.class);
        target.dialog_user_card = Utils.findRequiredViewAsType(source, R.id.dialog_user_card, "field 'dialog_user_card'", CardView.class);
        target.map_add = Utils.findRequiredViewAsType(source, R.id.map_add, "field 'map_add'", TextView.class);
        target.map_reduce = Utils.findRequiredViewAsType(source, R.id.map_reduce, "field 'map_reduce'", TextView.class);
        target.map_communication = Utils.findRequiredViewAsType(source, R.id.map_communication, "field 'map_communication'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.map_rv_pet, "field 'recyclerView'", RecyclerView.class);
        target.map_alarm = Utils.findRequiredViewAsType(source, R.id.map_alarm, "field 'map_alarm'", ImageView.class);
        target.map_alarm_text = Utils.findRequiredViewAsType(source, R.id.map_alarm_text, "field 'map_alarm_text'", TextView.class);
        target.map_go = Utils.findRequiredViewAsType(source, R.id.map_go, "field 'map_go'", ImageView.class);
        target.map_myself = Utils.findRequiredViewAsType(source, R.id.map_myself, "field 'map_myself'", ImageView.class);
        target.fl_count_timer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'fl_count_timer'", FrameLayout.class);
        target.tv_number_anim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tv_number_anim'", TextView.class);
        target.start_layout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'start_layout'", ConstraintLayout.class);
        target.iv_map_start_card_add_pet = Utils.findRequiredViewAsType(source, R.id.iv_map_start_card_add_pet, "field 'iv_map_start_card_add_pet'", ImageView.class);
        target.tv_map_start_card_none = Utils.findRequiredViewAsType(source, R.id.tv_map_start_card_none, "field 'tv_map_start_card_none'", TextView.class);
        target.map_start = Utils.findRequiredViewAsType(source, R.id.map_start, "field 'map_start'", ImageView.class);
        target.map_time = Utils.findRequiredViewAsType(source, R.id.map_time, "field 'map_time'", TextView.class);
        target.map_start_time = Utils.findRequiredViewAsType(source, R.id.map_start_time, "field 'map_start_time'", TextView.class);
        target.map_degree = Utils.findRequiredViewAsType(source, R.id.map_degree, "field 'map_degree'", TextView.class);
        target.map_start_degree = Utils.findRequiredViewAsType(source, R.id.map_start_degree, "field 'map_start_degree'", TextView.class);
        target.isUser_layout = Utils.findRequiredViewAsType(source, R.id.isUser_layout, "field 'isUser_layout'", ConstraintLayout.class);
        target.going_layout = Utils.findRequiredViewAsType(source, R.id.going_layout, "field 'going_layout'", ConstraintLayout.class);
        target.map_stop = Utils.findRequiredViewAsType(source, R.id.map_stop, "field 'map_stop'", LongPressButton.class);
        target.map_distance = Utils.findRequiredViewAsType(source, R.id.map_distance, "field 'map_distance'", TextView.class);
        target.map_stop_shadow = Utils.findRequiredViewAsType(source, R.id.map_stop_shadow, "field 'map_stop_shadow'", ShadowLayout.class);
        target.map_user_card_photo = Utils.findRequiredViewAsType(source, R.id.map_user_card_photo, "field 'map_user_card_photo'", ImageView.class);
        target.map_user_name = Utils.findRequiredViewAsType(source, R.id.map_user_name, "field 'map_user_name'", TextView.class);
        target.map_user_distance = Utils.findRequiredViewAsType(source, R.id.map_user_distance, "field 'map_user_distance'", TextView.class);
        target.map_user_state = Utils.findRequiredViewAsType(source, R.id.map_user_state, "field 'map_user_state'", TextView.class);
        target.tv_map_user_card_none = Utils.findRequiredViewAsType(source, R.id.tv_map_user_card_none, "field 'tv_map_user_card_none'", TextView.class);
        target.userCardPetRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_map_user_card_pet_card, "field 'userCardPetRecyclerView'", RecyclerView.class);
        target.map_shop_card_photo = Utils.findRequiredViewAsType(source, R.id.map_shop_card_photo, "field 'map_shop_card_photo'", CircleImageView.class);
        target.map_shop_name_iv = Utils.findRequiredViewAsType(source, R.id.map_shop_name_iv, "field 'map_shop_name_iv'", ImageView.class);
        target.map_shop_name = Utils.findRequiredViewAsType(source, R.id.map_shop_name, "field 'map_shop_name'", TextView.class);
        target.map_shop_ao_wu_text = Utils.findRequiredViewAsType(source, R.id.map_shop_ao_wu_text, "field 'map_shop_ao_wu_text'", TextView.class);
        target.map_shop_online_consultation = Utils.findRequiredViewAsType(source, R.id.map_shop_online_consultation, "field 'map_shop_online_consultation'", TextView.class);
        target.map_shop_distance = Utils.findRequiredViewAsType(source, R.id.map_shop_distance, "field 'map_shop_distance'", TextView.class);
        target.map_shop_location = Utils.findRequiredViewAsType(source, R.id.map_shop_location, "field 'map_shop_location'", TextView.class);
        target.map_navigation = Utils.findRequiredViewAsType(source, R.id.map_navigation, "field 'map_navigation'", TextView.class);
        target.map_shop_text = Utils.findRequiredViewAsType(source, R.id.map_shop_text, "field 'map_shop_text'", TextView.class);
        target.map_shop_time = Utils.findRequiredViewAsType(source, R.id.map_shop_time, "field 'map_shop_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.map_run_time = null;
        target.card_view = null;
        target.dialog_map_go = null;
        target.dialog_shop_card = null;
        target.dialog_user_card = null;
        target.map_add = null;
        target.map_reduce = null;
        target.map_communication = null;
        target.recyclerView = null;
        target.map_alarm = null;
        target.map_alarm_text = null;
        target.map_go = null;
        target.map_myself = null;
        target.fl_count_timer = null;
        target.tv_number_anim = null;
        target.start_layout = null;
        target.iv_map_start_card_add_pet = null;
        target.tv_map_start_card_none = null;
        target.map_start = null;
        target.map_time = null;
        target.map_start_time = null;
        target.map_degree = null;
        target.map_start_degree = null;
        target.isUser_layout = null;
        target.going_layout = null;
        target.map_stop = null;
        target.map_distance = null;
        target.map_stop_shadow = null;
        target.map_user_card_photo = null;
        target.map_user_name = null;
        target.map_user_distance = null;
        target.map_user_state = null;
        target.tv_map_user_card_none = null;
        target.userCardPetRecyclerView = null;
        target.map_shop_card_photo = null;
        target.map_shop_name_iv = null;
        target.map_shop_name = null;
        target.map_shop_ao_wu_text = null;
        target.map_shop_online_consultation = null;
        target.map_shop_distance = null;
        target.map_shop_location = null;
        target.map_navigation = null;
        target.map_shop_text = null;
        target.map_shop_time = null;
    }
}
