/*
 * Shows a rotated text message inside a parent view and removes it two seconds after show. The
 * constructor attaches the view at once; show posts a ToastDismisser.
 */
package com.quavovo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovo.activity.R;

public class RotateToast
{
	ViewGroup parent;
	RotateLayout toastView;
	private final Runnable dismissTask = new ToastDismisser(this);
	Handler handler;
	
	public RotateToast(Activity activity, int message, int offset)
	{
        // Uses the window's decor view as the parent.
        this(activity, (ViewGroup)(activity.getWindow().getDecorView()), message, offset);
	}
	
	public RotateToast(Context context, ViewGroup parent, int message, int offset)
    {
        this.parent = parent;
        // Because the parent is not null, inflate attaches the layout and returns the parent, so
        // the toast view is found by id from there.
        toastView    = (RotateLayout) LayoutInflater.from(context).inflate(R.layout.rotate_text_toast, parent).findViewById(R.id.rotate_toast);
        TextView messageView = (TextView) toastView.findViewById(R.id.message);
        messageView.setText(message);
        toastView.setOrientation(offset);

        // Bound to the constructing thread's Looper, which runs the dismissal.
        handler = new Handler();
    }
	
	public void show()
	{
		toastView.setVisibility(View.VISIBLE);
		handler.postDelayed(dismissTask, 2000);
	}
}
