package com.quavovo.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.exchange.SendTemplateTest;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 55: a template shared with someone reaches them as a pushed notice that the system messages screen lists. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void pushedNoticeIsListed() {
        app.login("noticeto1", "secret1");
        SendTemplateTest.sendTemplate(app, "noticefrom", "noticeto1");
        AppServer.waitFor(() -> !app.server.files.templates.isEmpty());

        // The receiver logs in; his socket and its keep-alive restart bring the notice into his database.
        AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "noticeto1", "secret1");
        String to = (String) app.server.accounts.find("noticeto1").get("userid");
        Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(to) && AppServer.socketActive());
        org.robolectric.android.controller.ServiceController<SocketService> alarm = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 2);
        AppServer.waitFor(() -> !QuavovoApplication.getDatabase().getSysMessages(1, 50, 1060).isEmpty());

        SysMessageActivity notices = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        assertEquals(1, ((ListView) notices.findViewById(R.id.message_lv)).getAdapter().getCount());
        alarm.destroy();
    }
}
