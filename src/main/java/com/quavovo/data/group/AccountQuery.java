package com.quavovo.data.group;

import com.melmerix.image.cache.PhoneNumberFormatter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.PhoneNumberParser;

public class AccountQuery extends PhoneNumberFormatter {
    /**
     * Passes an empty string, not null, so original and remaining start as a usable string.
     */
    public AccountQuery() {
        this("");
    }

    public AccountQuery(String raw) {
        this.original = raw;
        this.remaining = raw;
        this.dataSource = QuavovoApplication.getConfigHelper();
        loadNumberTypes();
    }

    /**
     * Copies defaults from application state once; call again if that state changes later.
     */
    public void loadNumberTypes() {
        defaultCountryCode = QuavovoApplication.countryCode;
        defaultAreaCode = QuavovoApplication.accountName;
        internationalPrefix = QuavovoApplication.zeroPrefix;
    }

    @Override
    public String formatNumber(String raw) {
        // Input is parsed first, so the base formatter sees the parser's output, not the raw text.
        return super.formatNumber(PhoneNumberParser.parsePhoneNumber(raw));
    }

    @Override
    public String formatForCountry(String raw, String code) {
        return super.formatForCountry(PhoneNumberParser.parsePhoneNumber(raw), code);
    }

    public boolean extractInternationalPrefix() {
        return hasStoredEntry(countryCode, areaCode);
    }

    /**
     * True only for a supported country with at least one stored match.
     */
    public boolean hasStoredEntry(String iso, String group) {
        return isSupportedCountry(iso) && QuavovoApplication.getConfigHelper().countMatches(iso, group) > 0;
    }
}
