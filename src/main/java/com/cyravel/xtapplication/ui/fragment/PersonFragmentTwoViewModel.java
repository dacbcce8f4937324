/*
 * An empty ViewModel subclass holding no state and adding no methods.
 */
package com.cyravel.xtapplication.ui.fragment;

import androidx.lifecycle.ViewModel;

public class PersonFragmentTwoViewModel extends ViewModel {
}
