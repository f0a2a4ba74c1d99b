package com.quavovo.view.docitem;

import android.os.Bundle;

import com.quavovo.activity.R;
import com.quavovo.adapter.TypeChoiceAdapter;
import com.quavovo.dialog.BaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionDialogFragment extends BaseAlertDialogFragment {

    final MoneyDocItemView owner;

    /**
     * Used when the framework restores the dialog after the activity is recreated. The rows are
     * built anew by then, so the dialog has no owner and setupDialog closes it.
     */
    public OptionDialogFragment() {
        this(null);
    }

    OptionDialogFragment(MoneyDocItemView moneyDocItemView) {
        super();
        owner = moneyDocItemView;
    }

    @Override
    protected void setupDialog() {
        if (owner == null) {
            dismissAllowingStateLoss();
            return;
        }
        Bundle bundle = getArguments();
        alertBuilder.setTitle(R.string.options);

        // Items come from the "data" entry set by openOptionDialog.
        ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("data");
        owner.optionAdapter = new TypeChoiceAdapter(getActivity().getApplicationContext());
        owner.optionAdapter.setItems(items);
        // The adapter marks the current selection itself. The builder is given -1, so it checks no
        // item of its own.
        owner.optionAdapter.checkItem(owner.selectedIndex);

        alertBuilder.setSingleChoiceItems(owner.optionAdapter, -1, new OptionSelectListener(this));

    }
}
