/*
 * Told by CompanyAdapter when its all-selected state may have changed.
 */
package com.quavovo.adapter;

public interface SelectionListener {
	public void onAllSelectedChanged(boolean isOn);
}
