package com.quavovo.model;

public class ResponseData implements java.io.Serializable {
    public int code;
    public String extras;
    public String message;
    public String page;
    public int total;
}
