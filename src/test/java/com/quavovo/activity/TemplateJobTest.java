/*
 * Runs TemplateListActivity against the AppServer rule's template store. One test picks a template
 * and checks the editor intent it starts. The other removes the user's own template through a long
 * press and the dialog that follows it. Both first wait for the list to hold exactly one template,
 * since it fills asynchronously.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.quavovo.testing.AppServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A template picked on TemplateListActivity opens the card editor with it; my own template is deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void pickedTemplateOpensEditor() {
        app.login("tester01", "secret1");
        // Added with an empty user id, unlike the next test's template owned by tester01; its
        // server-assigned tempid is what the editor must receive as id.
        Map<String, Object> template = app.server.files.addTemplate("", "Classic", 0, "<C><S><I><TP>101</TP><T>Name</T></I></S></C>");
        // As NewMiPianActivity's template option opens it for a new card (type 0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateListActivity.class);
        intent.putExtra("type", 0);
        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
        ListView templates = (ListView) list.findViewById(R.id.template_list_lv);
        // The adapter may still be null when setup returns, so null is checked before the count; a
        // count of exactly 1 also shows no other template was listed.
        AppServer.waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 1);

        shadowOf(templates).performItemClick(0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(MipianEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(template.get("tempid"), edit.getStringExtra("id"));
        // The list was opened with type 0, yet the editor gets type 1: the screen sends a type of
        // its own rather than passing on the one it received.
        assertEquals(1, edit.getIntExtra("type", 0));
    }

    @Test
    public void ownTemplateIsDeletedByLongPress() {
        app.login("tester01", "secret1");
        app.server.files.addTemplate((String) app.server.accounts.find("tester01").get("userid"), "Mine", 0, "<C><S><I><TP>101</TP><T>Name</T></I></S></C>");
        TemplateListActivity list = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        ListView templates = (ListView) list.findViewById(R.id.template_list_lv);
        AppServer.waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 1);

        // The long-click listener is called directly for position 0, and the dialog it opens is
        // taken as the latest one shown; here its negative button is the one that carries out the
        // delete.
        templates.getOnItemLongClickListener().onItemLongClick(templates, templates.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The delete goes through the server, so the success toast is awaited before the list and
        // the store are checked.
        AppServer.waitFor(() -> list.getString(R.string.delete_succ).equals(AppServer.lastToast()));
        assertEquals(0, templates.getAdapter().getCount());
        // Checking the server's store as well shows the template was removed there, not only from
        // the adapter.
        assertTrue(app.server.files.templates.isEmpty());
    }
}
