/*
 * Confirms the selection in AddRecvSearchFragment. The adapter's checked cards are saved in the
 * fragment's results and returned under the extra list with RESULT_OK, and then the host activity
 * finishes.
 */
package com.quavovo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectResultClickListener implements View.OnClickListener {
    final AddRecvSearchFragment owner;

    SelectResultClickListener(AddRecvSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.results = owner.adapter.getCheckedCards();
        Intent intent = new Intent();
        intent.putExtra("list",
                owner.results);
        owner.getActivity().setResult(
                Activity.RESULT_OK, intent);
        owner.getActivity().finish();

    }
}
