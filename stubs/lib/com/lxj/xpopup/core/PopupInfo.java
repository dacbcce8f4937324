// Stand-in for XPopup (com.lxj.xpopup): the Builder's settings handed to a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean autoOpenSoftInput;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
}
