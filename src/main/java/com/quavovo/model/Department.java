/*
 * Public-field record of a department or organisation unit: its ids, owner and user ids, counts,
 * status and type codes, and a last-operation time. PageData keeps these as its sections.
 */
package com.quavovo.model;

public class Department implements java.io.Serializable {
    public String name;
    public String id;
    public String departId;
    public String code;
    public int count;
    public int status;
    public int type;
    public String userId;
    public int departCount;
    public String departName;
    public String extra;
    public long lastOpTime;
    public int level;
    public String orgName;
    public String ownerId;
    public String remark;
    public int state;
}
