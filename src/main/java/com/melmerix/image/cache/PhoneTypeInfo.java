/*
 * Mutable holder with public name, kind, code, pattern and errorCode fields.
 */
package com.melmerix.image.cache;

public class PhoneTypeInfo {
	
	public String name;
	public int kind;
	public String code;
	public String pattern;		
	
	public int errorCode=-901;
	
}
