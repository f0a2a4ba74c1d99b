/*
 * Static string lookup that falls back to def when the key has no entry.
 */
package com.melmerix.selectphoto.image;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ValueStore {

	@SuppressLint("UseSparseArrays")
	private static HashMap<String, String> values = new HashMap<String, String>();

	public static String lookup(String key , String def) {
		// A key present with a null value returns null, not def.
		if (values == null || !values.containsKey(key)) {
			return def;
		}
		return values.get(key);
	}
}
