/*
 * Callback that receives a chosen CardStyle.
 */
package com.quavovo.adapter;

import com.quavovo.model.CardStyle;

public interface OnItemSelectedListener {

	public void onItemSelected(CardStyle style);
}
