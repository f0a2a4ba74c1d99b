/*
 * Full-screen help dialog whose background image depends on the guide type, 1 or 2. The type is
 * kept across recreation through the saved-state bundle. When the dialog is dismissed with the
 * no-remind box checked, it saves a Category record for that type through the application's data
 * helper.
 */
package com.quavovo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Category;

public class GuideDialogFragment extends android.support.v4.app.DialogFragment {
	private int guideType;
	Dialog dialog;
	private Button okButton;
	private CheckBox noRemindCheck;

	/**
	 * Only the type is kept. The no-argument constructor leaves guideType at 0 until
	 * onCreateDialog restores it from a saved bundle.
	 */
	public GuideDialogFragment(Context context, int type) {
		this.guideType = type;
	}

	public GuideDialogFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("guideType", guideType);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The current type is the default, so a bundle without the key keeps it.
			guideType = savedInstanceState.getInt("guideType", guideType);
		}
		// 创建一个Dialog
		createDialog();
		return dialog;
	}

	protected void createDialog() {
		// 创建一个自定义的Dialog
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater infla = LayoutInflater.from(getActivity());
		View view = infla.inflate(R.layout.view_main_guide, null);
		okButton = (Button) view.findViewById(R.id.btn_ok);
		noRemindCheck = (CheckBox) view.findViewById(R.id.cb_no);// 不用提示
		// The OK button goes through this class's dismiss, so the checkbox is read before the
		// dialog closes.
		okButton.setOnClickListener(new GuideDismissListener(this));
		dialog.setContentView(view);

		dialog.setCanceledOnTouchOutside(false);

		// Types other than 1 and 2 keep the plain dialog background.
		if (guideType == 1) {
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.help_bg);// 设置Dialog的背景图片
		}
		if (guideType == 2) {
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.sendcard_help);// 设置Dialog的背景图片
		}
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void dismiss() {
		// noRemindCheck exists only once createDialog has run from onCreateDialog.
		if (noRemindCheck.isChecked()) {
			if (guideType == 1) {
				sendGuide1Event();
			}
			if (guideType == 2) {
				sendGuide2Event();
			}
		}
		super.dismiss();
	}

	protected void sendGuide1Event() {
		Category category = new Category();
		// Guide 1 saves id 108 named "1", and guide 2 saves id 109 named "2".
		category.setId(108);
		category.setName("1");
		QuavovoApplication.getDataHelper().save(category);
	}

	protected void sendGuide2Event() {
		Category category = new Category();
		category.setId(109);
		category.setName("2");
		QuavovoApplication.getDataHelper().save(category);
	}
}
