/*
 * XPopup centre popup that inflates the alarm layout and closes itself when its close view is
 * tapped.
 */
package com.cyravel.xtapplication.ui.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cyravel.xtapplication.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Centre popup of the map's alarm button: a notice that its button closes. */
public class MapAlarmDialog extends CenterPopupView {

    public MapAlarmDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_map_alarm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Bound in onCreate, once the layout from getImplLayoutId has been inflated.
        findViewById(R.id.map_alarm_close).setOnClickListener(v -> dismiss());
    }
}
