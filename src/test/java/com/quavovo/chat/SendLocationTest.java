package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.SendLocationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 56: the location picker opened from the chat footer hands back the located point and its address. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationTest {

    @Test
    public void sendReturnsPointAndAddress() {
        SendLocationActivity picker = Robolectric.buildActivity(SendLocationActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        picker.getWindow().getDecorView().findViewWithTag(311).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(result.getDoubleExtra("latitude", 0) != 0);
        assertTrue(result.getDoubleExtra("longitude", 0) != 0);
        assertFalse(TextUtils.isEmpty(result.getStringExtra("address")));
    }
}
