/*
 * Holds one drawable id, which is read and set through the public field.
 */
package com.cyravel.xtapplication.logic.bean;

/** Local banner page: a drawable resource id. */
public class DataBean {

    public int imageRes;
}
