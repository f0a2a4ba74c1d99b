/*
 * Resolves a raw phone number through the inherited PhoneNumberFormatter and copies the parts it
 * finds into public fields. The constructor records the raw text, takes the config helper as data
 * source and loads the default country code, area code and international prefix from
 * QuavovoApplication statics. formatNumber and formatForCountry clean the input with
 * PhoneNumberParser before the superclass sees it. Seven of the public String methods delegate to
 * resolve, so each such call overwrites the fields left by the one before.
 */
package com.quavovo.data.group;

import android.text.TextUtils;

import com.melmerix.image.cache.PhoneNumberFormatter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.PhoneNumberParser;

public class AccountQuery extends PhoneNumberFormatter {
    /** The parts of the number last resolved: local number, country name, dial code, types, area. */
    public String number = "";
    public String countryName = "";
    public String dialCode = "";
    public String phoneType = "";
    public String regionKey = "";
    /**
     * Starts with empty raw text.
     */
    public AccountQuery() {
        this("");
    }

    public AccountQuery(String raw) {
        this.original = raw;
        this.remaining = raw;
        this.dataSource = QuavovoApplication.getConfigHelper();
        // The defaults must be in place before any formatting call reads them.
        loadNumberTypes();
    }

    /**
     * Copies the application-wide defaults into the inherited fields; the values are read once, so
     * call this again after QuavovoApplication changes them.
     */
    public void loadNumberTypes() {
        defaultCountryCode = QuavovoApplication.countryCode;
        defaultAreaCode = QuavovoApplication.accountName;
        internationalPrefix = QuavovoApplication.zeroPrefix;
    }

    @Override
    public String formatNumber(String raw) {
        return super.formatNumber(PhoneNumberParser.cleanNumber(raw));
    }

    @Override
    public String formatForCountry(String raw, String code) {
        return super.formatForCountry(PhoneNumberParser.cleanNumber(raw), code);
    }

    /**
     * Uses the country and area codes left by the last formatting call.
     */
    public boolean extractInternationalPrefix() {
        return hasStoredEntry(countryCode, areaCode);
    }

    public boolean hasStoredEntry(String iso, String group) {
        // The && skips the config lookup for an unsupported country, and a match count of zero
        // means no stored entry.
        return isSupportedCountry(iso) && QuavovoApplication.getConfigHelper().countMatches(iso, group) > 0;
    }

    /**
     * The number in the stored form, 00<country>-<area>-<number> ("" when it is not a valid
     * number), with its parts left in the fields above.
     */
    public String resolve(String raw) {
        // formatNumber must run first, because it fills remaining, countryCode, areaCode and
        // numberTypes, which the next lines copy.
        String formatted = formatNumber(raw);
        number = remaining;
        dialCode = countryCode;
        regionKey = areaCode;
        phoneType = numberTypes;
        // An empty country code yields an empty name without a config lookup.
        countryName = TextUtils.isEmpty(countryCode) ? ""
                : QuavovoApplication.getConfigHelper().getCountryName(countryCode);
        return formatted;
    }

    public String resolveAccount(String raw) {
        return resolve(raw);
    }

    public String lookupAccount(String raw) {
        return resolve(raw);
    }

    public String normalize(String raw) {
        return resolve(raw);
    }

    public String normalizeNumber(String raw) {
        return resolve(raw);
    }

    public String normalizePhone(String raw) {
        return resolve(raw);
    }

    /** The stored form is the key numbers are indexed and sorted by. */
    public String toPinyin(String raw) {
        return resolve(raw);
    }

    public String formatAccount(String raw) {
        return resolve(raw);
    }

    /**
     * Unlike the one-argument overload this does not go through resolve, so the public fields keep
     * their earlier values.
     */
    public String formatAccount(String raw, String region) {
        return formatForCountry(raw, region);
    }
}
