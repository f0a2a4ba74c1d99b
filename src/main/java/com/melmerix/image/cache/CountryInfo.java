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

    public void setCode(String code) {
        this.code = code;
    }
}
