package com.cyravel.xtapplication.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates setLayoutId() into rootView, binds the @BindView fields,
 * then calls init(). A fragment that answers isUseViewPager() with true keeps its view when a
 * pager destroys and re-creates it, so init() runs once.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    public abstract int setLayoutId();

    public abstract void init();

    public boolean isUseViewPager() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isUseViewPager() && rootView != null) {
            if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
            return rootView;
        }
        rootView = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
}
