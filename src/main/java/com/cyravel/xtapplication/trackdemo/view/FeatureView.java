/*
 * Inflates the feature layout into itself and offers synchronized setters that write the title and
 * description TextViews, looking each view up by id on every call.
 */
package com.cyravel.xtapplication.trackdemo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyravel.xtapplication.R;

/**
 * The FeatureView presents screen's title and description
 */
public final class FeatureView extends FrameLayout {

    public FeatureView(final Context context) {
        super(context);
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing this as root attaches the inflated views as children, which lets the setters
        // find them with findViewById.
        inflater.inflate(R.layout.feature, this);
    }

    public synchronized void setDescription(final String description) {
        // Null and empty input both leave the description view showing an empty string.
        if (TextUtils.isEmpty(description)) {
            ((TextView) findViewById(R.id.description)).setText("");
        } else {
            ((TextView) findViewById(R.id.description)).setText(description);
        }
    }

    public synchronized void setTitle(final String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }
}
