/*
 * ExtendedItem that also holds two CountryInfo references, a letter and a type.
 */
package com.quavovo.model;

import com.melmerix.image.cache.CountryInfo;

/**
 * 机型实体
 * 
 */
public class ModelItem extends ExtendedItem{
	public CountryInfo model;
	public CountryInfo data;
	public String letter;
	public int type;
}
