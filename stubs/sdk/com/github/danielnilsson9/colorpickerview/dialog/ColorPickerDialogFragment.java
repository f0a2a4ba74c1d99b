// Stand-in for the colour picker library's (danielnilsson9 colorpickerview) dialog: a preview and
// one slider per channel (alpha only when asked), built in code; the OK button hands the colour to
// the activity, which implements ColorPickerDialogListener, as the library's dialog does.
package com.github.danielnilsson9.colorpickerview.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Unlike the library's dialog, which picks the colour on a saturation-value square with hue and
 * alpha bars, this stub gives one slider per ARGB channel. It also checks the activity for
 * ColorPickerDialogListener at each call, where the library throws as soon as the dialog attaches
 * to an activity that lacks it.
 */
public class ColorPickerDialogFragment extends DialogFragment {
	private static final String ARG_ID = "id";
	private static final String ARG_TITLE = "title";
	private static final String ARG_OK = "ok";
	private static final String ARG_COLOR = "color";
	private static final String ARG_ALPHA = "alpha";

	private final SeekBar[] channels = new SeekBar[4];
	private View preview;
	private int dialogId;

	public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText,
			int initialColor, boolean showAlphaSlider) {
		ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_ID, dialogId);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_OK, okButtonText);
		args.putInt(ARG_COLOR, initialColor);
		args.putBoolean(ARG_ALPHA, showAlphaSlider);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		dialogId = args.getInt(ARG_ID);
		int color = args.getInt(ARG_COLOR);
		if (args.getString(ARG_TITLE) != null && getDialog() != null)
			getDialog().setTitle(args.getString(ARG_TITLE));

		Activity activity = getActivity();
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		preview = new View(activity);
		root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
		int[] values = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				preview.setBackgroundColor(getColor());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SeekBar(activity);
			channels[i].setMax(255);
			channels[i].setProgress(i == 0 && !args.getBoolean(ARG_ALPHA) ? 255 : values[i]);
			channels[i].setOnSeekBarChangeListener(onChange);
			if (i == 0 && !args.getBoolean(ARG_ALPHA))
				channels[i].setVisibility(View.GONE);
			root.addView(channels[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		preview.setBackgroundColor(getColor());

		Button ok = new Button(activity);
		ok.setText(args.getString(ARG_OK) != null ? args.getString(ARG_OK) : activity.getString(android.R.string.ok));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof ColorPickerDialogListener)
					((ColorPickerDialogListener) getActivity()).onColorSelected(dialogId, getColor());
				dismiss();
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private int getColor() {
		return Color.argb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress(),
				channels[3].getProgress());
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() instanceof ColorPickerDialogListener)
			((ColorPickerDialogListener) getActivity()).onDialogDismissed(dialogId);
	}
}
