/*
 * Callback taking one boolean that reports whether a state is now enabled.
 */
package com.quavovo.view;

public interface OnStateChangedListener {
    public void onStateChanged(boolean bEnable);
}
