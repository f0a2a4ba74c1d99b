package com.melmerix.phone.lookup;

import com.melmerix.image.cache.CountryInfo;

import java.util.Comparator;

class NameComparator implements Comparator {
	NameComparator(RegionDbHelper regiondbhelper) {
		super();
		owner = regiondbhelper;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareNames((CountryInfo) obj, (CountryInfo) obj1);
	}

	/**
	 * Compares case-insensitively by upper-casing in the default locale. A null name throws
	 * NullPointerException.
	 */
	public int compareNames(CountryInfo countryinfo, CountryInfo countryinfo1) {
		return countryinfo.getName().toUpperCase()
				.compareTo(countryinfo1.getName().toUpperCase());
	}

	final RegionDbHelper owner;

}
