/*
 * Adds a public list of ExtendedItem entries to BaseListAdapter.
 */
package com.quavovo.adapter;

import com.quavovo.model.ExtendedItem;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseListAdapter 
{
	public List<ExtendedItem> items = new ArrayList<ExtendedItem>();
}
