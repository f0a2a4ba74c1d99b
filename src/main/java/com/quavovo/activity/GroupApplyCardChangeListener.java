package com.quavovo.activity;

import com.quavovo.view.scrollmipian.OnCardChangeListener;

class GroupApplyCardChangeListener implements OnCardChangeListener {
    final GroupApplyActivity activity;

    GroupApplyCardChangeListener(GroupApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardChanged() {
        
        // Submit is enabled exactly when the pager reports a card; a null card disables it.
        activity.selectedCard = activity.cardPager.getCardInfo();
        
        if(activity.selectedCard == null){
            activity.submitButton.setEnabled(false);
        }else{
            activity.submitButton.setEnabled(true);
        }
    }
}
