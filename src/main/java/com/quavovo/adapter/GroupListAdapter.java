/*
 * A ContactListAdapter subtype that adds nothing of its own.
 */
package com.quavovo.adapter;

public class GroupListAdapter extends ContactListAdapter {

}
