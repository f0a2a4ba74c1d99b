/*
 * Drives the manual card-making screen with the Robolectric runner against the AppServer rule,
 * which supplies login, a server whose accounts and cards the tests read directly, and helpers to
 * type, click and wait. The first test follows typed fields to the preview, through the alias
 * dialog, onto the server and into the local database. The second checks both refusals. The third
 * edits the company-name field directly and reads back its text and the latest toast.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model2.FieldGroup;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.Toasts;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Fields typed on NewViaManuallyActivity (as NewMiPianActivity's manual option opens it
 * for my own card, type 0) are laid out by the server on PreviewActivity's card face and saved
 * under the alias given: the card is on the server and in the database, and the exchange opens.
 * Then an empty first page and an empty alias are refused, and the company name keeps to two
 * lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualCardJobTest {

    /**
     * JUnit builds a new test instance, and so a new AppServer, for each test method.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void typedCardIsPreviewedAndSaved() {
        app.login("tester01", "secret1");
        // The intent is built by hand, so the test starts on the typing screen with type 0 set
        // explicitly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewViaManuallyActivity.class);
        intent.putExtra("type", 0);
        NewViaManuallyActivity make = Robolectric.buildActivity(NewViaManuallyActivity.class, intent).setup().get();
        AppServer.type(make, R.id.first_person_name_et, "Li Na");
        AppServer.type(make, R.id.first_org_name_et, "Quavovo Ltd");
        // The view tagged 310 submits the typed fields, and the activity it starts is then built
        // as PreviewActivity.
        AppServer.withTag(make, 310).performClick();

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(make).getNextStartedActivity()).setup().get();
        // waitFor polls until the save button shows, and only then is the card view read.
        AppServer.waitFor(() -> preview.findViewById(R.id.save_pre_btn).isShown());
        assertEquals("Li Na", preview.cardView.getName());
        // Item type 102 holds the text typed into first_org_name_et, while getName gives the name.
        assertEquals("Quavovo Ltd", preview.cardView.findItem(102).getContent());
        // A positive height shows that the face was laid out, not just filled.
        assertTrue(WatchMyCardJobTest.shownHeight(preview.cardView) > 0);

        AppServer.click(preview.findViewById(R.id.save_pre_btn));
        // getLatestDialog returns the dialog the save click opened; it is cast to reach its field
        // and buttons.
        AlertDialog alias = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.itemContent)).setText("Work");
        // Here the negative button confirms the alias, and the wait passes only once saving leads
        // on to ExchangeActivity.
        alias.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppServer.waitForStart(preview, ExchangeActivity.class);

        String me = (String) app.server.accounts.find("tester01").get("userid");
        // Only one card exists, so index 0 is the new one; its map keys item types as strings,
        // next to alias and cardid.
        Map<String, Object> card = app.server.cards.ownCards(me).get(0);
        assertEquals("Li Na", card.get("101"));
        assertEquals("Work", card.get("alias"));
        // The card is read back from the local database by its server id, which shows the save
        // also stored it locally.
        FieldGroup saved = QuavovoApplication.getDatabase().getCardDetail((String) card.get("cardid"));
        assertEquals("Li Na", saved.getFaces().get(0).getItems().stream().filter(i -> i.getType() == 101).findFirst().get().getContent());
    }

    @Test
    public void emptyPageOrAliasIsRefused() {
        app.login("tester01", "secret1");
        NewViaManuallyActivity make = Robolectric.buildActivity(NewViaManuallyActivity.class).setup().get();
        // With no field filled, submitting must stop on a toast and start nothing.
        make.getWindow().getDecorView().findViewWithTag(310).performClick();
        assertEquals(make.getString(R.string.make_mi_input_empty), Toasts.latestText());
        assertNull(shadowOf(make).getNextStartedActivity());

        AppServer.type(make, R.id.first_person_name_et, "Li Na");
        AppServer.withTag(make, 310).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(make).getNextStartedActivity()).setup().get();
        AppServer.waitFor(() -> preview.findViewById(R.id.save_pre_btn).isShown());
        AppServer.click(preview.findViewById(R.id.save_pre_btn));
        AlertDialog alias = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.itemContent)).setText("  ");
        alias.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the posted handling of the click before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getString(R.string.preview_card_name_hint), Toasts.latestText());
        assertTrue(app.server.cards.cards.isEmpty());
    }

    @Test
    public void companyNameKeepsToTwoLines() {
        app.login("tester01", "secret1");
        NewViaManuallyActivity make = Robolectric.buildActivity(NewViaManuallyActivity.class).setup().get();
        // The field starts at the two-line limit, holding one newline.
        AppServer.type(make, R.id.first_org_name_et, "Quavovo\nLtd");
        EditText name = (EditText) make.findViewById(R.id.first_org_name_et);

        // Enter pressed after "Qua".
        name.setSelection(3);
        // A newline at index 3 would make three lines, so the edit is undone and line_max is
        // toasted.
        name.getText().insert(3, "\n");
        assertEquals("Quavovo\nLtd", name.getText().toString());
        assertEquals(make.getString(R.string.line_max), Toasts.latestText());

        // Three lines pasted at the end.
        ((ClipboardManager) make.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, " Beijing\nBranch\nOffice\n"));
        name.setSelection(name.length());
        name.onTextContextMenuItem(android.R.id.paste);
        // The paste keeps its text but loses its newlines, so the leading space stays, the three
        // words run together and the field still has two lines.
        assertEquals("Quavovo\nLtd BeijingBranchOffice", name.getText().toString());
    }
}
