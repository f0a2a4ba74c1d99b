/*
 * Adds a contact's name, company, phone, title, url and a list of tags to the fields ExtendedItem
 * supplies; every accessor stores or returns the value exactly as given.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class ContactSummary extends ExtendedItem {
    private String name;
    private String company;
    private ArrayList<String> tags;
    private String phone;
    private String title;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * through getTags, and getTags hands out that same list.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
