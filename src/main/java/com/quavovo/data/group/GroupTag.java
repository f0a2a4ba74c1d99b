/*
 * Serializable tag belonging to a GroupProfile; the constructor sets label to empty and order to
 * zero.
 */
package com.quavovo.data.group;

import java.io.Serializable;

public class GroupTag implements Serializable {
    final GroupProfile owner;
    public String label;
    public int order;

    public GroupTag(GroupProfile owner) {
        this.owner = owner;
        label = "";
        order = 0;
    }
    public String name;
    public int type;
}
