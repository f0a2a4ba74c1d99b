/*
 * Holds one mutable static, the selection mode.
 */
package com.melmerix.selectphoto;

/**
 * Selection config
 */
public class SelectConfig {
	
	/**
	 * Starts at 1; SelectPhotoActivity overwrites it only when the count extra is present, so a
	 * value persists into later launches in the same process that lack the extra.
	 */
	public static int selectionMode = 1;
}
