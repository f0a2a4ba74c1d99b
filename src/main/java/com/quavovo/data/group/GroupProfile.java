/*
 * Group record built on ExtendedItem with text fields, a hidden flag and lists of members and
 * tags; the text fields start empty and both lists start null, and initDefaults sets the inherited
 * sendFlag to 3.
 */
package com.quavovo.data.group;

import com.quavovo.model.ExtendedItem;

import java.util.List;

public class GroupProfile extends ExtendedItem {
    public String name;
    public String description;
    public List<GroupMember> members;
    public List<GroupTag> tags;
    public String address;
    public String phone;
    public boolean hidden;

    public GroupProfile() {
        name = "";
        description = "";
        address = "";
        phone = "";
        hidden = false;
    }

    @Override
    public void initDefaults() {
        sendFlag = 3;
    }
}
