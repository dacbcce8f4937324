/*
 * An empty ViewModel subclass; PersonFragment obtains it scoped to itself.
 */
package com.cyravel.xtapplication.ui.fragment;

import androidx.lifecycle.ViewModel;

public class PersonViewModel extends ViewModel {
}
