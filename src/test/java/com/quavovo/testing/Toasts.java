/*
 * Reads the text of the latest toast Robolectric recorded. It gives null if no toast was shown,
 * and otherwise the toast's plain text. When that plain text is null, it gives the text of the
 * first TextView inside the toast's view.
 */
package com.quavovo.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the latest toast, a plain one or the app's CustomToast (a text view in a custom view). */
public final class Toasts {

    private Toasts() {
    }

    public static String latestText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String plain = ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : text(toast.getView());
    }

    /**
     * Searches the view tree depth-first in child order, so with several text views the earliest
     * one wins. A view that is neither kind, or a null view, gives null.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
