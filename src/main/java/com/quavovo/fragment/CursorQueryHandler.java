/*
 * Takes the finished asynchronous card query, fills the owner from the cursor and shows its
 * sections. Any exception is only printed, and a non-null cursor is always closed.
 */
package com.quavovo.fragment;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class CursorQueryHandler extends AsyncQueryHandler {
    final CardDetailsFragment owner;
    
	public CursorQueryHandler(CardDetailsFragment owner, ContentResolver cr) {
		super(cr);
		
        this.owner = owner;
	}

	@Override
	public void onQueryComplete(int token, Object cookie, Cursor cursor) {
		try {
			owner.fillFromCursor(cursor);
			owner.showSections();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
