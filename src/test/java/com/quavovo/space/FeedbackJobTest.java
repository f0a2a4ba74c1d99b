/*
 * Checks that feedback reaches the test server and that the support buttons dial and mail. A
 * logged-in send must finish the activity and store content and contact on the server. callSupport
 * and mailSupport are called with a Button made in the test, and each must start an intent built
 * from the button's text. A second test checks that whitespace-only content is refused with a
 * toast.
 */
package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovo.activity.FeedbackActivity;
import com.quavovo.activity.R;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback reaches the server; the support buttons dial and mail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void feedbackIsSentAndSupportDialsAndMails() {
        app.login("tester01", "secret1");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.fb_contact)).setText("tester@example.com");
        ((EditText) feedback.findViewById(R.id.fb_content)).setText("Cards load slowly");
        // The send goes to the server asynchronously; the activity finishing marks that it was
        // accepted.
        feedback.findViewById(R.id.fb_send).performClick();
        AppServer.waitFor(() -> feedback.isFinishing());
        // Index 0 is the only entry, because each test starts a fresh server.
        assertEquals("Cards load slowly", app.server.accounts.feedback.get(0).get("content"));
        assertEquals("tester@example.com", app.server.accounts.feedback.get(0).get("contact"));

        // callSupport takes its number from the view's text, so a plain Button can stand in for
        // the layout's.
        Button support = new Button(feedback);
        support.setText(" 4001234567 ");
        // The padded " 4001234567 " must become "tel:4001234567", so the text is trimmed.
        feedback.callSupport(support);
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // The same button is reused for mail, and its text goes straight into the mailto URI.
        support.setText("help@example.com");
        feedback.mailSupport(support);
        assertEquals("mailto:help@example.com", shadowOf(feedback).getNextStartedActivity().getDataString());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        // No login is needed, because the send is refused before any request is made.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.fb_content)).setText("   ");
        feedback.findViewById(R.id.fb_send).performClick();
        // The toast uses a custom layout, so its message is read from toast_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals(feedback.getString(R.string.feedback_input), toast.getText().toString());
        // The screen stays open so the user can type again.
        assertFalse(feedback.isFinishing());
        // The server's feedback list stays empty, so nothing was sent.
        assertTrue(app.server.accounts.feedback.isEmpty());
    }
}
