/*
 * Shows the personal page: it inflates fragment_person, makes the status bar transparent and wires
 * three buttons, each starting an activity for adding a pet, logging in or settings, the last two
 * after a short toast. A PersonViewModel scoped to the fragment is fetched once the host activity
 * has been created.
 */
package com.cyravel.xtapplication.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyravel.xtapplication.R;
import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.LoginActivity;
import com.cyravel.xtapplication.ui.activity.SettingsActivity;
import com.gyf.immersionbar.ImmersionBar;

public class PersonFragment extends Fragment {

    private ImageButton addPetButton;

    private Button loginButton;

    private ImageButton settingButton;

    private PersonViewModel mViewModel;

    /**
     * Takes no arguments, so there are no fragment arguments to restore when the system recreates
     * it.
     */
    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance is
        // returned across configuration changes while the fragment's owner lives.
        mViewModel = new ViewModelProvider(this).get(PersonViewModel.class);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_person,container,false);
        //透明状态栏
        ImmersionBar.with(this).transparentStatusBar().init();
        //初始化ID
        addPetButton = view.findViewById(R.id.imageButton_add_pet);
        // These IDs must exist in fragment_person, otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        loginButton = view.findViewById(R.id.button_person_login);
        settingButton = view.findViewById(R.id.imageButton_person_setting);
        //设置监听器
        addPetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddPetActivity.class);
                startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "进入添加登录/注册页面", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "进入设置页面", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

}
