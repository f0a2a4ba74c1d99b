package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.manager.task.constant.ParamKeys;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first-run guide on the Cards tab, "don't remind me" keeping it away, and the tips screens. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** Ticks "don't remind me" on the guide showing and closes it: the setting keeps it off. */
    private static Dialog turnGuideOff() {
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.cb_no).performClick();
        AppServer.click(guide.findViewById(R.id.btn_ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", QuavovoApplication.getDataHelper().getSetting(108).getValue());
        return guide;
    }

    @Test
    public void guideShowsOnceAndCanBeTurnedOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = turnGuideOff();

        main.findViewById(R.id.tab_item_space).performClick();
        main.findViewById(R.id.tab_item_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    /** Turning the device while the guide shows brings the screen back with the guide, which still turns off. */
    @Test
    public void guideSurvivesRotation() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        turnGuideOff();
    }

    /** The tips screens open from their buttons and show their text. */
    @Test
    public void tipsOpenFromTheirButtons() {
        NewMiPianActivity make = Robolectric.buildActivity(NewMiPianActivity.class).setup().get();
        make.getWindow().getDecorView().findViewWithTag(302).performClick();
        NewMyCardTipsActivity tips = Robolectric.buildActivity(NewMyCardTipsActivity.class,
                shadowOf(make).getNextStartedActivity()).setup().get();
        assertTrue(AppServer.showsText(tips.findViewById(R.id.text), tips.getString(R.string.make_organization_card_tip_content)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.getWindow().getDecorView().findViewWithTag(460).performClick();
        Intent toExplain = shadowOf(about).getNextStartedActivity();
        assertEquals(ExplainActivity.class.getName(), toExplain.getComponent().getClassName());
        Robolectric.buildActivity(ExplainActivity.class, toExplain).setup();
    }

    /** The shooting tips as CameraButtonListener opens them from the camera's help view (tag 454). */
    @Test
    public void cameraHelpOpensFromCameraHelpView() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra(ParamKeys.source, 0)).setup().get();
        new CameraButtonListener(camera).onClick(camera.findViewById(R.id.camera_help));
        Intent toHelp = shadowOf(camera).getNextStartedActivity();
        CameraHelpActivity help = Robolectric.buildActivity(CameraHelpActivity.class, toHelp).setup().get();
        assertEquals(help.getString(R.string.t_shootskill_title), help.getSupportActionBar().getTitle());
    }
}
