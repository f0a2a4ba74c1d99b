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
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 17: choose the country calling code from Settings. The dialling database ships no rows in
 * this build, so the test puts two countries in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void pickedCountryBecomesTheCallingCode() {
        String insert = "insert into tblcountryname (fsIntCode, fsName, fsHeadCode, fnLang, fsAllPinHZ) values (?, ?, '', ?, ?)";
        int lang = QuavovoApplication.getConfigHelper().getLanguage(true);
        QuavovoApplication.getConfigHelper().getWritableDatabase().execSQL(insert, new Object[] {"86", "China", lang, "china"});
        QuavovoApplication.getConfigHelper().getWritableDatabase().execSQL(insert, new Object[] {"44", "United Kingdom", lang, "united kingdom"});

        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        main.findViewById(R.id.tab_item_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("104");
        settings.getView().findViewWithTag(700).performClick();
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;

        NameCodeActivity picker = Robolectric.buildActivity(NameCodeActivity.class, toPicker).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.name_code);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 4);
        // Headers C and U, each followed by its country.
        list.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.click(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("44", ((CountryInfo) result.getSerializableExtra("data")).code);
        shadowOf(main).receiveResult(toPicker, android.app.Activity.RESULT_OK, result);
        assertEquals("44", QuavovoApplication.countryCode);
    }
}
