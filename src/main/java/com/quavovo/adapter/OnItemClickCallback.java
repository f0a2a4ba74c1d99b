/*
 * Reports a row click, passing a view from that row and the row's position.
 */
package com.quavovo.adapter;

import android.view.View;

public interface OnItemClickCallback {
    public void onItemClick(View outerView, int position);
}
