/*
 * Runnable that, when run, copies the fragment's header view height into its headerOffset field.
 */
package com.quavovo.fragment.contacts;

class ViewHeightUpdater implements Runnable
{
	final ContactListFragment fragment;
	ViewHeightUpdater(ContactListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.headerOffset = fragment.headerView.getHeight();
	}

}
