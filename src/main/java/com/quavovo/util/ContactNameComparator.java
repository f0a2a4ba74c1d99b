package com.quavovo.util;

import com.quavovo.model.ContactInfo3;

import java.util.Comparator;

class ContactNameComparator implements Comparator<Object> {
	@Override
	public int compare(Object obj1, Object obj2) {
		// 向下转型
		ContactInfo3 emp1 = (ContactInfo3) obj1;
		// Both arguments must be ContactInfo3, or the cast throws ClassCastException.
		ContactInfo3 emp2 = (ContactInfo3) obj2;
		return compareByName(emp1, emp2);
	}

	/**
	 * Compares without case by upper-casing both names in the default locale. A null name throws.
	 */
	public int compareByName(ContactInfo3 emp1, ContactInfo3 emp2) {
		// 字符串的比较
		return emp1.name.toUpperCase().compareTo(emp2.name.toUpperCase());
	}
}
