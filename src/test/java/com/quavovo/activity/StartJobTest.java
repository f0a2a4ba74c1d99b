/*
 * Checks start-up without a server. The application object Robolectric creates is the one
 * QuavovoApplication hands out, with its config URL preference and screen metrics set and its
 * image loader initialised. The package's launch intent resolves to WelcomeActivity, whose three
 * buttons each start a screen. startedBy clicks one button and reads the next started intent, so
 * the assertions depend on running in click order.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavovo.app.QuavovoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts, and the launcher offers login, register and enter. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void applicationOnCreateRunsWhole() {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, QuavovoApplication.getInstance());
        // Any URL will do here: the test only checks that setPrefValue stores it where
        // prefs.getConfigUrl reads it back.
        QuavovoApplication.setPrefValue("http://127.0.0.1:1/mi/");
        assertEquals("http://127.0.0.1:1/mi/", QuavovoApplication.prefs.getConfigUrl());
        assertTrue(QuavovoApplication.screenWidth > 0 && QuavovoApplication.actionbarHeight > 0);
        // Its last step: the image loader is set up.
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void launcherButtonsOpenLoginRegisterAndEnter() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        assertEquals(LoginActivity.class.getName(), startedBy(welcome, R.id.welcome_login));
        assertEquals(RegisterFragmentActivity.class.getName(), startedBy(welcome, R.id.welcome_register));
        // Without a logged-in account, enter goes to the login screen.
        assertEquals(LoginActivity.class.getName(), startedBy(welcome, R.id.welcome_enter));
    }

    private static String startedBy(WelcomeActivity welcome, int button) {
        welcome.findViewById(button).performClick();
        // Each call takes one intent off the shadow's queue of started activities, so each click
        // pairs with one read; a click that started nothing would return null and fail on
        // getComponent.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }
}
