/*
 * Callback answering whether the list's items fill the screen.
 */
package com.cyravel.xtapplication.ui.utils;

/** Asked by MessageCardAdapter whether the list fills the screen, so the loading footer shows. */
public interface OnLoadMoreListener {
    boolean isAllScreen();
}
