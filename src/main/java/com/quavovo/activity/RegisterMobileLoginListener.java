package com.quavovo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterMobileLoginListener implements DialogInterface.OnClickListener {
    final RegisterFragmentActivity activity;

    RegisterMobileLoginListener(RegisterFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // substring(5) throws when info has fewer than 5 characters. Request code 2 tells this
        // login apart.
        intent.putExtra("mobile", activity.info.substring(5));
        activity.startActivityForResult(intent, 2);//跳转到手机登陆界面
        activity.promptDialog.dismiss();
    }
}
