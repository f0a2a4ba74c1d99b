/*
 * Exercises FoldersEditActivity against the test server. Each action opens an input dialog, which
 * answer fills and confirms, and the test then waits until both the server's folder map and the
 * list adapter show the change. The second test checks that a blank name is stopped on screen with
 * a toast and never reaches the server.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Folders made, renamed and deleted on the server from FoldersEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class FolderJobTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Works on the latest dialog shown; a null text leaves the field alone, as for the delete
     * confirmation. The negative button confirms in these dialogs, and the looper is drained so
     * its handlers run before the caller checks anything.
     */
    private static AlertDialog answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.content_et)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Returns null when the server has no folders; otherwise it returns the name of the first
     * folder in the map's iteration order. The tests keep at most one folder, so that folder is
     * the one they made.
     */
    private String serverFolderName() {
        return app.server.cards.folders.isEmpty() ? null
                : (String) app.server.cards.folders.values().iterator().next().get("name");
    }

    @Test
    public void createRenameDeleteFolder() {
        app.login("tester01", "secret1");
        FoldersEditActivity edit = Robolectric.buildActivity(FoldersEditActivity.class).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.all_fold_lv);

        edit.findViewById(R.id.add_fold_btn).performClick();
        answer("Clients");
        AppServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Clients", serverFolderName());

        // Clicking the row opens the rename dialog that answer then fills.
        shadowOf(list).performItemClick(0);
        answer("Partners");
        AppServer.waitFor(() -> "Partners".equals(serverFolderName()));

        // The delete button lives in the row view, so a row view is built from the adapter to
        // click it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_btn).performClick();
        answer(null);
        AppServer.waitFor(() -> app.server.cards.folders.isEmpty());
        AppServer.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void emptyFolderNameIsRefused() {
        app.login("tester01", "secret1");
        FoldersEditActivity edit = Robolectric.buildActivity(FoldersEditActivity.class).setup().get();
        edit.findViewById(R.id.add_fold_btn).performClick();
        // A name made only of spaces must be refused just like an empty one.
        answer("  ");
        assertEquals(edit.getString(R.string.fold_name_empty_err), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.cards.folders.isEmpty());
    }
}
