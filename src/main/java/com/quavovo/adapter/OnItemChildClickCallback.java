/*
 * Reports a click on a child view inside the row at the given position.
 */
package com.quavovo.adapter;

import android.view.View;

public interface OnItemChildClickCallback {
    public void onItemChildClick(View childView, int position);
}
