/*
 * Wraps one int, isFinish, given at construction and replaceable through the setter; its values
 * are not checked.
 */
package com.cyravel.xtapplication.logic.bean;

public class MainPageIsFinish {
    private int isFinish;

    public MainPageIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
