/*
 * After each card change, reads the scroller's current card into selectedCard. The apply button is
 * enabled only while a card is present, so it stays disabled when the scroller shows no card.
 */
package com.quavovo.activity;

import com.quavovo.view.scrollmipian.OnCardChangeListener;

class GroupApplyCardChangeListener implements OnCardChangeListener {
    final GroupApplyActivity activity;

    GroupApplyCardChangeListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardChanged() {
        
        activity.selectedCard = activity.mipianScroll.getCardInfo();
        
        if(activity.selectedCard == null){
            activity.applyButton.setEnabled(false);
        }else{
            activity.applyButton.setEnabled(true);
        }
    }
}
