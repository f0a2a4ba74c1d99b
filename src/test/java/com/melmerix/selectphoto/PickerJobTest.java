/*
 * Drives the photo picker under Robolectric with MediaStoreStandIn registered. Each test fills the
 * provider's IMAGES with small PNG files, opens the picker, waits for the album list to show its
 * one album, taps it and idles the main looper. One test then picks the first and third photos
 * under a limit of two and reads back the returned paths. The other recreates the activity before
 * tapping.
 */
package com.melmerix.selectphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.quavovo.testing.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The photo picker lists the media store's photos; two picked photos are handed back. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes an 8x8 PNG into a new temporary file and returns its absolute path, so each listed
     * image is a real, decodable file.
     */
    private String photo(String name) throws Exception {
        File file = dir.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void twoPickedPhotosAreHandedBack() throws Exception {
        // IMAGES is static, so it is emptied before the three paths go in.
        MediaStoreStandIn.IMAGES.clear();
        MediaStoreStandIn.IMAGES.addAll(Arrays.asList(photo("a.png"), photo("b.png"), photo("c.png")));
        // Registering under MediaStore.AUTHORITY sends the picker's media store queries to
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        // The picker's own "count" extra allows two (its openers in this code pass none, which allows one).
        Intent open = new Intent().putExtra(SelectPhotoActivity.EXTRA_COUNT, 2);
        ActivityController<SelectPhotoActivity> picker = Robolectric.buildActivity(SelectPhotoActivity.class, open).setup();
        SelectPhotoActivity screen = picker.get();
        ListView albums = (ListView) screen.findViewById(IdRes.album_lv);
        // Albums may load after setup. The wait ends when the adapter shows one album, the single
        // bucket that every row shares.
        AppServer.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        // Idling runs the work posted by the album click, so the photo grid is in place before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) screen.findViewById(IdRes.photo_gridview);
        // Grid children 0 and 2 are the first and third photos, matching IMAGES indices 0 and 2 in
        // the expected result.
        grid.getChildAt(0).findViewById(IdRes.item_grid_select).performClick();
        grid.getChildAt(2).findViewById(IdRes.item_grid_select).performClick();
        screen.findViewById(IdRes.send_image_btn1).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<String> picked = shadowOf(screen).getResultIntent().getStringArrayListExtra("SELECTED_IMAGE_PATH");
        assertEquals(Arrays.asList("file://" + MediaStoreStandIn.IMAGES.get(0), "file://" + MediaStoreStandIn.IMAGES.get(2)), picked);
    }

    /** After the screen is recreated (a turn of the phone), tapping an album still opens its photos. */
    @Test
    public void anAlbumOpensAfterTheScreenIsRecreated() throws Exception {
        MediaStoreStandIn.IMAGES.clear();
        MediaStoreStandIn.IMAGES.add(photo("a.png"));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        ActivityController<SelectPhotoActivity> picker = Robolectric.buildActivity(SelectPhotoActivity.class).setup();
        // Recreation happens before any album is tapped, so the tap reaches the new activity
        // instance.
        picker.recreate();
        SelectPhotoActivity screen = picker.get();
        ListView albums = (ListView) screen.findViewById(IdRes.album_lv);
        AppServer.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(screen.findViewById(IdRes.photo_gridview));
    }
}
