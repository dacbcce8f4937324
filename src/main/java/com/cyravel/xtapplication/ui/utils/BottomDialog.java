/*
 * Declares an empty class with no fields or methods.
 */
package com.cyravel.xtapplication.ui.utils;

public class BottomDialog {
}
