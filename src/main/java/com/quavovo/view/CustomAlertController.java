/*
 * Setters store the dialog's parts in fields, and installContent reads them to build a vertical
 * layout of title, message, list, custom view and button bar and sets it as the window's content.
 * So the custom title, custom view, list, spacing, background and button texts must be set before
 * installContent; only setTitle, setMessage and setIcon also update views that are already built.
 * setButton turns a listener into a Message whose what is the button constant, and ButtonHandler,
 * on the main looper, unpacks such messages into onClick calls or dismisses the dialog for
 * MSG_DISMISS_DIALOG.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds and runs the content of a CustomAlertDialog: a title (text and icon, or a custom title
 * view), a message, a custom view or a list, and up to three buttons. A button press sends its
 * message (or calls its listener) and then dismisses the dialog; the list, when there is one, gets
 * the adapter and checked item AlertParams prepared. The content is built in code, so the dialog
 * needs no layout of its own.
 */
public class CustomAlertController {

	/** Handler message that dismisses the dialog given as obj. */
	private static final int MSG_DISMISS_DIALOG = 1;

	private final Context context;
	final DialogInterface dialog;
	private final Window window;

	private CharSequence title;
	private CharSequence message;
	private View customTitleView;
	private View view;
	private int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
	private boolean viewSpacingSpecified = false;
	/**
	 * -1 means no resource icon; installContent and setIcon only use ids above 0.
	 */
	private int iconId = -1;
	private Drawable icon;
	private boolean forceInverseBackground;

	private CharSequence positiveText, negativeText, neutralText;
	private Drawable positiveIcon, negativeIcon, neutralIcon;
	/**
	 * Created only by installContent, so they are null before it runs and getButton returns null
	 * until then.
	 */
	Button positiveButton, negativeButton, neutralButton;
	/**
	 * Set by setButton: either the caller's own message or one holding the listener as obj and the
	 * button constant as what.
	 */
	Message positiveMessage, negativeMessage, neutralMessage;

	ListView listView;
	ListAdapter listAdapter;
	/**
	 * -1 means no item is checked; installContent checks and scrolls to it only when it is above
	 * -1 and an adapter is set.
	 */
	int checkedItemPosition = -1;

	private ScrollView scrollView;
	private TextView titleView;
	private ImageView iconView;
	private TextView messageView;

	final Handler handler;

	private final View.OnClickListener buttonListener = new AlertButtonClickListener(this);

	public CustomAlertController(Context context, DialogInterface dialog, Window window) {
		this.context = context;
		this.dialog = dialog;
		this.window = window;
		// The handler keeps only the dialog, which it passes to each listener's onClick.
		this.handler = new ButtonHandler(dialog);
	}

	/** Delivers button clicks to their listeners and closes the dialog. */
	private static final class ButtonHandler extends Handler {
		private final DialogInterface dialog;

		ButtonHandler(DialogInterface dialog) {
			// Bound to the main looper, so listener calls and dismisses run on the UI thread
			// whatever thread sends the message.
			super(Looper.getMainLooper());
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
				break;
			case MSG_DISMISS_DIALOG:
				((DialogInterface) msg.obj).dismiss();
				break;
			default:
				break;
			}
		}
	}

	public void installContent() {
		try {
			// requestFeature has to run before setContentView; if the window refuses it, the
			// exception is swallowed and the build goes on.
			window.requestFeature(Window.FEATURE_NO_TITLE);
		} catch (RuntimeException e) {
			// the platform dialog has asked for it already
		}
		// At density 2.0 this is 32 px; the title bar, message and button bar paddings are all
		// this value or half of it.
		int pad = dp(16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		if (forceInverseBackground) {
			root.setBackgroundColor(Color.WHITE);
		}

		// title
		if (customTitleView != null) {
			root.addView(customTitleView, matchWrap());
		} else if (!TextUtils.isEmpty(title) || icon != null || iconId > 0) {
			LinearLayout titleBar = new LinearLayout(context);
			titleBar.setOrientation(LinearLayout.HORIZONTAL);
			titleBar.setGravity(Gravity.CENTER_VERTICAL);
			titleBar.setPadding(pad, pad, pad, pad / 2);
			iconView = new ImageView(context);
			if (icon != null) {
				iconView.setImageDrawable(icon);
			} else if (iconId > 0) {
				iconView.setImageResource(iconId);
			} else {
				iconView.setVisibility(View.GONE);
			}
			titleBar.addView(iconView, new LinearLayout.LayoutParams(dp(32), dp(32)));
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleView.setText(title);
			// The gap between icon and text is only added while the icon is shown, so a text-only
			// title starts at the bar's padding.
			titleView.setPadding(iconView.getVisibility() == View.VISIBLE ? pad / 2 : 0, 0, 0, 0);
			titleBar.addView(titleView, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			root.addView(titleBar, matchWrap());
		}

		// message
		if (!TextUtils.isEmpty(message)) {
			scrollView = new ScrollView(context);
			messageView = new TextView(context);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			messageView.setPadding(pad, pad / 2, pad, pad);
			messageView.setText(message);
			scrollView.addView(messageView);
			// Height 0 with weight 1 lets the message, list and custom view share the height left
			// after the title and button bar.
			root.addView(scrollView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}

		// list
		if (listView != null) {
			if (listAdapter != null) {
				listView.setAdapter(listAdapter);
				if (checkedItemPosition > -1) {
					listView.setItemChecked(checkedItemPosition, true);
					listView.setSelection(checkedItemPosition);
				}
			}
			// Detaching first lets the same view be added again on a later install without the
			// already-has-a-parent error.
			detach(listView);
			root.addView(listView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}

		// custom view
		if (view != null) {
			FrameLayout custom = new FrameLayout(context);
			// Spacing applies only when the five-argument setView was used; the plain setView
			// resets this flag.
			if (viewSpacingSpecified) {
				custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
			}
			detach(view);
			custom.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			root.addView(custom, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}

		// buttons: positive, neutral, negative from left to right
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(pad / 2, 0, pad / 2, pad / 2);
		// All three buttons are always created and given the click listener; makeButton hides
		// those without text, and the order here puts positive left and negative right.
		positiveButton = makeButton(positiveText, positiveIcon);
		neutralButton = makeButton(neutralText, neutralIcon);
		negativeButton = makeButton(negativeText, negativeIcon);
		buttons.addView(positiveButton, weighted());
		buttons.addView(neutralButton, weighted());
		buttons.addView(negativeButton, weighted());
		// With no button text at all the whole bar is hidden, so it takes no space below the
		// content.
		if (positiveText == null && neutralText == null && negativeText == null) {
			buttons.setVisibility(View.GONE);
		}
		root.addView(buttons, matchWrap());

		window.setContentView(root);
	}

	private Button makeButton(CharSequence text, Drawable icon) {
		Button button = new Button(context);
		button.setOnClickListener(buttonListener);
		if (text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			if (icon != null) {
				// The icon goes on the left of the text and is only used when the button has text.
				button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			}
		}
		return button;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		// Before installContent only the field changes, and the built title shows it later.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Read only by installContent, so a call after it has no effect on the shown dialog.
	 */
	public void setCustomTitle(View customTitleView) {
		this.customTitleView = customTitleView;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setView(View view) {
		this.view = view;
		this.viewSpacingSpecified = false;
	}

	public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
			int viewSpacingBottom) {
		this.view = view;
		this.viewSpacingSpecified = true;
		this.viewSpacingLeft = viewSpacingLeft;
		this.viewSpacingTop = viewSpacingTop;
		this.viewSpacingRight = viewSpacingRight;
		this.viewSpacingBottom = viewSpacingBottom;
	}

	/**
	 * Sets a button: a listener is wrapped in a message to the handler; without one, msg is sent
	 * as it is. A null text leaves the button out.
	 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
			Message msg, Drawable icon) {
		// An explicit msg wins over the listener; with neither, the button's message stays null.
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveText = text;
			positiveMessage = msg;
			positiveIcon = icon;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeText = text;
			negativeMessage = msg;
			negativeIcon = icon;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralText = text;
			neutralMessage = msg;
			neutralIcon = icon;
			break;
		default:
			// Any value other than the three button constants is rejected.
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	public void setIcon(int resId) {
		iconId = resId;
		// The drawable is cleared so that installContent falls back to this id.
		icon = null;
		if (iconView != null && resId > 0) {
			iconView.setImageResource(resId);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	public void setIcon(Drawable icon) {
		// iconId is kept, but installContent prefers the drawable when both are set.
		this.icon = icon;
		if (iconView != null && icon != null) {
			iconView.setImageDrawable(icon);
			iconView.setVisibility(View.VISIBLE);
		}
	}

	public void setInverseBackgroundForced(boolean forceInverseBackground) {
		this.forceInverseBackground = forceInverseBackground;
	}

	public ListView getListView() {
		return listView;
	}

	public Button getButton(int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			return positiveButton;
		case DialogInterface.BUTTON_NEGATIVE:
			return negativeButton;
		case DialogInterface.BUTTON_NEUTRAL:
			return neutralButton;
		default:
			return null;
		}
	}

	/** Arrow and page keys scroll a long message. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without a message there is no scroll view and false is returned, leaving the key to the
		// caller.
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return scrollView != null && scrollView.executeKeyEvent(event);
	}

	private int dp(int value) {
		// Adding 0.5 rounds to the nearest pixel: dp(32) at density 1.33 is 42.56 + 0.5 = 43.06,
		// giving 43 where truncation alone gives 42.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static LinearLayout.LayoutParams matchWrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static LinearLayout.LayoutParams weighted() {
		// Width 0 and equal weights split the bar evenly among visible buttons; hidden ones take
		// no space, so a lone button fills the row.
		return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
	}

	private static void detach(View v) {
		// Only a ViewGroup parent can remove a child; a view without a parent is left as it is.
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
	}

	/** The list of a list dialog, inflated from custom_select_dialog. */
	public static class RecycleListView extends ListView {
		boolean recycleOnMeasure = true;

		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
