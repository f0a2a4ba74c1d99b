/*
 * Gathers two string maps, a PhoneTypeInfo map and an AccountQuery into one holder of public
 * fields.
 */
package com.quavovo.util;

import com.melmerix.image.cache.PhoneTypeInfo;
import com.quavovo.data.group.AccountQuery;

import java.util.Map;

class CacheBundle {
	
	public Map<String, String> values;
	public Map<String, String> labels;
	public Map<String, PhoneTypeInfo> imageCache;
	public AccountQuery settings;
}
