/*
 * Reports a long press on a row, passing a view and the row position.
 */
package com.quavovo.adapter;

import android.view.View;

public interface OnItemLongClickCallback {
    public void onItemLongClick(View outerView, int position);
}
