/*
 * Serves a test-filled image list as a content provider. A test fills the static IMAGES list and
 * registers the provider under the media store authority; each image query then returns one row
 * per path, all in a single album.
 */
package com.melmerix.selectphoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the phone's media store in the tests: the images a test adds, in one album. */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static and shared across tests, so each test clears it before adding paths.
     */
    public static final List<String> IMAGES = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Columns follow the caller's projection, and RowBuilder.add ignores a column name that is
        // not in it.
        MatrixCursor rows = new MatrixCursor(projection);
        // Thumbnail queries get an empty cursor, so no thumbnails are found.
        if (uri.getPath().contains("thumbnails")) return rows;
        for (int i = 0; i < IMAGES.size(); i++) {
            MatrixCursor.RowBuilder row = rows.newRow();
            // Ids start at 1, so the third path gets _ID "3".
            row.add(MediaStore.Images.Media._ID, String.valueOf(i + 1));
            row.add(MediaStore.Images.Media.BUCKET_ID, "b1");
            row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.add(MediaStore.Images.Media.DATA, IMAGES.get(i));
        }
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
