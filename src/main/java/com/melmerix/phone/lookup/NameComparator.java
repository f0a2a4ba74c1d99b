/*
 * Sorts CountryInfo objects by name without regard to case, upper-casing both names in the default
 * locale before a String compareTo.
 */
package com.melmerix.phone.lookup;

import com.melmerix.image.cache.CountryInfo;

import java.util.Comparator;

class NameComparator implements Comparator {
	NameComparator(RegionDbHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(Object first, Object second) {
		// An argument that is not a CountryInfo fails the cast with ClassCastException.
		return compareNames((CountryInfo) first, (CountryInfo) second);
	}

	public int compareNames(CountryInfo first, CountryInfo second) {
		return first.getName().toUpperCase()
				.compareTo(second.getName().toUpperCase());
	}

	final RegionDbHelper owner;

}
