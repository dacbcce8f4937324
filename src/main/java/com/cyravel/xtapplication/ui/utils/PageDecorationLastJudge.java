/*
 * Position checks used to decide item decoration at grid and page edges.
 */
package com.cyravel.xtapplication.ui.utils;

public interface PageDecorationLastJudge {
    boolean isLastColumn(int position);

    boolean isLastRow(int position);

    boolean isPageLast(int position);
}
