/*
 * Immutable event whose single flag is fixed at construction and read back through isDismiss.
 */
package com.cyravel.xtapplication.logic.bean;

/** RxBus event: true shows the map's card_view, false hides it. */
public class DialogMapBean {

    private boolean isDismiss;

    public DialogMapBean(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }

    public boolean isDismiss() {
        return isDismiss;
    }
}
