package com.quavovo.util;

import com.quavovo.model.SearchContactInfo;

import java.util.Comparator;

class ContactNameComparator implements Comparator<Object> {
	@Override
	public int compare(Object obj1, Object obj2) {
		// 向下转型
		SearchContactInfo emp1 = (SearchContactInfo) obj1;
		// Both arguments must be SearchContactInfo, or the cast throws ClassCastException.
		SearchContactInfo emp2 = (SearchContactInfo) obj2;
		return compareByName(emp1, emp2);
	}

	/**
	 * Compares without case by upper-casing both names in the default locale. A null name throws.
	 */
	public int compareByName(SearchContactInfo emp1, SearchContactInfo emp2) {
		// 字符串的比较
		return emp1.name.toUpperCase().compareTo(emp2.name.toUpperCase());
	}
}
