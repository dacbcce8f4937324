// Stand-in for RongCloud IMKit's ViewHolder: one list row and its child lookup.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;

public class ViewHolder {
    private final Context context;
    private final View convertView;

    public ViewHolder(Context context, View itemView) {
        this.context = context;
        this.convertView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public Context getContext() {
        return context;
    }

    public View getConvertView() {
        return convertView;
    }
}
