/*
 * Callback that receives the list position of a tapped admin icon.
 */
package com.quavovo.adapter;

public interface AdminClickListener
{
	void onAdminClick(int index);
}
