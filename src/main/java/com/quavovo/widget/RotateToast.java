package com.quavovo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovo.activity.R;

/**
 * Inflating with a parent attaches the layout at once; show only makes it visible and removes it
 * after 2000 ms.
 */
public class RotateToast
{
	ViewGroup parent;
	RotateLayout toastView;
	private final Runnable dismissTask = new ToastDismisser(this);
	Handler handler;
	
	public RotateToast(Activity a, int message, int offset)
	{
        this(a, (ViewGroup)(a.getWindow().getDecorView()), message, offset);
	}
	
	public RotateToast(Context c, ViewGroup p, int message, int offset)
    {
        parent = p;
        toastView    = (RotateLayout) LayoutInflater.from(c).inflate(R.layout.rotate_text_toast, parent).findViewById(R.id.rotate_toast);
        TextView messageView = (TextView) toastView.findViewById(R.id.message);
        messageView.setText(message);
        toastView.setOrientation(offset);

        // Bound to the constructing thread's Looper, so construct on a thread that has one.
        handler = new Handler();
    }
	
	public void show()
	{
		toastView.setVisibility(View.VISIBLE);
		handler.postDelayed(dismissTask, 2000);
	}
}
