package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.testing.AppServer;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;
import com.manager.task.handle.TaskManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A newer version on the server prompts an update; a forced one (-4, below the minimum) can't be put off. */
@RunWith(RobolectricTestRunner.class)
public class VersionJobTest {

    @Rule
    public AppServer app = new AppServer();

    /** The flag a newer version at login sets is static; a new start of the app has it unset. */
    @After
    public void newStart() {
        QuavovoApplication.setForeground(false);
    }

    private static AlertDialog updateDialog() {
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppServer.showsText(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), string(R.string.app_recommend_update)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A newer version at login is offered once as the main screen opens: its own check (1027) reports silently. */
    @Test
    public void newVersionIsOfferedOnceFromTheLoginsAnswer() {
        app.server.latestVersion = "1.1";
        Intent main = app.login("tester01", "secret1");
        Robolectric.buildActivity(MainActivity.class, main).setup();

        AlertDialog dialog = updateDialog();
        versionCheckAnswered();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && AppServer.showsText(d.getWindow().getDecorView(), string(R.string.app_recommend_update))).count());
        AppServer.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(() -> !dialog.isShowing());
    }

    /** With the version current, the main screen's check shows nothing; a version released later is offered by About's check. */
    @Test
    public void aboutsCheckOffersAVersionReleasedAfterLogin() {
        Intent main = app.login("tester01", "secret1");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        versionCheckAnswered();
        assertNotEquals(string(R.string.success), AppServer.lastToast());

        app.server.latestVersion = "1.1";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppServer.click(about.findViewById(R.id.check_fi));
        AlertDialog dialog = updateDialog();
        AppServer.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(() -> !dialog.isShowing());
    }

    /** The server holds no APK (it answers 404): updating now ends with the download error, not the installer. */
    @Test
    public void anUpdateTheServerCannotServeReportsAFailedDownload() {
        app.server.latestVersion = "1.1";
        Intent main = app.login("tester01", "secret1");
        Robolectric.buildActivity(MainActivity.class, main).setup();

        AppServer.click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.file_download_err), AppServer.lastToast());
    }

    @Test
    public void forcedUpdateHasNoLaterButton() {
        app.register("tester01", "secret1");
        app.server.minimumVersion = "1.1";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_mipian).performClick();
        AppServer.type(login, R.id.account_id_et, "tester01");
        AppServer.type(login, R.id.account_psd_et, "secret1");
        AppServer.click(login.findViewById(R.id.login));

        AlertDialog dialog = updateDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** Each task of a handle hands the owner its own answer, even when the run is ahead of the screen. */
    @Test
    public void eachTaskOfAHandleAnswersWithItsOwnResult() throws Exception {
        CountDownLatch ran = new CountDownLatch(3);
        List<Integer> codes = new ArrayList<Integer>();
        TaskHandle handle = new TaskHandle((type, data) -> codes.add(data.getReturnCode()), RuntimeEnvironment.getApplication(), null);
        for (int code = 1; code <= 3; code++) {
            handle.addTask(new Answer(code, ran));
        }
        handle.start();
        // All three ran before the main looper takes the first answer.
        assertTrue(ran.await(20, TimeUnit.SECONDS));
        AppServer.waitFor(() -> codes.size() == 3);
        assertEquals(Arrays.asList(1, 2, 3), codes);
    }

    /** Runs the main looper until no version check (task 1027) is queued or running: its answer has reached the screen. */
    private static void versionCheckAnswered() {
        AppServer.waitFor(() -> {
            Field pending = TaskManager.class.getDeclaredField("pending");
            pending.setAccessible(true);
            for (Object task : (List<?>) pending.get(TaskManager.getInstance())) {
                if (((TaskHandle) task).getElapsed() == 1027) {
                    return false;
                }
            }
            return true;
        });
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A task that answers with its own return code. */
    private static class Answer extends BaseTask {
        private final int code;
        private final CountDownLatch ran;

        Answer(int code, CountDownLatch ran) {
            this.code = code;
            this.ran = ran;
        }

        @Override
        public TaskData buildData(TaskHandle handle) {
            TaskData data = new TaskData();
            data.setReturnCode(code);
            ran.countDown();
            return data;
        }

        @Override
        protected int getParamValue() {
            return code;
        }

        @Override
        protected int getDefaultId() {
            return 90001;
        }
    }
}
