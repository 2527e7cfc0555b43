/*
 * Declares a one-method, no-argument hook that implementers run for a back-press action.
 */
package com.drarilin.business.implement;

public interface OnBackInterface {
    void setonBackPress();
}
