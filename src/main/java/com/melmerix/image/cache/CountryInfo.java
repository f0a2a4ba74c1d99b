package com.melmerix.image.cache;

public class CountryInfo implements java.io.Serializable {
    public String countryCode;
    public String key;
    public String headCode;
    public String id;
    public String pinyin;
    public String region;
    public String name;
    public String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** A country made from its calling code (the default one, or a parsed number's): the code is its key too, as QuavovoApplication.countryCode takes the key. */
    public void setCode(String code) {
        this.code = code;
        this.key = code;
    }
}
