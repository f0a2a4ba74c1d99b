/*
 * A runner that launches the app under Robolectric from a command line and prints what its first
 * screen shows. main runs the class's single test through JUnitCore, prints each failure's trace
 * and exits with a status code. The test asks the package manager for the launch intent, builds
 * that activity, and idles the main looper. It then prints the screen's class and title and walks
 * the view tree depth first to print every visible non-empty text.
 */
package com.quavovo.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: runs the app in Robolectric, its host. It starts the manifest's
 * launcher activity through the real application class and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so the test runs inside Robolectric's sandbox and not as
        // plain JUnit.
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 when the test passed and 1 otherwise, so scripts can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is null when the manifest declares no launcher activity; the test then
        // returns and counts as passed.
        if (launch == null) {
            System.out.println("The launcher activity is not in the build yet: nothing to start.");
            return;
        }
        ComponentName component = launch.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Idling runs work the screen posted during setup, so the texts printed are the ones shown
        // after it ran.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so only labels that have content are printed, each indented
            // by two spaces.
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order and depth first, so texts print in the order of the
            // view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
