/*
 * Serializable holder of public name, id, card id, sTel and contacts strings, all null until
 * assigned.
 */
package com.quavovo.entity;

import java.io.Serializable;

public class Company implements Serializable {

    private static final long serialVersionUID = -4803434992448794803L;

    public String             name;
    public String             companyid;
    public String             cardid;
    public String             sTel;
    public String             sContacts;

}
