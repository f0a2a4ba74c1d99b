/*
 * When the loading dialog appears, spins its loadingImage endlessly about its own centre, one full
 * turn per 1000 ms. It relies on loadingImage being set, which LoadingProgressDialog.onCreate does
 * before registering this listener.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 进度框旋转
 * 
 */
class LoadingDialogShowListener implements DialogInterface.OnShowListener {
	final LoadingProgressDialog dialog;

	LoadingDialogShowListener(LoadingProgressDialog loadingProgressDialog) {
		dialog = loadingProgressDialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {

		Animation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);

		// Linear circular
		Interpolator linearInterpolator = new LinearInterpolator();
		// Linear interpolation keeps the rotation speed constant instead of easing at each turn.
		animation.setInterpolator(linearInterpolator);

		animation.setStartOffset(0);
		dialog.loadingImage.startAnimation(animation);
		animation.startNow();
	}
}
