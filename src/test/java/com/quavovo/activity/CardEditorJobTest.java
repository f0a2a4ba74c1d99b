package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.Toasts;
import com.quavovo.util.DensityUtil;
import com.quavovo.view.CardFaceView;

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
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The card-face editor (MipianEditActivity, type 0 as my card's edit button opens it)
 * adds a field to the face and renames the card; the save reaches the server. Then the add
 * dialog's refusals (empty and masked text). A tapped field takes a new size and colour from
 * the popup the tap opens; while a held move button nudges it, the edit button first stops the
 * nudge; the delete button removes it. A font chosen from the server's list is fetched and set on
 * the tapped field and in the saved face.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditorJobTest {

    @Rule
    public AppServer app = new AppServer();

    private String cardId;

    private MipianEditActivity openEditor() {
        app.login("tester01", "secret1");
        return openEditor(WatchMyCardJobTest.syncedCard(app));
    }

    private MipianEditActivity openEditor(String id) {
        cardId = id;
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
        assertTrue(WatchMyCardJobTest.shownHeight(edit.cardView) > 0);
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

    /** In the editor, my card whose back side has its layout but no text yet has no masked field. */
    @Test
    public void blankBackHasNoMaskedField() {
        app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        String back = "<S><NO>2</NO><P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>";
        String id = (String) app.server.cards.create(me, WatchMyCardJobTest.FACE.replace("</C>", back), "Work", 0, 1).get("cardid");
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 1);
        MipianEditActivity edit = openEditor(id);
        assertEquals(2, edit.cardView.getFaceSize());
        assertFalse(edit.cardView.hasMaskedField());
    }

    /** A face view made from a card with no face has no masked field and no face. */
    @Test
    public void faceViewWithoutFaceHasNoMaskedField() {
        CardFaceView view = new CardFaceView(RuntimeEnvironment.getApplication(), new CardDetail());
        assertFalse(view.hasMaskedField());
        assertEquals(0, view.getFaceSize());
    }

    /** One value of the P layout of the server's stored item of this type. */
    private String stored(int type, String tag) {
        for (Object i : (List<?>) app.server.cards.card(cardId).get("items")) {
            if (Integer.valueOf(type).equals(((Map<?, ?>) i).get("itemtype"))) {
                return String.valueOf(((Map<?, ?>) i).get("attri")).replaceAll("(?s).*<" + tag + ">(.*?)</" + tag + ">.*", "$1");
            }
        }
        return null;
    }

    /**
     * Taps the name on the screen, through the window as a finger does, at the height where the
     * face draws its text and just inside the start of its box (under Robolectric a text is as
     * wide as its letter count), and draws; the tap opens the popup and enables the tool buttons.
     */
    private static void tapName(MipianEditActivity edit) {
        // The face scales the canvas about its pivot, at 0 until a pinch, then translates it.
        Matrix shown = new Matrix();
        shown.setScale(edit.cardView.getScale(), edit.cardView.getScale());
        float[] name = new float[2];
        edit.cardView.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                shown.preTranslate(dx, dy);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("Li Na".equals(text)) {
                    name[1] = y - paint.getTextSize() / 2;
                    shown.mapPoints(name);
                }
            }
        });
        int[] at = new int[2];
        edit.cardView.getLocationOnScreen(at);
        float x = at[0] + (DensityUtil.mmToPx(edit.cardView.findItem(101).getStyle().getLeft()) + 1) * edit.cardView.getScale();
        float y = at[1] + name[1];
        long t = SystemClock.uptimeMillis();
        edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        edit.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        edit.cardView.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals("Li Na", edit.cardView.getChoiceText());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(edit.findViewById(R.id.del_btn).isEnabled());
    }

    @Test
    public void tappedFieldTakesANewSizeAndColour() {
        MipianEditActivity edit = openEditor();
        float before = Float.parseFloat(stored(101, "s"));
        tapName(edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(531).performClick();
        AlertDialog size = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.seekbar_r)).setProgress(70);
        size.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppServer.click(edit.findViewById(R.id.edit_btn));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(532).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup picker = (ViewGroup) edit.getFragmentManager().findFragmentByTag("pre_dialog").getView();
        ((SeekBar) picker.getChildAt(2)).setProgress(200);
        picker.getChildAt(picker.getChildCount() - 1).performClick();
        AppServer.withTag(edit, MipianEditActivity.SAVE).performClick();
        AppServer.waitFor(edit::isFinishing);
        assertTrue(before + " -> " + stored(101, "s"), Float.parseFloat(stored(101, "s")) > before);
        assertEquals(String.valueOf(Color.rgb(200, 0, 0)), stored(101, "a"));
    }

    @Test
    public void chosenFontIsApplied() throws Exception {
        // The phone's storage card, where the font cache lives, is in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MipianEditActivity edit = openEditor();
        app.server.files.addTtf("Other Sans", 1, "Other Sans", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/fonts/DejaVuSans.ttf")));
        tapName(edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(530).performClick();
        AppServer.waitFor(() -> list(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()) != null);
        shadowOf(list(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(1);
        AppServer.waitFor(() -> "Other Sans".equals(edit.cardView.findItem(101).getStyle().getFontFamily()));
        AppServer.withTag(edit, MipianEditActivity.SAVE).performClick();
        AppServer.waitFor(edit::isFinishing);
        assertEquals("Other Sans", stored(101, "f"));
    }

    @Test
    public void editButtonFirstStopsAHeldNudge() {
        MipianEditActivity edit = openEditor();
        tapName(edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        edit.findViewById(R.id.up_btn).performLongClick();
        assertEquals(PointerUtil.MIEDIT_STATE_TEXT, edit.cardView.getState());
        AppServer.click(edit.findViewById(R.id.edit_btn));
        assertEquals(PointerUtil.MIEDIT_STATE_NONE, edit.cardView.getState());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        AppServer.click(edit.findViewById(R.id.edit_btn));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        AppServer.click(edit.findViewById(R.id.del_btn));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, edit.cardView.findItem(101));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(edit.findViewById(R.id.del_btn).isEnabled());
    }
}
