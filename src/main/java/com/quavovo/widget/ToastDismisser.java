/*
 * When run, removes the toast's view from its parent and clears the toast's reference to it.
 */
package com.quavovo.widget;

class ToastDismisser implements Runnable {
    final RotateToast owner;

    ToastDismisser(RotateToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.removeView(owner.toastView);
        owner.toastView = null;
    }
}
