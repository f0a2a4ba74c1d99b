package com.quavovo.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.RegisterFragmentActivity;
import com.quavovo.activity.RegisterSuccActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.socket.SocketManager;
import com.quavovo.socket.SocketService;
import com.quavovo.view.account.LabelEditText;
import com.manager.task.handle.TaskManager;

import org.robolectric.android.controller.ServiceController;
import backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared test harness: a JUnit rule that starts the stand-in backend on free loopback ports,
 * points the app's configurl preference at it (as the app stores it, through UserPrefs), and stops
 * it after the test. {@link #login} makes an account and logs it in through the app's own
 * registration and login screens.
 *
 * <pre>
 * &#64;Rule public AppServer app = new AppServer();
 * ...
 * Intent main = app.login("tester01", "secret1");  // the MainActivity intent the login screen started
 * </pre>
 */
public class AppServer extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        resetAppState();
        server = new BackendServer().start();
        QuavovoApplication.setPrefValue(server.baseUrl());
    }

    @Override
    protected void after() {
        // A test that failed before destroying its SocketService leaves the app's static socket
        // running: its threads would retry the stopped server and set the static error code the
        // next test's socket reads. Stopped as the service's onDestroy stops it.
        try {
            Field socket = SocketService.class.getDeclaredField("socketManager");
            socket.setAccessible(true);
            if (socket.get(null) != null) {
                ((SocketManager) socket.get(null)).stop(true);
                socket.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /**
     * Whether the app's chat socket is up as the keep-alive restart of SocketService needs it:
     * logged in, with its reader and writer running. The server sees the login before the app
     * starts them, and a restart in between drops the connection and makes a new one without a sync.
     */
    public static boolean socketActive() throws Exception {
        Field socket = SocketService.class.getDeclaredField("socketManager");
        socket.setAccessible(true);
        Method active = SocketManager.class.getDeclaredMethod("isActive");
        active.setAccessible(true);
        return socket.get(null) != null && (Boolean) active.invoke(socket.get(null));
    }

    /**
     * Robolectric gives every test a new application but keeps the app's static fields: the
     * databases of the last test stay open on that test's files (closed here through the app's own
     * closeDatabases, so no test leans on another's accounts or cards), and the task queue's
     * singleton, whose tasks left running by the last test (their results posted to a looper that
     * is gone) would hold back the same tasks here, starts anew. So does the default EventBus: the
     * last tests' screens, never destroyed, stay registered, and a new socket's WakeEvent would
     * make their chat screens send their unsent messages again, into this test's server. The
     * socket's static send queue is emptied for the same reason.
     */
    private static void resetAppState() throws Exception {
        DataHelper.closeDatabases();
        Field queue = TaskManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field sends = SocketManager.class.getDeclaredField("messageQueue");
        sends.setAccessible(true);
        ((java.util.Collection<?>) sends.get(null)).clear();
    }

    /** The chat socket service as MainActivity starts it for the logged-in account mid, once it is up (see socketActive). */
    public ServiceController<SocketService> connectSocket(String mid) {
        String userId = (String) server.accounts.find(mid).get("userid");
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> server.socket().isOnline(userId) && socketActive());
        return socket;
    }

    /** Runs the main looper until the condition holds; background tasks get at most 20 s (a loaded two-core machine is slow). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 20 s");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another one of the given class and returns that intent. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Types text into the shown field with the given id (an EditText, or the app's LabelEditText); hidden tabs may hold the same id. */
    public static void type(Activity screen, int id, String text) {
        View field = shown(screen.getWindow().getDecorView(), id);
        if (field instanceof LabelEditText) {
            ((LabelEditText) field).setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a view as a user can: only when it is shown and enabled. */
    public static void click(View view) {
        assertTrue("enabled and shown", view.isEnabled() && view.isShown());
        view.performClick();
    }

    /** The view on the screen (action bar included) whose tag is the given command number. */
    public static View withTag(Activity screen, int tag) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = screen.getWindow().getDecorView().findViewWithTag(tag);
        assertTrue("a view tagged " + tag, found != null);
        return found;
    }

    /** Whether a shown TextView under root has this text. */
    public static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the last toast shown (the app's CustomToast keeps it in its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            text = String.valueOf(((TextView) toast.getView().findViewById(R.id.toast_tv)).getText());
        }
        return text;
    }

    /** Registers an account by its account id (mipian id) on the registration screen; returns it. */
    public RegisterFragmentActivity register(String mid, String password) {
        RegisterFragmentActivity reg = Robolectric.buildActivity(RegisterFragmentActivity.class).setup().get();
        reg.findViewById(R.id.group_mid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(reg, R.id.mid_et, mid);
        type(reg, R.id.set_mipass, password);
        click(reg.findViewById(R.id.register_submit));
        waitForStart(reg, RegisterSuccActivity.class);
        return reg;
    }

    /** Logs in on the login screen with a mipian id and password; returns the MainActivity intent it started. */
    public static Intent loginOnScreen(LoginActivity login, String mid, String password) {
        login.findViewById(R.id.account_mipian).performClick();
        type(login, R.id.account_id_et, mid);
        type(login, R.id.account_psd_et, password);
        click(login.findViewById(R.id.login));
        return waitForStart(login, MainActivity.class);
    }

    /**
     * Registers the account on the registration screen and logs it in on the login screen, so
     * the app holds it as the current account on its own database. Returns the MainActivity intent.
     */
    public Intent login(String mid, String password) {
        register(mid, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = loginOnScreen(login, mid, password);
        assertEquals(mid, DataHelper.getCurrentAccount().getAccountName());
        assertTrue(server.accounts.find(mid) != null);
        return main;
    }
}
