package com.cyravel.xtapplication.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: sets the layout from setLayoutId(), binds the @BindView fields,
 * then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int setLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        init();
    }

    /** A resource id as a Uri Glide can load. */
    public Uri getMipmapToUri(int resId) {
        return Uri.parse("android.resource://" + getPackageName() + "/" + resId);
    }

    /** True when the touch falls outside the focused EditText, so the keyboard may be hidden. */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            return !(event.getX() > l[0] && event.getX() < l[0] + v.getWidth()
                    && event.getY() > l[1] && event.getY() < l[1] + v.getHeight());
        }
        return false;
    }
}
