/*
 * Orders cards newest first by modify time, using create time when modify time is 0, and breaks
 * ties by phonetic string in case-sensitive ascending order. setSortMode uses it for mode 1.
 */
package com.quavovo.fragment.contacts;

import java.util.Comparator;

import com.quavovo.model.CardDetail;

class RecentComparator implements Comparator<CardDetail> {

	final ContactListFragment fragment;
	
	RecentComparator(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(CardDetail object1, CardDetail object2) {
		return compareByRecent(object1, object2);
	}

	public int compareByRecent(CardDetail item1, CardDetail item2) {
		String name1 = item1.getPhonetic();
		long createTime1 = item1.getModifyTime();
		// For example, a card with modify time 0 and create time 500 sorts before one with modify
		// time 300.
		if(createTime1 == 0) createTime1 = item1.getCreateTime();
		String name2 = item2.getPhonetic();
		long createTime2 = item2.getModifyTime();
		if(createTime2 == 0) createTime2 = item2.getCreateTime();
		int result = 0;
		if(createTime1 > createTime2){
			result = -1;
		} else if(createTime1 < createTime2){
			result = 1;
		}
		if(result == 0){
			// Reached only on equal times. The first card's phonetic string must be non-null here.
			result = name1.compareTo(name2);
		}
		
		return result;
	}			
	
}
