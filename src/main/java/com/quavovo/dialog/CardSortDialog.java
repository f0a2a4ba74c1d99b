/*
 * Offers a single-choice list of sort types, preselected from DataHelper's stored index. Item taps
 * update the shared SortTypeAdapter's selection. The OK button posts that selection, and the
 * cancel button only closes the dialog.
 */
package com.quavovo.dialog;

import com.quavovo.activity.R;
import com.quavovo.adapter.SortTypeAdapter;
import com.quavovo.data.DataHelper;

public class CardSortDialog extends BaseAlertDialogFragment {

	@Override
	protected void setupDialog() {
		alertBuilder.setTitle(R.string.card_sort);
        final SortTypeAdapter adapter = new SortTypeAdapter(getActivity());
        adapter.setSelectedIndex(DataHelper.getStoredIntId());
        alertBuilder.setSingleChoiceItems(adapter, adapter.getSelectedIndex(), new CardSortItemListener(this, adapter));
        
        alertBuilder.setNegativeButton(R.string.ok, new CardSortOkListener(this, adapter));
        alertBuilder.setPositiveButton(R.string.cancel, new CardSortCancelListener(this));
	}

}
