// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.animator;

/** Only the type is used (return type of getPopupAnimator()); the stand-in popups do not animate. */
public abstract class PopupAnimator {
}
