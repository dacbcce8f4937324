package com.cyravel.xtapplication.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.logic.bean.pet.PetTypeBean;
import com.cyravel.xtapplication.ui.utils.OnItemClickListener2;

import java.util.List;

/** Breeds of the pet-type list; the letter heads the first breed of each initial. */
public class PetTypeListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PetTypeBean.DataBean.PetTypeVosBean> petTypes;
    private OnItemClickListener2 onItemClickListener;

    public PetTypeListAdapter(Context context, List<PetTypeBean.DataBean.PetTypeVosBean> petTypes) {
        this.context = context;
        this.petTypes = petTypes;
    }

    /** Receives the position in the breed list (a ListView header is not counted). */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return petTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return petTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pet_type_list, parent, false);
        }
        PetTypeBean.DataBean.PetTypeVosBean type = petTypes.get(position);
        TextView initials = convertView.findViewById(R.id.tv_pet_type_initials);
        boolean first = position == 0 || !TextUtils.equals(type.getInitials(), petTypes.get(position - 1).getInitials());
        initials.setVisibility(first ? View.VISIBLE : View.GONE);
        initials.setText(type.getInitials());
        TextView name = convertView.findViewById(R.id.tv_pet_type_name);
        name.setText(type.getPetTypeName());
        name.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }
}
