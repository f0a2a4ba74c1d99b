package com.quavovo.model;

/**
 * Serializable holder of a contact's name, phone, email and company, each read and written through
 * its own getter and setter with no checks, so any field stays null until it is set.
 */
public class ContactInfo implements java.io.Serializable {
    private String company;
    private String email;
    private String name;
    private String phone;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
