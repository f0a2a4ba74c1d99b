/*
 * Reports which view and row position were selected.
 */
package com.quavovo.adapter;

import android.view.View;

public interface OnItemSelectListener {
    public void onItemSelected(View v, int position);
}
