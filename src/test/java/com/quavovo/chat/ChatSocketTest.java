package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;
import com.quavovo.model.Category;
import com.quavovo.socket.SocketManager;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import backend.BackendServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A text typed in one-to-one chat goes out over the chat socket and lands in the other's chat; a login elsewhere kicks the socket's account out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    @Rule public AppServer app = new AppServer();

    private String userId(String mid) {
        return (String) app.server.accounts.find(mid).get("userid");
    }

    /** The message with this text the server stored, or null. */
    private Map<String, Object> sent(String text) {
        for (Map<String, Object> m : new java.util.ArrayList<Map<String, Object>>(app.server.chat.messages)) {
            if (text.equals(m.get("remark"))) return m;
        }
        return null;
    }

    @Test
    public void textGoesToTheOtherOverTheSocket() {
        app.login("bobchat1", "secret1");
        String bob = userId("bobchat1");
        app.login("alicechat", "secret1");
        String alice = userId("alicechat");
        synchronized (app.server) { app.server.accounts.find("alicechat").put("name", "Alice"); }
        ServiceController<SocketService> socket = app.connectSocket("alicechat");

        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.content_et)).setText("hello bob");
        chat.findViewById(R.id.send_ib).performClick();
        AppServer.waitFor(() -> sent("hello bob") != null);
        assertEquals(alice, sent("hello bob").get("senderuserid"));
        assertEquals(bob, sent("hello bob").get("to"));
        ListView rows = (ListView) chat.findViewById(R.id.chat_lv);
        AppServer.waitFor(() -> ((CardData) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).flag == 0);
        // Opened again, the chat shows the text readable and marked sent.
        ListView again = (ListView) Robolectric.buildActivity(SessionActivity.class, open).setup().get().findViewById(R.id.chat_lv);
        AppServer.waitFor(() -> again.getChildCount() > 0);
        android.view.View row = again.getChildAt(again.getChildCount() - 1);
        assertTrue(row.findViewById(R.id.content_tv).getHeight() > 10);
        assertEquals("Sent", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        socket.destroy();

        // Bob logs in; the keep-alive alarm's restart of the service syncs what he missed into his chat with Alice.
        Intent bobMain = AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "bobchat1", "secret1");
        ServiceController<SocketService> bobSocket = app.connectSocket("bobchat1").startCommand(0, 2);
        AppServer.waitFor(() -> !QuavovoApplication.getDatabase().queryMessages(alice, 10).isEmpty());
        List<CardData> got = QuavovoApplication.getDatabase().queryMessages(alice, 10);
        assertEquals("hello bob", got.get(0).name);
        // His Messages tab names the conversation after her.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, bobMain).setup().get();
        home.findViewById(R.id.tab_item_message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppServer.showsText(home.findViewById(R.id.message_lv), "Alice"));
        bobSocket.destroy();
    }
    @Test
    public void textToAnUnknownAccountIsMarkedFailed() {
        app.login("alicelone", "secret1");
        // Bob's account is unknown to the server when the text goes out, and known again when it is sent again.
        Map<String, Object> bobAccount = app.server.accounts.newUser("bobgone", "secret1", "Bob", 0);
        String bob = (String) bobAccount.get("userid");
        synchronized (app.server) { app.server.accounts.users.remove(bob); }
        ServiceController<SocketService> socket = app.connectSocket("alicelone");
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.content_et)).setText("anyone there");
        chat.findViewById(R.id.send_ib).performClick();
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        AppServer.waitFor(() -> ((CardData) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).flag == -1);
        android.view.View failed = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(chat.getString(R.string.message_state_failure), ((TextView) failed.findViewById(R.id.state_tv)).getText().toString());

        // Sent again from the row's menu: the chat, opened again, holds it once, marked sent.
        synchronized (app.server) { app.server.accounts.users.put(bob, bobAccount); }
        failed.findViewById(R.id.content_tv).performLongClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        menu.performItemClick(null, Arrays.asList(chat.getResources().getStringArray(R.array.chat_list_failure)).indexOf(chat.getString(R.string.message_again)), 0);
        AppServer.waitFor(() -> sent("anyone there") != null && ((CardData) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).flag == 0);
        ListView again = (ListView) Robolectric.buildActivity(SessionActivity.class, open).setup().get().findViewById(R.id.chat_lv);
        assertEquals(1, again.getAdapter().getCount());
        assertEquals("Sent", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.state_tv)).getText().toString());
        socket.destroy();
    }

    /** A socket login the server refuses is not taken as logged in: once the server knows her again, the socket logs in and her text goes out. */
    @Test
    public void refusedSocketLoginIsTriedAgain() {
        app.login("bobagain", "secret1");
        String bob = userId("bobagain");
        app.login("aliceagain", "secret1");
        String alice = userId("aliceagain");
        Map<String, Object> aliceAccount;
        synchronized (app.server) { aliceAccount = app.server.accounts.users.remove(alice); }
        // As in a new process: no error left by an earlier socket.
        SocketManager.errorCode = 0;
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        // The server has refused her login: the connect failed, or the socket took itself as up.
        AppServer.waitFor(() -> SocketManager.errorCode != 0 || AppServer.socketActive());
        synchronized (app.server) { app.server.accounts.users.put(alice, aliceAccount); }
        AppServer.waitFor(() -> app.server.socket().isOnline(alice) && AppServer.socketActive());

        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.content_et)).setText("back again");
        chat.findViewById(R.id.send_ib).performClick();
        AppServer.waitFor(() -> sent("back again") != null);
        assertEquals(alice, sent("back again").get("senderuserid"));
        socket.destroy();
    }

    /** Over TLS (a "msgs://" host) the chat socket takes only a certificate the platform trusts: a chat server with a self-signed one gets nothing from it. */
    @Test
    public void tlsSocketRefusesAServerItCannotTrust() throws Exception {
        app.login("alicetls", "secret1");
        File store = File.createTempFile("chat", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "chat",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret1", "-keypass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) { keys.load(in, "secret1".toCharArray()); }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret1".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        SSLServerSocket chatServer = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName(BackendServer.HOST));
        AtomicBoolean received = new AtomicBoolean();
        new Thread(() -> {
            try (Socket s = chatServer.accept()) {
                received.set(s.getInputStream().read() != -1);
            } catch (Exception e) {
                // the app broke off the handshake
            }
        }).start();
        // The config names the message server over TLS, as "msgs://host" (id 4: the host, and the port as its count).
        Category chat = new Category();
        chat.setId(4);
        chat.setName("msgs://" + BackendServer.HOST);
        chat.setCount(chatServer.getLocalPort());
        QuavovoApplication.getDataHelper().saveCategory(chat);

        SocketManager.errorCode = 0;
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> SocketManager.errorCode != 0 || received.get());
        assertFalse(received.get());
        assertEquals(-80009, SocketManager.errorCode);
        socket.destroy();
        chatServer.close();
        store.delete();
    }
}
