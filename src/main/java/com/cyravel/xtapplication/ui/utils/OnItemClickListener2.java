/*
 * Callback giving the adapter position of a clicked list row.
 */
package com.cyravel.xtapplication.ui.utils;

/** Row click of the address and pet-type lists. */
public interface OnItemClickListener2 {
    void onItemClick(int position);
}
