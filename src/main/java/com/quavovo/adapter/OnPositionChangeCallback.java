/*
 * Reports a new position as a plain index.
 */
package com.quavovo.adapter;

public interface OnPositionChangeCallback {
    public void onPositionChanged(int position);
}
