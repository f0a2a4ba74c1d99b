/*
 * Mutable holder for one rule's length, prefix and digits strings, each starting empty.
 */
package com.melmerix.image.cache;

public class PatternRule {
	
	public String length="";
	public String prefix="";
	public String digits="";

}
