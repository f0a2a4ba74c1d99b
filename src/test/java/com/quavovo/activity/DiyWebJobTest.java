/*
 * Builds DiyItemsWebActivity with a page url from the test server in the ParamKeys.url extra. It
 * then checks that the WebView somewhere in its window was last asked to load exactly that url.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DIY web space opens the page its url extra names. */
@RunWith(RobolectricTestRunner.class)
public class DiyWebJobTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Searches the view tree depth first and returns the first WebView it finds, or null when
     * there is none. A view that is neither a WebView nor a ViewGroup ends its branch, because the
     * loop condition fails at once.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = web(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void urlExtraIsLoaded() {
        String page = app.server.webUrl() + "diy/space.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiyItemsWebActivity.class);
        intent.putExtra(ParamKeys.url, page);
        DiyItemsWebActivity diy = Robolectric.buildActivity(DiyItemsWebActivity.class, intent).setup().get();
        // Loading may be posted to the main looper, so the looper is drained before the last
        // loaded url is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(web(diy.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
