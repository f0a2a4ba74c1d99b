/*
 * Drives the calling-code choice end to end: a logged-in MainActivity opens Settings, the settings
 * view tagged 700 starts NameCodeActivity for a result, a United Kingdom row is picked and
 * confirmed, and the picker's result intent is handed back to MainActivity by hand. The assertions
 * check both the CountryInfo the picker returns and the code QuavovoApplication keeps afterwards.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ModelItem;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Choose the country calling code from Settings, from the countries the dialling database
 * ships.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void pickedCountryBecomesTheCallingCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        main.findViewById(R.id.tab_item_setting).performClick();
        // Idling the main looper lets the tab switch finish, so the settings fragment with tag
        // "104" exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("104");
        settings.getView().findViewWithTag(700).performClick();
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;

        NameCodeActivity picker = Robolectric.buildActivity(NameCodeActivity.class, toPicker).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.name_code);
        // The list fills asynchronously; more than 200 rows is taken as the country list having
        // loaded.
        AppServer.waitFor(() -> list.getAdapter().getCount() > 200);
        ModelItem row;
        int uk = -1;
        // The index starts at -1 so the pre-increment reads row 0 first, and rows with a null
        // model are skipped. If no row is named United Kingdom, the loop runs past the adapter's
        // end and the test fails.
        do row = (ModelItem) list.getAdapter().getItem(++uk);
        while (row.model == null || !"United Kingdom".equals(row.model.name));
        list.performItemClick(null, uk, uk);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker asks for confirmation in a dialog, and its negative button is the one that
        // accepts the choice.
        AppServer.click(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("44", ((CountryInfo) result.getSerializableExtra("data")).code);
        // Robolectric does not pass results between activities, so the result is delivered to
        // MainActivity explicitly.
        shadowOf(main).receiveResult(toPicker, android.app.Activity.RESULT_OK, result);
        assertEquals("44", QuavovoApplication.countryCode);
    }
}
