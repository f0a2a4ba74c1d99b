/*
 * Serializable record for one member of a GroupProfile, holding a reference to its owner plus
 * name, value, kind and number fields.
 */
package com.quavovo.data.group;

import java.io.Serializable;

public class GroupMember implements Serializable {
    final GroupProfile owner;
    public String name;
    public String value;
    public int kind;

    public GroupMember(GroupProfile owner) {
        this.owner = owner;
        name = "";
        value = "";
        kind = 0;
    }
    public String label;
    public String number;
    public String rawNumber;
    public String resolvedKey;
    public int type;
}
