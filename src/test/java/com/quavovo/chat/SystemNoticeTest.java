package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.task.handle.TaskHandle;

import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.contact.ContactUploadTask;
import com.quavovo.exchange.SendTemplateTest;
import com.quavovo.model.CardData;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** A template shared with someone reaches them as a pushed notice that the system messages screen lists; a contact notice opens a chat with its contact. */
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
        ListView list = (ListView) notices.findViewById(R.id.message_lv);
        assertEquals(1, list.getAdapter().getCount());
        // The template share is filed as one (type 1036) and its row reads its notice.
        assertEquals(notices.getString(R.string.push_svr_receive_mipian_mode_someone),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content_tv)).getText().toString());
        alarm.destroy();
    }

    /** A stored contact notice (type 1035) offers to message its contact: the chat opens with him and the message reaches him. */
    @Test
    public void contactNoticeSendsMessageToItsContact() {
        Map<String, Object> bob = app.server.accounts.newUser("noticebob", "secret1", "Bob", 0);
        ((List<String>) bob.get("mobiles")).add("13800000055");
        app.login("noticeto2", "secret1");
        CardData notice = new CardData();
        notice.url = "n-contact";
        notice.hash = "systemid";
        notice.errorCode = 1035;
        notice.fileName = "13800000055";
        notice.time = System.currentTimeMillis();
        QuavovoApplication.getDatabase().saveMessage(notice);
        // The notice's push looks its number up (fetchUserInfo, GetUserIDService), which stores the user id.
        new ContactUploadTask(new ArrayList<String>(Arrays.asList("13800000055"))).buildData((TaskHandle) null);
        ServiceController<SocketService> socket = app.connectSocket("noticeto2");
        SysMessageActivity notices = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        ((ListView) notices.findViewById(R.id.message_lv)).performItemClick(null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview)).performItemClick(null, 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), open.getComponent().getClassName());
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        assertTrue(AppServer.showsText(chat.getWindow().getDecorView(), "13800000055"));
        ((EditText) chat.findViewById(R.id.content_et)).setText("hello from the notice");
        chat.findViewById(R.id.send_ib).performClick();
        AppServer.waitFor(() -> {
            for (Map<String, Object> m : new ArrayList<Map<String, Object>>(app.server.chat.messages)) {
                if ("hello from the notice".equals(m.get("remark"))) return bob.get("userid").equals(m.get("to"));
            }
            return false;
        });
        socket.destroy();
    }

    /** A notice deleted on its own (not with "delete all") stays deleted: the screen opened anew lists no row for it. */
    @Test
    public void deletedNoticeStaysDeleted() {
        app.login("noticeto3", "secret1");
        CardData notice = new CardData();
        notice.url = "n-delete";
        notice.hash = "systemid";
        notice.errorCode = 1035;
        notice.fileName = "13800000056";
        notice.time = System.currentTimeMillis();
        QuavovoApplication.getDatabase().saveMessage(notice);
        SysMessageActivity notices = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        ((ListView) notices.findViewById(R.id.message_lv)).performItemClick(null, 0, 0);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        assertEquals(notices.getString(R.string.message_delete), options.getAdapter().getItem(2));
        options.performItemClick(null, 2, 2);

        SysMessageActivity again = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        assertEquals(0, ((ListView) again.findViewById(R.id.message_lv)).getAdapter().getCount());
    }

    /** A notice from another day of this year shows its date in the time column, not a blank. */
    @Test
    public void noticeFromAnotherDayThisYearShowsItsDate() {
        app.login("noticeto4", "secret1");
        CardData notice = new CardData();
        notice.url = "n-dated";
        notice.hash = "systemid";
        notice.errorCode = 1035;
        notice.fileName = "13800000057";
        // A day back, or on 1 January a day ahead, so the date is not today but in this year.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_YEAR, day.get(java.util.Calendar.DAY_OF_YEAR) > 1 ? -1 : 1);
        notice.time = day.getTimeInMillis();
        QuavovoApplication.getDatabase().saveMessage(notice);
        SysMessageActivity notices = Robolectric.buildActivity(SysMessageActivity.class, new Intent().putExtra("type", 1060)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.message_lv);
        String shown = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.time_tv)).getText().toString();
        assertTrue("time column: '" + shown + "'", shown.matches(".*\\d.*"));
    }
}
