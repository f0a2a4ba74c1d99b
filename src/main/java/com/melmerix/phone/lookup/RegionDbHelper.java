/*
 * Answers phone-number region lookups against a prebuilt SQLite database with four tables:
 * per-language country names, country dialing rules, area codes, and per-language city names. The
 * constructor builds the CREATE TABLE strings, lets the subclass run initialize(), then opens one
 * writable database that the query methods share and mostly test through isDatabaseOpen(). Queries
 * are built as SQL text, with most values passed through quote(), and every cursor is closed by
 * closeCursor() in a finally block. Lookups chain: a city fnID maps to an area code ID, which maps
 * to an int code or an area code, while a country ID maps to int and head codes that select area
 * code IDs and then cities.
 */
package com.melmerix.phone.lookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.image.cache.CountryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Subclasses supply initialize() and getLanguage(). onCreate and onUpgrade are empty, so opening
 * the database never runs the create strings below; tables must already exist or be built by the
 * subclass.
 */
@SuppressLint("DefaultLocale")
public abstract class RegionDbHelper extends SQLiteOpenHelper {

	public String dropTablePrefix;
	/**
	 * tblcountryname holds one row per country and language, keyed by fnID; fsAllPinHZ is the
	 * primary sort key in getAllCountryEntries.
	 */
	public final String createCountryNameSql;
	public final String createCountrySql;
	public final String createAreaCodeSql;
	public final String createCitySql;

	/**
	 * Assigned as the last step of the constructor; until then it is null, which isDatabaseOpen()
	 * reports as closed.
	 */
	private SQLiteDatabase database;
	/**
	 * Used only to sort the list that searchCities returns.
	 */
	Comparator<CountryInfo> entryComparator;

	public RegionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

		dropTablePrefix = "drop table if exists ";

		createCountryNameSql = "CREATE TABLE tblcountryname(fnID INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "fsIntCode VARCHAR(10) DEFAULT NULL,"
				+ "fsName VARCHAR(100) DEFAULT NULL," 
                + "fsHeadCode VARCHAR(10) DEFAULT NULL," 
				+ "fnLang INT(11)  DEFAULT 0," 
                + "fnStatus INT(11)  DEFAULT 0,"
				+ "fsAllPinHZ VARCHAR(200) DEFAULT NULL," 
                + "fdLastOpTime DATETIME DEFAULT NULL)";

		// tblcountry holds dialing data per int code; getCountryRule may read several rows for one
		// int code, told apart by fsHeadCode.
		createCountrySql = "CREATE TABLE tblcountry(fnID INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "fsIntCode VARCHAR(10) NOT NULL," 
                + "fsExtCode VARCHAR(100) DEFAULT NULL," 
                + "fsHeadCode VARCHAR(10) DEFAULT NULL," 
                + "fsTrunkCode VARCHAR(100) NOT NULL," 
                + "fnAreaCode INT(11) DEFAULT NULL," 
                + "fnStatus INT(11)  DEFAULT 0,"
				+ "fsRule VARCHAR(300) NOT NULL," 
                + "fnMuti INT(11) DEFAULT '0'," 
                + "fdLastOpTime DATETIME DEFAULT NULL)";

		// tblareacode keys each area code by fsAreaCodeID, which searchCities and
		// getCityListByCountryId match with the pattern "00" + int code + "%".
		createAreaCodeSql = "CREATE TABLE tblareacode(fsAreaCodeID VARCHAR(40) NOT NULL,"
                + "fsAreaCode VARCHAR(10) DEFAULT NULL," 
                + "fsIntCode VARCHAR(10) DEFAULT NULL," 
                + "fsHeadCode VARCHAR(10) DEFAULT NULL," 
                + "fdLastOpTime datetime DEFAULT NULL," 
                + "fnStatus INT(11)  DEFAULT 0,"
				+ "PRIMARY KEY (fsAreaCodeID))";

		// tblcityname stores city rows per language; fsArea holds a comma-separated list of place
		// names that the city lookups split apart.
		createCitySql = "CREATE TABLE tblcityname(fnID INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "fsAreaCodeID VARCHAR(40) DEFAULT NULL,"
				+ "fsName VARCHAR(100) DEFAULT NULL," 
                + "fsArea VARCHAR(2000) DEFAULT NULL," 
                + "fnLang INT(11) DEFAULT NULL," 
                + "fnStatus INT(11)  DEFAULT 0,"
				+ "fsAllPinHZ VARCHAR(200) DEFAULT NULL," + "fdLastOpTime DATETIME DEFAULT NULL)";

		// The SQL strings and comparator are set before initialize() runs so that an override can
		// use them. Because initialize() is called from this constructor, a subclass's own field
		// initializers have not yet run when it executes.
		entryComparator = new NameComparator(this);

		initialize();

		// getWritableDatabase() opens or creates the file and would call onCreate or onUpgrade,
		// both of which do nothing here.
		database = getWritableDatabase();
	}

	public abstract void initialize();

	/**
	 * Called with true by the tblcountryname queries and by getCityWithAreaCode and
	 * getCitiesByAreaCodeId; called with false by resolveCity, searchCities,
	 * getCityListByCountryId and getCityNameById.
	 */
	public abstract int getLanguage(boolean onName);

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Only this check is synchronized; the query methods read the field without holding the lock.
	 */
	public synchronized boolean isDatabaseOpen() {
		return database != null && database.isOpen();
	}

	/**
	 * Builds a SQL string literal by trimming and doubling single quotes, e.g. " O'Neil " becomes
	 * 'O''Neil'. Null or empty input yields the empty literal ''.
	 */
	private String quote(String name) {
		if (TextUtils.isEmpty(name))
			return "''";

		return "'" + name.trim().replace("'", "''") + "'";
	}

	/**
	 * This method returns area code id.
	 */
	public String getAreaCodeId(String areaCode) {
		// Stays "" when the database is closed, the input is empty, no row matches, or the query
		// fails; otherwise it holds the first matching row's ID.
		String areaCodeId = "";
		if (!isDatabaseOpen() || TextUtils.isEmpty(areaCode))
			return areaCodeId;

		String sql = "select fsAreaCodeID from tblareacode where fsAreaCode = " + quote(areaCode);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				areaCodeId = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			areaCodeId = "";
		} finally {
			closeCursor(cursor);
		}
		return areaCodeId;
	}

	public String[] getCountryCodes(int countryId) {
		// Element 0 is the int code and element 1 is the head code. Both stay null when no row
		// exists for this ID and language.
		String[] codes = new String[2];

		if (!isDatabaseOpen())
			return codes;

		String sql = "select fsIntCode , fsHeadCode from tblcountryname where fnID= " + countryId + " and fnLang = "
				+ getLanguage(true);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				codes[0] = cursor.getString(0).trim();
				codes[1] = cursor.getString(1).trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return codes;
	}

	public int getCountryCodeLength(String number) {
		int len = 0;

		if (!isDatabaseOpen() || TextUtils.isEmpty(number))
			return len;

		// Tests the number's first 4, 3, 2 and 1 characters against fsIntCode. UNION removes
		// duplicate lengths, and the descending order puts the longest match first. For example,
		// if the table holds "86" and "8", the number "8613" yields lengths 2 and 1, and 2 is
		// returned. The result is 0 when nothing matches.
		String sql = "select length(fsIntCode) as lenn  from tblcountry where substr(" + quote(number)
				+ ", 1,4) = fsIntCode " + "union select length(fsIntCode) as lenn  from tblcountry where substr("
				+ quote(number) + ", 1,3) = fsIntCode " + "union select length(fsIntCode) as lenn  from tblcountry where substr("
				+ quote(number) + ", 1,2) = fsIntCode " + "union select length(fsIntCode) as lenn  from tblcountry where substr("
				+ quote(number) + ", 1,1) = fsIntCode order by lenn desc";

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				len = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return len;
	}

	public int getAreaCodeLength(String intCode, String number) {
		int result = 0;

		if (!isDatabaseOpen() || TextUtils.isEmpty(number))
			return result;

		String intCodeCondition = "";
		// The lowercase fsintcode still matches the fsIntCode column because SQLite column names
		// are case-insensitive.
		if (!TextUtils.isEmpty(intCode))
			intCodeCondition = " and fsintcode = " + quote(intCode);
		// Only 4-, 3- and 2-character prefixes are tried, so a one-character area code never
		// matches. With area codes "10" and "101", the number "1012345" gives lengths 3 and 2, and
		// 3 is returned.
		String sql = "select length(fsAreaCode) as lenn  from tblareacode where substr(" + quote(number)
				+ ", 1,4) = fsAreaCode" + intCodeCondition + " union select length(fsAreaCode) as lenn  from tblareacode where substr("
				+ quote(number) + ", 1,3) = fsAreaCode" + intCodeCondition
				+ " union select length(fsAreaCode) as lenn  from tblareacode where substr(" + quote(number)
				+ ", 1,2) = fsAreaCode" + intCodeCondition + " order by lenn desc";

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	public String getExtCode(String intCode) {
		String result = "";

		if (!isDatabaseOpen() || TextUtils.isEmpty(intCode))
			return result;

		String sql = "select fsExtCode  from tblcountry where fsIntCode=" + quote(intCode);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			// On a fresh cursor, moveToNext() moves to the first row, so only the first matching
			// extCode is read.
			if (cursor.moveToNext()) {
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	public CountryRecord getCountryRecord(String intCode) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(intCode))
			return null;

		String sql = "select fsIntCode,fsExtCode,fsHeadCode,fsTrunkCode,fnAreaCode,fnMuti,fsRule "
				+ " from tblcountry where fsIntCode=" + quote(intCode);

		Cursor cursor = null;
		CountryRecord result = null;
		try {
			cursor = database.rawQuery(sql, null);

			// When the query returns no rows, the result is an empty record rather than null. When
			// it returns several rows, each row overwrites the fields, so the last row wins.
			if (cursor != null)
				result = new CountryRecord();
			while (cursor.moveToNext()) {
				result.intCode = cursor.getString(0);
				result.extCode = cursor.getString(1);
				result.headCode = cleanHeadCode(cursor.getString(2));
				result.trunkCode = cleanHeadCode(cursor.getString(3));
				result.areaCode = cursor.getString(4);
				result.muti = cursor.getString(5);
				result.rule = cursor.getString(6);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return result;
	}

	private String cleanHeadCode(String headCode) {
		if (TextUtils.isEmpty(headCode))
			return "";

		// The literal text "(null)" in a column is treated as no head code, the same as a real
		// null.
		if ("(null)".equals(headCode))
			headCode = "";

		return headCode.trim();
	}

	public ArrayList<CountryInfo> getAllCountryEntries() {
		ArrayList<CountryInfo> states = new ArrayList<CountryInfo>();

		// Returns every country for the current name language, ordered by fsAllPinHZ and then by
		// int code. The list is empty rather than null when nothing matches.
		String sql = "select fnID , fsIntCode , fsName , fsHeadCode , fsAllPinHZ from tblcountryname "
				+ "where fnLang=" + getLanguage(true) + " order by fsAllPinHZ asc, fsIntCode asc";

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.getCount() > 0)
				while (cursor.moveToNext()) {
					CountryInfo info = new CountryInfo();
					info.id = cursor.getString(0);
					info.code = cursor.getString(1);
					info.name = cursor.getString(2);
					info.headCode = cleanHeadCode(cursor.getString(3));
					info.pinyin = cursor.getString(4);

					states.add(info);
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return states;
	}

	/**
	 * Returns null when the database is closed, countryId is not positive, no rows match, or the
	 * query fails; a returned list is never empty.
	 */
	public ArrayList<String> getAreaCodeIds(int countryId) {
		if (!isDatabaseOpen() || countryId <= 0)
			return null;

		// get region code
		String[] codes = getCountryCodes(countryId);
		String region = codes[0];
		String head = codes[1];

		String headCondition = "";
		// The head code filter is added only when the country row has a head code, so countries
		// without one get every area code ID under their int code.
		if (!TextUtils.isEmpty(head))
			headCondition = " and fsHeadCode = " + quote(head);

		// GROUP BY removes duplicate IDs, and the ascending order fixes which ID
		// getFirstAreaCodeId treats as first.
		String sql = " select fsAreaCodeID,  replace (fsHeadCode, '(null)', ' ') as fsHeadCode from tblareacode where fsIntCode = "
				+ quote(region) + headCondition + " group by fsAreaCodeID order by fsAreaCodeID asc ";

		Cursor cursor = null;
		ArrayList<String> listIDs = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.getCount() > 0)
				listIDs = new ArrayList<String>();
			while (cursor.moveToNext()) {
				listIDs.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listIDs = null;
		} finally {
			closeCursor(cursor);
		}
		return listIDs;
	}

	public String getAreaCodeIdAt(int countryId, int index) {
		String areaCodeId = null;

		if (!isDatabaseOpen() || countryId <= 0)
			return areaCodeId;

		ArrayList<String> areaCodeIds = getAreaCodeIds(countryId);

		// The index must be below the list size; otherwise null is returned.
		if (areaCodeIds != null && areaCodeIds.size() > 0 && areaCodeIds.size() > index)
			areaCodeId = areaCodeIds.get(index);

		return areaCodeId;
	}

	public String getFirstAreaCodeId(int countryId) {
		if (!isDatabaseOpen() || countryId <= 0)
			return null;

		return getAreaCodeIdAt(countryId, 0);
	}

	public CountryInfo resolveCity(CountryInfo entry) {
		if (!isDatabaseOpen() || entry == null)
			return null;

		// entry.id is treated as a tblcityname fnID and mapped to its area code ID.
		String areaCodeId = getAreaCodeIdByCityId(entry.id);

		if (TextUtils.isEmpty(areaCodeId))
			return null;

		// The inner query keeps one row per area code ID in the city language. The outer query
		// left-joins tblareacode so that the city's area code comes back as the code.
		String sql = " select fnID, fsAreaCodeID, fsArea, fsAllPinHZ from tblcityname where fsAreaCodeID = "
				+ quote(areaCodeId) + " and fnLang = " + getLanguage(false) + " group by fsAreaCodeID order by fsArea";

		sql = " select city.fnID, area.fsAreaCode, city.fsArea from (" + sql
				+ ") city left join tblareacode area on city.fsAreaCodeID = area.fsAreaCodeID";

		CountryInfo city = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				String id = cursor.getString(0);
				String code = cursor.getString(1);
				String cities = cursor.getString(2);

				String name = null;
				if (!TextUtils.isEmpty(cities)) {
					// fsArea is a comma list such as "North, South"; only the trimmed first entry
					// ("North") becomes the name, and the pinyin is the same text.
					String array[] = cities.split(",");
					if (array.length > 0)
						name = array[0].trim();
				}

				// An empty fsArea, or an empty first entry, makes the whole lookup return null.
				if (TextUtils.isEmpty(name))
					return null;

				city = new CountryInfo();
				city.id = id;
				city.code = code;
				city.name = name;
				city.pinyin = name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return city;
	}

	public ArrayList<CountryInfo> searchCities(CountryInfo entry) {
		if (!isDatabaseOpen() || entry == null)
			return null;

		// entry.id is a city fnID. getAreaCodeSegment turns it into an int code, e.g. "86", which
		// becomes the LIKE pattern "0086%" for area code IDs.
		String areaCodeId = entry.id;
		String code = getAreaCodeSegment(areaCodeId);
		if (!TextUtils.isEmpty(code))
			code = "00" + code + "%";

		// Uses the stored city name for that fnID when one exists, and otherwise falls back to the
		// name carried by the entry.
		String cityName = getCityNameById(areaCodeId);
		if (TextUtils.isEmpty(cityName))
			cityName = entry.name;

		// Area code IDs that have a city row named cityName inside the int code pattern.
		String sql = " select fsAreaCodeID from tblcityname where " + "fsName = " + quote(cityName) + " "
				+ "and fsAreaCodeID like " + quote(code) + " group by fsAreaCodeID";

		// Shared filter on the city language, narrowed by the pattern when an int code was found;
		// sql3 reuses it.
		String whereClause = " where " + "fnLang = " + getLanguage(false);
		if (!TextUtils.isEmpty(code))
			whereClause = whereClause + " and fsAreaCodeID like " + quote(code);

		String sql2 = "select fnID, fsAreaCodeID, fsName, fsArea from tblcityname" + whereClause;
		// Left-joins the matching IDs to their rows in the city language, one row per ID and
		// fsArea pair.
		sql2 = "select lang.fnID as fnID, lang.fsAreaCodeID as fsAreaCodeID, lang.fsName as fsName, lang.fsArea as fsArea "
				+ "from (" + sql + ") codeid left join (" + sql2
				+ ") lang  on codeid.fsAreaCodeID = lang.fsAreaCodeID group by fsAreaCodeID, fsArea";

		String sql3 = "select "
				+ "fsAreaCodeID, fsAreaCode from tblareacode";
		// sql3 maps each ID to its area code, limited either by the pattern or by IDs that have
		// city rows in this language.
		if (!TextUtils.isEmpty(code))
			sql3 += " where fsAreaCodeID like " + quote(code);
		else
			sql3 += " where fsAreaCodeID in (select fsAreaCodeID from tblcityname" + whereClause + ")";
		sql3 += " group by fsAreaCode";

		// Final rows carry the city fnID, the area code and the comma list of place names.
		sql = "select area.fnID , areacode.fsAreaCode , area.fsArea from ( " + sql2
				+ " ) area left join (" + sql3
				+ ") areacode  on areacode.fsAreaCodeID = area.fsAreaCodeID "
				+ "group by areacode.fsAreaCodeID, area.fsArea";

		Cursor cursor = null;
		ArrayList<CountryInfo> cities = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cities = new ArrayList<CountryInfo>();
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					code = cursor.getString(1);
					String name = cursor.getString(2);

					if (TextUtils.isEmpty(name))
						continue;

					// Each non-empty piece of the comma list becomes its own entry, sharing the
					// row's fnID and area code.
					String[] names = name.split(",");

					int count = names.length;
					if (count > 0)
						for (int i = 0; i < count; i++) {
							name = names[i].trim();

							if (TextUtils.isEmpty(name))
								continue;

							CountryInfo city = new CountryInfo();
							city.id = id;
							city.code = code;
							city.name = name;
							city.pinyin = name;

							cities.add(city);
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cities = null;
		} finally {
			closeCursor(cursor);
		}

		// Sorted only when at least one entry was produced; the method returns null when no rows
		// were found or the query failed.
		if (cities != null && cities.size() > 0)
			Collections.sort(cities, entryComparator);

		return cities;
	}

	public CountryInfo getCityByAreaCode(String name) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(name))
			return null;

		// The argument is an area code such as "10", not a city name; it is turned into an area
		// code ID and then into the first city for that ID.
		String cityId = getAreaCodeId(name);

		return getCityByAreaCodeId(cityId);
	}

	public CountryInfo getCityWithAreaCode(String cityNumber) {
		if (!isDatabaseOpen())
			return null;

		// When the area code is unknown, getAreaCodeId returns "", which quotes to '' and matches
		// no row, so null is returned.
		String sql = "select fnID,fsArea from tblcityname where fsAreaCodeID=" + quote(getAreaCodeId(cityNumber))
				+ " and fnLang=" + getLanguage(true);

		CountryInfo city = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				city = new CountryInfo();
				city.id = cursor.getString(0);
				city.code = cityNumber;

				String name = cursor.getString(1);
				if (!TextUtils.isEmpty(name))
					city.name = name.split(",")[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return city;
	}

	public ArrayList<CountryInfo> getCityListByCountryId(int countryId) {
		if (!isDatabaseOpen() || countryId <= 0)
			return null;

		String[] codes = getCountryCodes(countryId);
		String region = codes[0];
		String head = codes[1];

		// Area code IDs for the country are expected to start with "00" followed by the int code,
		// e.g. "0086%".
		String code = "00" + region + "%";

		String whereClause = " where fsIntCode = " + quote(region);
		// Area codes under the int code, narrowed to the country's head code when it has one.
		String areaSql = " select fsAreaCodeID, fsAreaCode from tblareacode"
				+ (!TextUtils.isEmpty(head) ? whereClause + " and fsHeadCode = " + quote(head) : whereClause)
				+ " group by fsAreaCode order by fsAreaCode";

		// Groups city rows by name, so num counts how many rows share each name within the int
		// code pattern.
		String citySql = "select fnID, fsAreaCodeID, fsName, fsAllPinHZ, fnLang ,  count(fsName) as num  from tblcityname where fnLang = "
				+ getLanguage(false) + " and fsAreaCodeID like " + quote(code) + " group by fsName";

		String sql = "select  city.fnID as fnID, areacode.fsAreaCode as fsAreaCode, city.fsName as fsName, city.fsAllPinHZ as fsAllPinHZ, city.num as num  from ( "
				+ citySql + " ) city  left join ( " + areaSql
				+ ") areacode  on ( city.fsAreaCodeID = areacode.fsAreaCodeID and city.fnLang = " + getLanguage(false)
				+ " ) ";

		// The outer GROUP BY keeps one row per name, and the result is ordered by pinyin and then
		// by area code.
		sql = "select state.fnID, state.fsAreaCode, state.fsName, state.fsAllPinHZ, state.num  from ( "
				+ sql + " ) state group by state.fsName  order by state.fsAllPinHZ asc, state.fsAreaCode asc";

		Cursor cursor = null;
		ArrayList<CountryInfo> cities = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cities = new ArrayList<CountryInfo>();
				while (cursor.moveToNext()) {
					CountryInfo city = new CountryInfo();
					city.id = cursor.getString(0);
					city.name = cursor.getString(2);
					city.pinyin = cursor.getString(3);

					if (TextUtils.isEmpty(city.name))
						continue;

					// the area code is only set when the city name is unique
					if (cursor.getInt(4) == 1)
						city.code = cursor.getString(1);

					cities.add(city);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return cities;
	}

	public CountryInfo getCityByName(String name) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(name))
			return null;

		// An unknown name yields -1, which getCityByCountryId rejects, so the result is null.
		int countryId = getCountryIdByName(name);

		return getCityByCountryId(countryId);
	}

	public int getCountryIdByName(String name) {
		int countryId = -1;

		if (!isDatabaseOpen() || TextUtils.isEmpty(name))
			return countryId;

		String sql = "select fnID from tblcountryname where fsName = " + quote(name);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				countryId = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return countryId;
	}

	public CountryInfo getCityByCountryId(int countryId) {
		if (!isDatabaseOpen() || countryId <= 0)
			return null;

		CountryInfo city = null;

		// Uses the lowest area code ID under the country, because getAreaCodeIds sorts IDs in
		// ascending order.
		String cityId = getFirstAreaCodeId(countryId);
		if (!TextUtils.isEmpty(cityId))
			city = getCityByAreaCodeId(cityId);

		return city;
	}

	public CountryInfo getCityByAreaCodeId(String areaCodeId) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(areaCodeId))
			return null;

		return getCityAt(areaCodeId, 0);
	}

	public CountryInfo getCityAt(String areaCodeId, int index) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(areaCodeId))
			return null;

		CountryInfo entry = null;

		ArrayList<CountryInfo> cities = getCitiesByAreaCodeId(areaCodeId);

		if (cities != null && cities.size() > 0 && cities.size() > index) {
			entry = cities.get(index);

			// Clearing the temporary list does not affect the entry already taken from it.
			cities.clear();
		}

		return entry;
	}

	public ArrayList<CountryInfo> getCitiesByAreaCodeId(String areaCodeId) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(areaCodeId))
			return null;

		// Both tables are filtered on the same area code ID, so each city row pairs with that ID's
		// area code rows and is then grouped per area code.
		String sql = "select fnID , fsName , fsAreaCode from tblcityname , tblareacode where tblcityname.fsAreaCodeID = "
				+ quote(areaCodeId) + " and "
				+ "tblareacode.fsAreaCodeID = "
				+ quote(areaCodeId) + " and tblcityname.fnLang = "
				+ getLanguage(true) + " group by fsAreaCode";

		Cursor cursor = null;
		ArrayList<CountryInfo> cities = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				cities = new ArrayList<CountryInfo>();
				while (cursor.moveToNext()) {
					CountryInfo city = new CountryInfo();
					city.id = cursor.getString(0);
					city.name = cursor.getString(1);

					if (TextUtils.isEmpty(city.name))
						continue;

					// countCitiesByName counts matching rows across every language. The area code
					// is attached only when the name occurs exactly once in the whole table, and a
					// failed count (-1) leaves it unset.
					int size = countCitiesByName(city.name);
					if (size == 1)
						city.code = cursor.getString(2);

					cities.add(city);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return cities;
	}

	public int countCitiesByName(String name) {
		// -1 marks a closed database or an empty name, as distinct from a count of 0.
		int count = -1;

		if (!isDatabaseOpen() || TextUtils.isEmpty(name))
			return count;

		String sql = " select count(fsName )  from tblcityname where fsName = " + quote(name);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst())
				count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	/**
	 * This method is used to get country name.
	 * 
	 * @param region
	 *            country number
	 * @param city
	 *            area number
	 * @param number
	 *            local number
	 */
	public String getCountryName(String region, String city, String number) {
		String name = null;
		if (!isDatabaseOpen() || TextUtils.isEmpty(region))
			return name;

		String areaCode = "";
		// A country with rows in tblareacode needs the area code to choose among its head codes;
		// without one the method returns null. If the subquery finds no area code row, the
		// condition compares with NULL and no name is returned.
		if (hasAreaCodes(region)) {
			if (!TextUtils.isEmpty(city))
				areaCode = " and fsHeadCode = " + "(select replace (fsHeadCode, '(null)', ' ') "
						+ "from tblareacode where fsAreaCode = " + quote(city) + " and fsIntCode = " + quote(region) + ")";
			else
				return name;
		} else {
			// Countries without area code rows get no head code filter, except that int codes "7",
			// "39" and "590" each select a fixed fsHeadCode. For "7", the choice depends on the
			// local number.
			if (region.equals("7")) {
				if (isSpecialPrefix(number))
					areaCode = " and fsHeadCode = '0200'";
				else
					areaCode = " and fsHeadCode = '0100'";

			} else
			if (region.equals("39")) {
				areaCode = " and fsHeadCode = '0100'";
			} else
				if (region.equals("590")) {
					areaCode = " and fsHeadCode = '0200'";
				}
		}

		String sql = " select fsName from tblcountryname where " + "fsIntCode = " + quote(region) + areaCode
				+ " and fnLang = " + getLanguage(true);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return name;
	}
	
	private boolean isSpecialPrefix(String number) {
	    // True for an empty number or one that starts with "9"; getCountryName then uses head code
	    // '0200' for int code "7".
	    return TextUtils.isEmpty(number)||number.startsWith("9");
	}

	/**
	 * This method is used to judge if this country has area codes.
	 */
	public boolean hasAreaCodes(String countryCode) {
		if (!isDatabaseOpen())
			return false;

		// The country has area codes when at least one tblareacode row carries its int code; a
		// closed database or a failed query reports false.
		String sql = " select count(fsIntCode )  from tblareacode where fsIntCode = " + quote(countryCode);

		Cursor cursor = null;
		boolean hasCity = false;
		try {
			cursor = database.rawQuery(sql, null);

			if (cursor != null && cursor.moveToFirst()) {
				int count = cursor.getInt(0);

				hasCity = count > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return hasCity;
	}

	/**
	 * This method is used to get country name.
	 */
	public String getCountryNameByIntCode(String intCode) {
		String name = null;

		if (!isDatabaseOpen() || TextUtils.isEmpty(intCode))
			return name;

		String sql = " select fsName from tblcountryname where " + "fsIntCode = " + quote(intCode) + " and fnLang = "
				+ getLanguage(true);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return name;
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}

	public String getCountryRule(String intCode, String headCode) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(intCode))
			return null;

		String result;

		// Joins every matching rule with ";", e.g. rows "A" and "B" give "A;B;" before the
		// trailing separator is trimmed.
		StringBuffer buf = new StringBuffer();
		String sql = "select fsRule  from tblcountry where fsIntCode=" + quote(intCode);
		if (!TextUtils.isEmpty(headCode))
			sql += " and " + "fsHeadCode" + " = " + quote(headCode);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			String rule;
			if (cursor != null)
				while (cursor.moveToNext()) {
					rule = cursor.getString(0);
					// An empty rule, or one stored as "(null)", discards everything collected so
					// far and stops the loop, so the method returns "".
					if (TextUtils.isEmpty(rule) || rule.equals("(null)")) {
						buf.setLength(0);
						break;
					}

					buf.append(rule);
					buf.append(";");
				}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		int len = buf.length();
		// Removes the trailing ";", turning "A;B;" into "A;B". An empty buffer stays "".
		if (len > 1)
			buf.setLength(len - 1);
		result = buf.toString();

		return result;
	}

	/**
	 * Looks up the area code ID of city fnID id, then returns the first city name for that ID in
	 * the city language; it returns null when the ID is missing and "" when no name row exists.
	 */
	private String getCityNameById(String id) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(id))
			return null;

		String cityName = "";

		String areaCodeId = getAreaCodeIdByCityId(id);

		if (TextUtils.isEmpty(areaCodeId))
			return null;

		String sql = " select fsName from tblcityname where " + "fsAreaCodeID = " + quote(areaCodeId) + " and fnLang = "
				+ getLanguage(false);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst())
				cityName = cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
			cityName = "";
		} finally {
			closeCursor(cursor);
		}
		return cityName;
	}

	public String getAreaCodeSegment(String areaCodeId) {
		String info;
		if (!isDatabaseOpen() || TextUtils.isEmpty(areaCodeId))
			return null;

		// The argument is used as a tblcityname fnID, so it must be numeric text.
		info = getAreaCodeIdByCityId(areaCodeId);

		// The segment is the int code stored with the area code ID in tblareacode, or "" when
		// that ID has no row there.
		if (!TextUtils.isEmpty(info))
			info = getIntCodeByAreaCodeId(info);

		return info;
	}

	private String getIntCodeByAreaCodeId(String areaCodeId) {
		String intCode = "";
		Cursor cursor = null;
		try {
			// The area code ID is passed as a bound argument after trimming instead of through
			// quote().
			cursor = database.rawQuery("select fsIntCode from tblareacode where fsAreaCodeID = ?", new String[] { areaCodeId.trim() });
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
				intCode = cursor.getString(0).trim();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return intCode;
	}

	public String getAreaCodeIdByCityId(String cityId) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(cityId))
			return null;

		String info = "";

		// Integer.parseInt runs before the try block, so a non-numeric city ID throws
		// NumberFormatException to the caller instead of returning "".
		String sql = " select fsAreaCodeID from tblcityname where " + "fnID = " + Integer.parseInt(cityId);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst())
				info = cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
			info = "";
		} finally {
			closeCursor(cursor);
		}
		return info;
	}

	public int countAreaCodes(String intCode, String areaCode) {
		if (!isDatabaseOpen() || TextUtils.isEmpty(intCode) || TextUtils.isEmpty(areaCode))
			return 0;

		String sql;

		// strip the international "00" prefix
		if (intCode.startsWith("00"))
			intCode = intCode.substring(2);

		// With the "00" prefix removed, "0086" and "86" query the same rows; the count is 0 on
		// failure or when no row matches.
		sql = " select count(fsAreaCodeID) from tblareacode where fsIntCode = " + quote(intCode) + " and fsAreaCode = "
				+ quote(areaCode);

		int count = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

}
