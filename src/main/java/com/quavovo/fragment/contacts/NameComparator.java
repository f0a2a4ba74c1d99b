package com.quavovo.fragment.contacts;

import java.util.Comparator;

import com.quavovo.model.CardDetail;

class NameComparator implements Comparator<CardDetail> {

	final ContactListFragment fragment;
	
	NameComparator(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(CardDetail object1, CardDetail object2) {
		return compareByName(object1, object2);
	}
	
	/**
	 * The key matches buildLetterList, so cards with an empty key sort first, compared
	 * case-insensitively. Ties put the newer modify time first only when sort types match or both
	 * are at most 200; other ties order by sort type ascending, counting types at most 200 as 200.
	 */
	public int compareByName(CardDetail item1, CardDetail item2) {
		String name1 = "";
		if (item1.sendFlag == 4) {
			name1 = item1.getPhonetic();
		} else if (item1.sendFlag == 3) {
			name1 = item1.sortKeyAlt;
		}
		long createTime1 = item1.getModifyTime();
		int sortType1 = item1.getSortType();

		String name2 = "";
		if (item2.sendFlag == 4) {
			name2 = item2.getPhonetic();
		} else if (item2.sendFlag == 3) {
			name2 = item2.sortKeyAlt;
		}
		long createTime2 = item2.getModifyTime();
		int sortType2 = item2.getSortType();

		int result = name1.compareToIgnoreCase(name2);
		if (result == 0) {
			// 名称相同时，类型相同或都不大于200才按修改时间排序
			if (sortType1 == sortType2
					|| (sortType1 <= 200 && sortType2 <= 200)) {
				if (createTime1 > createTime2) {
					result = -1;
				} else if (createTime1 < createTime2) {
					result = 1;
				}
			} else {
				result = Integer.compare(Math.max(sortType1, 200), Math.max(sortType2, 200));
			}
		}

		return result;

	}
	
}
