package com.quavovo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The confirm dialogs (CustomAlertDialog built by CustomAlertBuilder) run on this controller: a
 * button press reaches its listener and closes the dialog; a button without text is left out.
 * Tested on a plain Dialog, since CustomAlertDialog needs the app's theme resources.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAlertControllerTest {

    @Test
    public void buttonPressCallsItsListenerAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        CustomAlertController controller = new CustomAlertController(activity, dialog, dialog.getWindow());
        final int[] clicked = { -100 };
        controller.setTitle("Delete card");
        controller.setMessage("Delete this card?");
        controller.setButton(DialogInterface.BUTTON_NEGATIVE, "Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                clicked[0] = which;
            }
        }, null, null);
        controller.installContent();
        dialog.show();

        assertEquals(View.GONE, controller.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertTrue(controller.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        ShadowLooper.idleMainLooper();

        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
