package com.melmerix.image.cache;

import android.text.TextUtils;

import com.melmerix.phone.lookup.RegionDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A class used to format and validate international phone
 * numbers passed as strings.
 * 
 * The PhoneNumberFormatter uses the metadata provided by the given
 * {@link RegionDbHelper} to identify valid numbers for a country.
 */
public abstract class PhoneNumberFormatter {
	
	/**
	 * These public fields hold the parts of the most recent formatForCountry call, and each call
	 * overwrites them.
	 */
	public String original="";
	public String remaining="";	
	public String prefixUsed="";
	public String countryCode="";
	public String suffix="";
	public String areaCode="";
	public String numberTypes="";
	public String formattedNumber="";
	public String extension="";
	
	boolean hasInternationalPrefix=false;
	boolean typeMatched=false;
	
	public PhoneNumberFormatter() {
	}
	
	/**
	 * Formats the number without a specific phone type.
	 */
	public String formatNumber(String rawNumber) {
		return formatForCountry(rawNumber,"");
	}
	
	/**
	 * This method takes a given number and does its best to return the same number, with its country code
	 * and area code formatted as 00[country code]-[area code]-[number] according to the numbering plan of
	 * that country.
	 * 
	 * If the number cannot be transformed into a valid format, or does not match the patterns of the given
	 * type, then an empty string will be returned.
	 * 
	 * @param rawNumber A phone number in any format, including international, national and local formats.
	 * @param type The phone type whose patterns the number is checked against.
	 * @return The formatted number, or an empty String if the number cannot be properly formatted.
	 */
	public String formatForCountry(String rawNumber, String type) {		
		//0. Initialize the formatting variables
		if (TextUtils.isEmpty(rawNumber))
			return "";
		
		// Empty input returns before this reset, so the fields keep the previous call's values.
		// suffix and extension are never reset.
		original=rawNumber;
		remaining=rawNumber;
		prefixUsed="";
		countryCode="";
		areaCode="";
		numberTypes="";
		formattedNumber="";
		hasInternationalPrefix=false;
		typeMatched=false;
				
		try{		
			//1. Check if there's an international prefix. If there's none, then we assume the number
			//   belongs to the default country.
			//   Otherwise, we try to get the country code and normalize it correctly.
			if(extractInternationalPrefix()) {
				if (!extractCountryCode()) {
					return "";	
				}
				else {
					// The digit after the country code is stripped only for numbers written with
					// an international prefix.
					normalizeSpecialCode();
					// The area code is split off only for the four supported country codes, and a
					// failed split rejects the number.
					if (isSupportedCountry(countryCode)) {
						if (!stripMobilePrefix())
							return "";		
					}				
				}				
			}
			else {
				// A number with no prefix is taken as national to defaultCountryCode.
				prefixUsed="+";
				countryCode=defaultCountryCode;
				
				// At this point, we can already check for the type 
				// of phone number and strip the code if necessary
				loadNumberTypes();

				if (isSupportedCountry(countryCode)) { 			
					//When we have a local phone number, just may be the case 
					//that the area code is omitted from the number, and is 
					//implied that the number belongs to the same area as the
					//phone number.
					if (remaining.length()<10) {
						// With fewer than ten digits left, for example an eight-digit local
						// number, defaultAreaCode is used instead of splitting one off.
						areaCode=defaultAreaCode;					
					}
					else {
						if (!stripMobilePrefix())
							return "";
						
						// The "15" is stripped only after the area code has been removed.
						stripMobilePrefixIfNeeded();					
					}				
				}	
			}
					
			if (isValidForType(type)) {
				formattedNumber=remaining;			
			}			
			else {
				formattedNumber="";
			}
		}
		catch(Exception ex) {}
		
		// Exceptions, such as a non-numeric rule length, are swallowed. formattedNumber was reset
		// above, so the result is then "".
		return buildFormattedNumber();
	}
	
	private void loadNumberTypes() {
		
		// This is a shared static cache keyed by country code. A country without a record is not
		// cached and is queried every time.
		numberTypes=PhoneNumberFormatter.typeCache.get(countryCode);
		if (numberTypes==null) {
			CountryRecord countryRecord = dataSource.getCountryRecord((countryCode));	
			if (countryRecord != null)
			{		
				numberTypes=countryRecord.numberTypes;
				PhoneNumberFormatter.typeCache.put(countryCode, numberTypes);
			}	
		}
		// numberTypes is a comma-separated list. The first entry that prefixes remaining is
		// stripped.
		if (!TextUtils.isEmpty(numberTypes)) {
			String[] types = numberTypes.split(",");
			for (String oneType: types) {
				if (stripPrefix(oneType))
				{
					typeMatched = true;
					return;
				}			
			}
		}
		else {
			typeMatched = true;
		}
		 
		
	}
	
	/**
	 * Returns the buffered formatted number.
	 */
	public String buildFormattedNumber() {
		if (TextUtils.isEmpty(formattedNumber)) {
			return "";
		}
		else {
			StringBuffer formattedNumberBuffer = new StringBuffer();
			// The output always starts with "00", whatever prefixUsed was. Country "54", area "11"
			// and number "12345678" give "0054-11-12345678"; with no area code the result is
			// "0054-12345678".
			formattedNumberBuffer.append("00");
			formattedNumberBuffer.append(countryCode);
			formattedNumberBuffer.append("-");
			
			String areaHyphen="-";
			
			if (!TextUtils.isEmpty(areaCode)) {
				formattedNumberBuffer.append(areaCode);
				formattedNumberBuffer.append(areaHyphen);				
			}			
			formattedNumberBuffer.append(formattedNumber);
			
			return formattedNumberBuffer.toString();
		}	
		
	}
	
	/**
	 * Returns true if the given phone number has the international prefix code or a "+" at the beginning,
	 * and strips it from the remaining number.
	 * The international prefix code represents the jump point from the local numbering plan to the
	 * international plan.
	 */
	private boolean extractInternationalPrefix() {	
		hasInternationalPrefix=false;		
		// internationalPrefix is tried before "+".
		if (remaining.startsWith(internationalPrefix)) {
			prefixUsed=internationalPrefix;
			stripPrefix(internationalPrefix);
			hasInternationalPrefix=true;
		}
		else if (remaining.startsWith("+")) {
			prefixUsed="+";
			// The "+" is bracketed because replaceFirst reads its argument as a regular
			// expression.
			remaining = remaining.replaceFirst("[+]", "");		
			hasInternationalPrefix=true;
		}
		else {
			prefixUsed="";
			hasInternationalPrefix = false;
		}
		
		return hasInternationalPrefix;
	}
	
	/**
	 * Tries to obtain the country code for a phone number in the International format.
	 * Returns true is the country code was successfully extracted from the phone number
	 * and now has the correct format.
	 */
	private boolean extractCountryCode() {
		// A length of 0 means no known country code starts the number.
		int countryCodeLength = dataSource.getCountryCodeLength(remaining);
		if (countryCodeLength==0)
		{			
			return false;
		}
		else
		{						
			countryCode = remaining.substring(0, countryCodeLength);		
			stripPrefix(countryCode);
			return true;
		}
	}
	
	/**
	 * Strips the digit that follows country code 54 ("9") or 52 ("1").
	 */
	private void normalizeSpecialCode() {

		if("54".equals(countryCode) && remaining.startsWith("9")) {
			stripPrefix("9");
		}else if("52".equals(countryCode) && remaining.startsWith("1")) {
			stripPrefix("1");
		}
	}
	
	private void stripMobilePrefixIfNeeded() {
		// 国家代码 54 的号码去掉开头的 15
		if ("54".equals(countryCode) && remaining.startsWith("15")) {
			stripPrefix("15");
		}
		
	}
	
	/**
	 * Extracts the area code from the remaining number.
	 */
	private boolean stripMobilePrefix()
	{		
		// A length of 0 makes formatForCountry reject the number.
		int areaCodeLength = dataSource.getAreaCodeLength(countryCode, remaining);
		if (areaCodeLength==0) {
			return false;
		}
		else
		{						
			areaCode = remaining.substring(0, areaCodeLength);	
			stripPrefix(areaCode);			
			return true;
		}		
	}	
	
	/**
	 * 验证号码的正确性
	 */
	private boolean isValidForType(String phoneType) {
		return matchesPatterns(countryCode, phoneType,areaCode, remaining);
	}
	
	/*
	 *	Performs a regex match for the phone number, using the 
	 *	patterns contained on the data source.
	 */
	public boolean matchesPatterns(String code, String phoneType, String area, String number) {
		boolean typeValid=false;
		
		// The key is the country code and type concatenated. Empty or missing patterns are not
		// cached and are looked up again on each call.
		ArrayList<PatternRule> rules = PhoneNumberFormatter.rulesCache.get(code+phoneType);
		if (rules==null) {
			String phoneTypePattern = dataSource.getCountryRule(code, phoneType);
			
			if (!TextUtils.isEmpty(phoneTypePattern)) {
				// Parses the individual rules, case they are specified as multiple rule contained
				// in any of the pattern records.
				rules = parsePatternRules(phoneTypePattern);
				PhoneNumberFormatter.rulesCache.put(code+phoneType, rules);
			}			
		}
		
		if (rules!=null && rules.size()>0) {
			// This code first checks if we are checking a fixed number pattern (needs the length of
			// the area code to match).
			//
			// It then proceeds to check if there is a sequence of digits that should match an exact
			// pattern.
						
			for (PatternRule rule : rules) {	
			
				
				if (!TextUtils.isEmpty(rule.length)) {
					// A rule with a length applies only when the area code has exactly that many
					// digits. A non-numeric length throws NumberFormatException.
					if ( area.length()!=Integer.parseInt(rule.length) ) {	
						continue;
					}
				}
					
				String matchingPattern = "";
				
				//If there's no prefix, just check on digits.
				if (TextUtils.isEmpty(rule.prefix)) {
					matchingPattern = "^\\d{"+rule.digits+"}$";
				}
				//Depending on the prefix to check, we only want to check for the digits that follow it
				else {
					// digits includes the prefix: prefix "15" with digits "10" gives "^15\d{8}$".
					int digitsLeft = Integer.parseInt(rule.digits) - rule.prefix.replaceAll("\\[[^\\]]*\\]", "0").length();
					matchingPattern = "^"+rule.prefix+"\\d{"+digitsLeft+"}$";
				}
				typeValid = number.matches(matchingPattern);
				
				if(typeValid) {
					break;
				}
			}
			
		}
		else {
			// With no rules for this country and type, any number is accepted.
			typeValid=true;
		}
				
		return typeValid; 	
	}
		
	/**
	 * Strips a prefix string from the remaining buffered phone number.
	 * This operation trims the leading and ending spaces on the prefix
	 * 
	 * @return true if the prefix was stripped, false otherwise.
	 */
	private boolean stripPrefix(String prefix) {
		// replaceFirst treats prefix as a regular expression, so a digits-only prefix matches
		// literally.
		if (remaining.startsWith(prefix.trim())) {
			remaining = remaining.replaceFirst(prefix.trim(), "");
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Determines if the given countryCode is in the list of supported countries.
	 */
	public boolean isSupportedCountry(String number) {
		return (number.equals("1") || number.equals("52") || number.equals("54") || number.equals("55"));
	}
	
	public ArrayList<PatternRule> parsePatternRules(String rawRules) {
		// Rules are separated by ";" and each has the form "head,digits". "1:0,10;4,11" yields
		// length "1", prefix "0", digits "10", then prefix "4", digits "11". A rule with no comma
		// throws ArrayIndexOutOfBoundsException.
		String[] combinedRules = rawRules.split(";");
		ArrayList<PatternRule> combined = new ArrayList<PatternRule>();
		
		for (String rule: combinedRules) {
			PatternRule thisRule = new PatternRule();
			String parsed [] = rule.split(",");
			
			thisRule.digits=parsed[1];
			
			// Check for a 64:1,10 kind of pattern.
			if (parsed[0].contains(":")) {
				String splitPrefix[] = parsed[0].split(":");	
				// Check for a 1:0[156789],10 kind of string
				if (splitPrefix.length == 2) {
					thisRule.length = splitPrefix[0];
					thisRule.prefix = splitPrefix[1];
				} else {
					thisRule.length = splitPrefix[0];
				}
			}
			// It is a simple prefix with many digits to follow, but either way they
			// begin with a number. Ex: 4,11
			else {
				thisRule.prefix = parsed[0];
			}						
			combined.add(thisRule);
		}
		
		return combined;
	}	
	
	protected String internationalPrefix;
	protected String defaultCountryCode;
	protected String defaultAreaCode;	
	
	public RegionDbHelper dataSource;
	/**
	 * Both caches are static, so every instance and every dataSource shares them.
	 */
	public static Map<String, ArrayList<PatternRule>> rulesCache = new HashMap<String, ArrayList<PatternRule>>();
	public static Map<String, String> typeCache = new HashMap<String, String>();
	
}
