package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.Toasts;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 22: the card-face editor (MipianEditActivity, type 0 as my card's edit button opens it)
 * adds a field to the face and renames the card; the save reaches the server. Then the add
 * dialog's refusals (empty and masked text).
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditorJobTest {

    @Rule
    public AppServer app = new AppServer();

    private String cardId;

    private MipianEditActivity openEditor() {
        app.login("tester01", "secret1");
        cardId = WatchMyCardJobTest.syncedCard(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipianEditActivity.class);
        intent.putExtra("cardinfo", DataHelper.getCardById(cardId));
        intent.putExtra("type", 0);
        MipianEditActivity edit = Robolectric.buildActivity(MipianEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppServer.waitFor(() -> edit.cardView != null);
        return edit;
    }

    /** Adds a department with the given text through the add button's two dialogs; returns the text dialog. */
    private static AlertDialog addDepartment(MipianEditActivity edit, String text) {
        AppServer.click(edit.findViewById(R.id.add_btn));
        shadowOf(list(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(3);
        AlertDialog content = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) content.findViewById(R.id.content_et)).setText(text);
        content.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return content;
    }

    private static ListView list(View root) {
        for (int i = 0; root instanceof ViewGroup && !(root instanceof ListView) && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return root instanceof ListView ? (ListView) root : null;
    }

    @Test
    public void editedFaceAndAliasAreSaved() {
        MipianEditActivity edit = openEditor();
        assertEquals("Li Na", edit.cardView.getName());
        addDepartment(edit, "Sales");
        assertEquals("Sales", edit.cardView.findItem(103).getContent());

        AppServer.withTag(edit, MipianEditActivity.DIALOG_EDIT_TITLE).performClick();
        AlertDialog alias = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.itemContent)).setText("Business");
        alias.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.withTag(edit, MipianEditActivity.SAVE).performClick();
        AppServer.waitFor(edit::isFinishing);

        Map<String, Object> card = app.server.cards.card(cardId);
        assertEquals("Business", card.get("alias"));
        assertTrue(((List<?>) card.get("items")).stream().anyMatch(i -> "Sales".equals(((Map<?, ?>) i).get("itemvalue")) && Integer.valueOf(103).equals(((Map<?, ?>) i).get("itemtype"))));
    }

    @Test
    public void emptyOrMaskedFieldIsRefused() {
        MipianEditActivity edit = openEditor();
        AlertDialog content = addDepartment(edit, "");
        assertEquals(edit.getString(R.string.content_empty), Toasts.latestText());
        content.dismiss();
        addDepartment(edit, "12**34");
        assertEquals(edit.getString(R.string.content_star_err), Toasts.latestText());
        assertEquals(null, edit.cardView.findItem(103));
    }
}
