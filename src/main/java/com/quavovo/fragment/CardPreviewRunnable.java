/*
 * Runnable that asks the owner for the card view's Y offset on screen and applies that offset to
 * the owner's window for that view.
 */
package com.quavovo.fragment;

import com.quavovo.app.QuavovoApplication;

class CardPreviewRunnable implements Runnable {
    final CardDetailFragment owner;

    CardPreviewRunnable(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int offset = owner.getViewScreenY(owner.cardView);
        QuavovoApplication.setWindowOffset(owner.window,
                owner.cardView, offset);
    }
}
