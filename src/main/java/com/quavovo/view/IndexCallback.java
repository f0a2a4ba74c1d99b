/*
 * One-method callback that receives a newly selected index, as TabClickListener reports it.
 */
package com.quavovo.view;

public interface IndexCallback {
	public void onIndexChanged(int index);
}
