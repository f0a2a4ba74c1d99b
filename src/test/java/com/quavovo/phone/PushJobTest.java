/*
 * Sends three system broadcasts in order and checks the push service after each. No AppServer rule
 * or login is used. The first two must start QuavovoPushService, and the third, with no
 * connectivity, must stop it.
 */
package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavovo.service.QuavovoPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network coming back and the screen turning on start the older push service; a lost network stops it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void networkAndScreenStartThePushService() {
        Application context = RuntimeEnvironment.getApplication();
        // Without EXTRA_NO_CONNECTIVITY, this broadcast reads as the network being available.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // started throws AssertionError when no matching start exists, so it acts as the
        // assertion. It also consumes the start it finds.
        PhoneTests.started(QuavovoPushService.class);

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The first start was already consumed, so this one must come from the screen broadcast.
        PhoneTests.started(QuavovoPushService.class);

        // The extra set to true marks the network as lost.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent stopped = shadowOf(context).getNextStoppedService();
        assertEquals(QuavovoPushService.class.getName(), stopped.getComponent().getClassName());
    }
}
