/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.cyravel.xtapplication.ui.fragment;

import androidx.lifecycle.ViewModel;

public class GraphicDetailsViewModel extends ViewModel {

}
