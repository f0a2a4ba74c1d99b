/*
 * A serializable record of a country's dialling details, every field kept as plain public text.
 */
package com.melmerix.image.cache;

public class CountryRecord implements java.io.Serializable {
    public String areaCode;
    public String extCode;
    public String headCode;
    public String intCode;
    public String muti;
    public String numberTypes;
    public String rule;
    public String trunkCode;
}
