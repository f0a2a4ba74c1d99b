/*
 * Public-field page record with ids, names, subject and title, plus lists of OrgRelation items
 * (images, files, groups) and Department sections. Every list starts empty rather than null, so
 * callers can add to it at once.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class PageData implements java.io.Serializable {
    public String id;
    public String name;
    public String companyId;
    public String remark;
    public String subject;
    public String title;
    public ArrayList<OrgRelation> images = new ArrayList<OrgRelation>();
    public ArrayList<Department> sections = new ArrayList<Department>();
    public String addition;
    public String c;
    public String cacheKey;
    public String cardId;
    public ArrayList<OrgRelation> files = new ArrayList<OrgRelation>();
    public ArrayList<OrgRelation> groups = new ArrayList<OrgRelation>();
    public String userId;
}
