/*
 * Runs the account screens under Robolectric against the AppServer rule's local server. It checks
 * their effect on the server's account records and on the stored session value. Password changes
 * go through the change-password screen's fields and submit button. The kick-out test opens a
 * second raw socket to the server and sends a login frame for the same user. The last test feeds a
 * reply straight into the screen's setData.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.ChatSocket;

import com.manager.task.core.TaskData;
import com.quavovo.data.DataHelper;
import com.quavovo.socket.SocketService;

import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.testing.AppServer;
import com.quavovo.view.account.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Account screens: change password, re-login after an expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** Fills and submits the change-password screen; returns it. */
    private static ChangePWActivity changePassword(String oldPassword, String newPassword) {
        // Each call builds a new screen, so repeated calls in one test start from empty fields.
        ChangePWActivity screen = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        AppServer.type(screen, R.id.chg_mipass_oldpass, oldPassword);
        ((LabelEditText) screen.findViewById(R.id.setpwd_view).findViewById(R.id.set_mipass)).setText(newPassword);
        AppServer.click(screen.findViewById(R.id.submit_next));
        return screen;
    }

    @Test
    public void changePasswordSendsUserBackToLogin() {
        app.login("tester01", "secret1");
        ChangePWActivity screen = changePassword("secret1", "newpass2");
        // Success shows as the screen starting LoginActivity; the server record is checked after
        // that.
        AppServer.waitForStart(screen, LoginActivity.class);
        assertEquals("newpass2", app.server.accounts.find("tester01").get("password"));
    }

    @Test
    public void changePasswordErrors() {
        app.login("tester01", "secret1");
        changePassword("abc", "newpass2");
        // The toast for "abc" is asserted at once, the wrong-password toast only after a wait. The
        // stored password stays "secret1" after both.
        assertEquals(string(R.string.regis_pass_short), AppServer.lastToast());
        changePassword("wrong12", "newpass2");
        AppServer.waitFor(() -> string(R.string.modify_pw_error).equals(AppServer.lastToast()));
        assertEquals("secret1", app.server.accounts.find("tester01").get("password"));
    }

    @Test
    public void expiredSessionLogsInAgainSilently() {
        app.login("tester01", "secret1");
        // The stored session value is overwritten with "expired". The test passes only if the
        // password still changes and that value is replaced.
        QuavovoApplication.setStoreValue("expired");
        ChangePWActivity screen = changePassword("secret1", "newpass2");
        AppServer.waitForStart(screen, LoginActivity.class);
        assertEquals("newpass2", app.server.accounts.find("tester01").get("password"));
        assertNotEquals("expired", QuavovoApplication.getStoreValue());
    }

    /** The account logging in elsewhere makes the chat socket kick this login out to the login screen. */
    @Test
    public void loginElsewhereKicksOutToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        String userId = DataHelper.getCurrentAccount().getUserId();
        // The socket service is started by hand; the wait ends once the server reports this user
        // online.
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(userId));

        // The other device's socket login: [length][command][action 30001][user id in 40 bytes].
        ByteBuffer frame = ByteBuffer.allocate(49).order(ChatSocket.ORDER);
        frame.putInt(49).put((byte) 40).putInt(30001).put(Arrays.copyOf(userId.getBytes(StandardCharsets.UTF_8), 40));
        // The second connection stays open until the assertions inside the block are done.
        try (Socket elsewhere = new Socket(InetAddress.getLoopbackAddress(), app.server.socketPort())) {
            elsewhere.getOutputStream().write(frame.array());
            Intent toLogin = AppServer.waitForStart(main, LoginActivity.class);
            assertTrue(toLogin.getBooleanExtra("kick_flag", false));
            // The kick-out message must match "<word>: ...(login elsewhere)..."; the message
            // itself is the failure text.
            assertTrue(toLogin.getStringExtra("kitout_msg"), toLogin.getStringExtra("kitout_msg").matches("\\S+: .*\\(login elsewhere\\).*"));
            assertEquals(0, DataHelper.getCurrentAccount().getLoginState());
        }
        socket.destroy();
    }

    /** A reply saying "sign in again" (-914; the stand-in has no case that sends it) logs the stored account in again, no screen. */
    @Test
    public void signInAgainReplyLogsInSilently() {
        app.login("tester01", "secret1");
        String session = QuavovoApplication.getStoreValue();
        ChangePWActivity screen = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        TaskData reply = new TaskData();
        // Success is the stored session value changing while no activity is started.
        reply.setReturnCode(-914);
        screen.setData(1052, reply);
        AppServer.waitFor(() -> !session.equals(QuavovoApplication.getStoreValue()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Resolves a string resource through the Robolectric application, for comparing with toast
     * text.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
