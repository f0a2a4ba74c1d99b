/*
 * Collects one contact's fields as strings and string lists, each list starting empty, and
 * serializes them into a JSON string with toSerialString.
 */
package com.quavovo.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ContactDraft implements java.io.Serializable {
    public ArrayList<String> addresses = new ArrayList<String>();
    public String company;
    public String department;
    public ArrayList<String> emails = new ArrayList<String>();
    public ArrayList<String> faxes = new ArrayList<String>();
    public ArrayList<String> ims = new ArrayList<String>();
    public String name;
    public ArrayList<String> normalizedPhones = new ArrayList<String>();
    public ArrayList<String> phones = new ArrayList<String>();
    public int rawContactId;
    public ArrayList<String> resolvedKeys = new ArrayList<String>();
    public String title;
    public ArrayList<String> websites = new ArrayList<String>();

    /**
     * The contact as one JSON object, the form in which it is uploaded.
     */
    public String toSerialString() {
        JSONObject json = new JSONObject();
        try {
            // Null strings become "" so each of the four text keys is always present.
            json.put("name", name == null ? "" : name);
            json.put("company", company == null ? "" : company);
            json.put("department", department == null ? "" : department);
            json.put("title", title == null ? "" : title);
            // Lists go in as JSON arrays in list order; normalizedPhones, resolvedKeys and
            // rawContactId are left out of the JSON.
            json.put("phones", new JSONArray(phones));
            json.put("faxes", new JSONArray(faxes));
            json.put("emails", new JSONArray(emails));
            json.put("ims", new JSONArray(ims));
            json.put("websites", new JSONArray(websites));
            json.put("addresses", new JSONArray(addresses));
        } catch (JSONException e) {
            // If a put throws, the keys added before it stay and the partial object is still
            // returned as text.
            e.printStackTrace();
        }
        return json.toString();
    }
}
