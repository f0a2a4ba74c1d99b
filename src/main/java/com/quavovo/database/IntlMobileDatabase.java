package com.quavovo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.phone.lookup.RegionDbHelper;
import com.quavovo.app.QuavovoApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The international dialling database (countries, area codes, cities) under the names its
 * callers use. Tables and queries are RegionDbHelper's; the tables are created and filled here.
 */
public class IntlMobileDatabase extends RegionDbHelper {

	public static final String DB_NAME = "IntlMobile.db";
	public static final int VERSION = 1;
	public static final String COUNTRY_FILE = "countries.csv";

	private static IntlMobileDatabase instance = null;

	public IntlMobileDatabase(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	public static IntlMobileDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new IntlMobileDatabase(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Nothing to prepare before the database opens; onCreate builds the tables.
	 */
	@Override
	public void initialize() {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createCountryNameSql);
		db.execSQL(createCountrySql);
		db.execSQL(createAreaCodeSql);
		db.execSQL(createCitySql);
		loadCountries(db);
	}

	/**
	 * Fills the country tables from assets/countries.csv, one country a line: ISO code, calling
	 * code, head code (set only where several countries share a calling code), English name. The
	 * names are stored for both languages, with the lower-case name as the sort key.
	 */
	private void loadCountries(SQLiteDatabase db) {
		BufferedReader reader = null;
		db.beginTransaction();
		try {
			reader = new BufferedReader(new InputStreamReader(
					QuavovoApplication.getAppContext().getAssets().open(COUNTRY_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",", 4);
				if (fields.length < 4)
					continue;
				for (int lang = 0; lang <= 1; lang++) {
					db.execSQL("insert into tblcountryname (fsIntCode, fsName, fsHeadCode, fnLang, fsAllPinHZ) values (?, ?, ?, ?, ?)",
							new Object[] { fields[1], fields[3], fields[2], lang, fields[3].toLowerCase(Locale.ENGLISH) });
				}
				db.execSQL("insert into tblcountry (fsIntCode, fsHeadCode, fsTrunkCode, fsRule) values (?, ?, '', '')",
						new Object[] { fields[1], fields[2] });
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			db.execSQL(dropTablePrefix + "tblcountryname");
			db.execSQL(dropTablePrefix + "tblcountry");
			db.execSQL(dropTablePrefix + "tblareacode");
			db.execSQL(dropTablePrefix + "tblcityname");
			onCreate(db);
		}
	}

	/**
	 * Name rows are stored per language: 0 Chinese, 1 any other.
	 */
	@Override
	public int getLanguage(boolean onName) {
		return Locale.getDefault().getLanguage().startsWith("zh") ? 0 : 1;
	}

	public ArrayList<CountryInfo> loadCountries() {
		return getAllCountryEntries();
	}

	public int lookupCountryCode(String name) {
		return getCountryIdByName(name);
	}

	public ArrayList<CountryInfo> queryCountriesByCode(int countryId) {
		return getCityListByCountryId(countryId);
	}

	public ArrayList<CountryInfo> filterCountries(CountryInfo filter) {
		return searchCities(filter);
	}

	public String lookupCountryName(String intCode) {
		return getCountryNameByIntCode(intCode);
	}

	public String getCountryName(String intCode) {
		return getCountryNameByIntCode(intCode);
	}

	public CountryInfo findCountryById(int countryId) {
		return getCityByCountryId(countryId);
	}

	public CountryInfo findCountryByName(String name) {
		return getCityByName(name);
	}

	public CountryInfo matchCountry(CountryInfo entry) {
		return resolveCity(entry);
	}

	public CountryInfo findCountryByCode(String number) {
		return getCityWithAreaCode(number);
	}

	public CountryInfo matchCountryName(String areaCode) {
		return getCityByAreaCode(areaCode);
	}

	/**
	 * The region name of a number from its country code, area code and local number.
	 */
	public String formatPhone(String intCode, String areaCode, String number) {
		return getCountryName(intCode, areaCode, number);
	}

	public int countMatches(String intCode, String areaCode) {
		return countAreaCodes(intCode, areaCode);
	}
}
