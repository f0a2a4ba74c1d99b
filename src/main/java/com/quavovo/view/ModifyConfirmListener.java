/*
 * Saves an edited text value on the card view's selected item when the edit dialog is confirmed.
 * The trimmed input is rejected with a toast when it is empty or masked, and an unchanged value
 * skips all updates. A changed value is stored in itemValue and in the item's secondary text, gets
 * a newly resolved typeface in layout type 0, and triggers a card submit through the fragment
 * tagged "750" when the context is MipianInfoOtherActivity. The view is redrawn and the dialog
 * dismissed in every case.
 */
package com.quavovo.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.fragment.CardDetailFragment;
import com.quavovo.util.StringUtils;

class ModifyConfirmListener implements DialogInterface.OnClickListener {

    final CardFaceView owner;
    private final EditText inputField;

    ModifyConfirmListener(CardFaceView cardFaceView, EditText editText) {
        owner = cardFaceView;
        inputField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden before any check, so it also closes when the input is rejected.
        StringUtils.hideKeyboard(inputField);
        String text = inputField.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CustomToast.makeCustomTextResource(owner.context, R.string.content_empty, Toast.LENGTH_SHORT).show();
        } else if (owner.isMaskedText(text)) {
            CustomToast.makeCustomTextResource(owner.context, R.string.content_star_err, Toast.LENGTH_SHORT).show();
        } else if (!text.equals(owner.itemValue)) {
            owner.itemValue = text;
            owner.textItems.get(owner.selectedIndex).setSecondaryText(owner.itemValue);
            // Only layoutType 0 re-encrypts. If resolveFontForText throws, the item keeps its current typeface.
            if (owner.layoutType == 0) {
                String typeface = null;
                boolean resolved = false;
                try {
                    typeface = owner.encryptor.resolveFontForText(owner.textItems.get(owner.selectedIndex).getSecondaryText(),
                            owner.textItems.get(owner.selectedIndex).getFontFamily(),
                    owner.textItems.get(owner.selectedIndex).getBold());
                    resolved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // encryptor releases its font files whether or not resolveFontForText succeeded.
                owner.encryptor.releaseFontFiles();
                if (resolved) {
                    owner.textItems.get(owner.selectedIndex).setTypeface(typeface);
                }
            }
            if (owner.context instanceof MipianInfoOtherActivity) {
                CardDetailFragment detailFragment = (CardDetailFragment) ((MipianInfoOtherActivity) owner.context)
                        .getSupportFragmentManager().findFragmentByTag("750");
                // If no fragment has that tag, the change stays on the view and no submit runs.
                if (detailFragment != null) {
                    detailFragment.submitCard();
                }
            }
        }
        owner.postInvalidate();
        owner.dialog.dismiss();
    }
}
