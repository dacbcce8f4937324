/*
 * Holds no state yet for the community screen.
 */
package com.cyravel.xtapplication.ui.fragment;

import androidx.lifecycle.ViewModel;

public class CommunityViewModel extends ViewModel {

    public CommunityViewModel() {
    }
}
