/*
 * Public-field response record: an int code, a message, a page and a total, plus a map of extra
 * JSONObject values by name that starts empty.
 */
package com.quavovo.model;

import java.util.HashMap;

import org.json.JSONObject;

public class ResponseData implements java.io.Serializable {
    public int code;
    public HashMap<String, JSONObject> extras = new HashMap<String, JSONObject>();
    public String message;
    public String page;
    public int total;
}
