package com.quavovo.database;

import com.melmerix.image.cache.CountryInfo;

import android.content.Context;
import java.util.ArrayList;

public class IntlMobileDatabase implements java.io.Serializable {
    private String countryName;

    public String getCountryName() {
        return countryName;
    }

    public int countMatches(String a0, String a1) {
        return 0; // TODO
    }

    public ArrayList<CountryInfo> filterCountries(CountryInfo a0) {
        return null; // TODO
    }

    public CountryInfo findCountryByCode(String a0) {
        return null; // TODO
    }

    public CountryInfo findCountryById(int a0) {
        return null; // TODO
    }

    public CountryInfo findCountryByName(String a0) {
        return null; // TODO
    }

    public ArrayList<CountryInfo> loadCountries() {
        return null; // TODO
    }

    public int lookupCountryCode(String a0) {
        return 0; // TODO
    }

    public String lookupCountryName(String a0) {
        return null; // TODO
    }

    public CountryInfo matchCountry(CountryInfo a0) {
        return null; // TODO
    }

    public CountryInfo matchCountryName(String a0) {
        return null; // TODO
    }

    public ArrayList<CountryInfo> queryCountriesByCode(int a0) {
        return null; // TODO
    }

    public static IntlMobileDatabase getInstance(Context a0) {
        return null; // TODO
    }
}
