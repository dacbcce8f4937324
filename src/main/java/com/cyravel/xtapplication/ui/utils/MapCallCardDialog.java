/*
 * Shows a phone number in a bottom sheet whose call row and number row both open the dialer with
 * it and then close the sheet, while the escape row only closes it. The number comes in through
 * the constructor, is written to the saved state and read back in onCreate, so a sheet that the
 * fragment manager rebuilds through the no-argument constructor still shows and dials the same
 * number.
 */
package com.cyravel.xtapplication.ui.utils;

import android.content.Intent;
import android.net.Uri;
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

/** Bottom sheet with a shop's phone number: tapping the call row opens the dialer with it, esc closes. */
public class MapCallCardDialog extends BaseBottomSheetDialog {

    @BindView(R.id.call_ask)
    public TextView callAsk;

    @BindView(R.id.call_number)
    public TextView callNumber;

    @BindView(R.id.call_esc)
    public TextView escText;

    private String phoneNumber;

    public MapCallCardDialog(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Used when the fragment manager recreates the sheet; the number then comes only from the
     * saved state read in onCreate.
     */
    public MapCallCardDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the field's current value when the bundle has no such key.
            phoneNumber = savedInstanceState.getString("phoneNumber", phoneNumber);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
    }

    @Override
    public int getHeight() {
        // A quarter of the display height: a 640dp screen at xhdpi is 1280 px tall, which gives
        // 320.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_call_card, container, false);
        // Binding must come before the fields below are used, as they are null until then.
        ButterKnife.bind(this, view);
        callNumber.setText(phoneNumber);
        View.OnClickListener dial = v -> {
            // ACTION_DIAL only fills the dialer; 010-60000002 becomes the data tel:010-60000002.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            dismiss();
        };
        callAsk.setOnClickListener(dial);
        callNumber.setOnClickListener(dial);
        escText.setOnClickListener(v -> dismiss());
        return view;
    }
}
