/*
 * Click listener that finishes the activity hosting AddRecvSearchFragment without setting a
 * result.
 */
package com.quavovo.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AddRecvSearchFragment owner;

    FinishClickListener(AddRecvSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
