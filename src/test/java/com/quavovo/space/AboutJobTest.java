/*
 * Checks that three rows on the About screen open their screens. No login or server rule is used;
 * AppServer is only used for its static text check. Each click is followed by reading the next
 * started activity, so the intents are checked in click order. The agreement intent is also used
 * to build AgreeActivity, to check its title and the URL its WebView loads.
 */
package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quavovo.activity.AboutActivity;
import com.quavovo.activity.AgreeActivity;
import com.quavovo.activity.ExplainActivity;
import com.quavovo.activity.PowerWebViewActivity;
import com.quavovo.activity.R;
import com.quavovo.testing.AppServer;
import com.manager.task.constant.ParamKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About opens the agreement, the explanation and the welcome page. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
    @Test
    public void aboutRowsOpenTheirScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.agreement_mi).performClick();
        Intent agree = shadowOf(about).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), agree.getComponent().getClassName());
        // Building from the recorded intent passes its extras to the agreement screen.
        AgreeActivity agreement = Robolectric.buildActivity(AgreeActivity.class, agree).setup().get();
        assertEquals(agreement.getString(R.string.agreement), agreement.getSupportActionBar().getTitle());
        WebView page = (WebView) agreement.findViewById(R.id.webview);
        // The WebView shadow records the last loadUrl call, which must equal the activity's own
        // URL.
        assertEquals(agreement.getUrl(), shadowOf(page).getLastLoadedUrl());

        // The explanation's row reads as the screen it opens is titled.
        assertTrue(AppServer.showsText(about.findViewById(R.id.expand_li), about.getString(R.string.explain_title)));
        about.findViewById(R.id.expand_li).performClick();
        assertEquals(ExplainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.setting_copyright).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(PowerWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the welcome URL resource through the ParamKeys.url extra.
        assertEquals(about.getString(R.string.t_welcome_url), web.getStringExtra(ParamKeys.url));
    }
}
