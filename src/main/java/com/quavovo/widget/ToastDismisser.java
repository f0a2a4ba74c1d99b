package com.quavovo.widget;

class ToastDismisser implements Runnable {
    final RotateToast owner;

    ToastDismisser(RotateToast ct) {
        owner = ct;
    }

    @Override
    public void run() {
        owner.parent.removeView(owner.toastView);
        owner.toastView = null;
    }
}
