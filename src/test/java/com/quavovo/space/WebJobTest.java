package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavovo.activity.AboutActivity;
import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.PowerWebViewActivity;
import com.quavovo.activity.R;
import com.quavovo.testing.AppServer;
import com.manager.task.constant.ParamKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HTTP links open in the in-app browser, whose quavovo:// links lead to screens. */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void browserOpensPagesAndFollowsAppLinks() {
        // A page on the backend's web host, so the app can treat it as its own.
        String page = app.server.webUrl() + "space/index.html";
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The intent names no component; the assertions below expect the start to name
        // PowerWebViewActivity and carry the link in its url extra.
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PowerWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(page, open.getStringExtra(ParamKeys.url));

        PowerWebViewActivity browser = Robolectric.buildActivity(PowerWebViewActivity.class, open).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client must handle the app link itself and return true, instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "quavovo://group/chat?groupid=g7&name=Team%20A"));
        Intent chat = shadowOf(browser).getNextStartedActivity();
        assertEquals(GroupSessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g7", chat.getStringExtra("groupid"));
        // The name parameter arrives as group_name, with "Team%20A" decoded to "Team A".
        assertEquals("Team A", chat.getStringExtra("group_name"));
    }
}
