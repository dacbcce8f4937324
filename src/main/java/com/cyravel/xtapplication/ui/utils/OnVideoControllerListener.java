/*
 * Callbacks for the taps on a video screen's controls, one method per action.
 */
package com.cyravel.xtapplication.ui.utils;

public interface OnVideoControllerListener {
    void onReturnClick();

    void onHeadClick();

    void onFollowClick();

    void onGOtoCommentClick();

    void onShareClick();

    void onCommentClick();

    void onLikeClick();
}
