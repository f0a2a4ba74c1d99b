/*
 * Fakes the phone's address book for tests. Every query gets back one row built from the columns
 * the caller asks for, whatever the uri, selection, arguments or sort order. Insert returns null,
 * and delete and update return 0.
 */
package com.quavovo.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

/** Stands in for the phone's address book in the tests: one contact with one mobile number (type 2, mobile), in the columns asked for. */
public class AddressBook extends ContentProvider {
    /**
     * These constants are public so tests can match against them; FriendsJobTest gives MOBILE to a
     * server account.
     */
    public static final String MOBILE = "13912345678", NAME = "Han Meimei";

    @Override
    public boolean onCreate() {
        // Returning true tells Android the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A query with no projection still gets a contact id, a mime type and a number.
        String[] columns = projection != null ? projection : new String[] {Data.RAW_CONTACT_ID, Data.MIMETYPE, Phone.NUMBER};
        MatrixCursor rows = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String c = columns[i];
            // Each column is matched by name, and any column not listed here is null. For example,
            // {Phone.NUMBER, Phone.TYPE} gives {"13912345678", "2"}.
            row[i] = c.equals(Phone.NUMBER) ? MOBILE : c.equals(Data.MIMETYPE) ? Phone.CONTENT_ITEM_TYPE
                    : c.equals(Phone.DISPLAY_NAME) || c.equals(Phone.SORT_KEY_PRIMARY) || c.equals(Phone.SORT_KEY_ALTERNATIVE) ? NAME
                    : c.equals(Phone.TYPE) ? "2" : c.equals(Data.LOOKUP_KEY) ? "k1"
                    : c.equals(Data.RAW_CONTACT_ID) || c.equals(Phone.CONTACT_ID) ? (Object) 1 : null;
        }
        // Only one row is added, so a reader sees a single contact.
        rows.addRow(row);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
