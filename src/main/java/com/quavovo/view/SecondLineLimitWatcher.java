package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.quavovo.activity.R;

/***
 * @ClassName: SecondLineLimitWatcher
 * @Description: 第二行文本输入框换行限制
 *
 */
class SecondLineLimitWatcher implements TextWatcher {
    
    final MakeMiPianSecondView   view;
    int                         lineCount   = 0;
    // The range just typed or pasted.
    private int                 editStart, editEnd;
    
    SecondLineLimitWatcher(MakeMiPianSecondView view) {
        this.view = view;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editStart = start;
        editEnd = start + count;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Runs only when the text just typed or pasted holds a newline; setText leaves the
        // cursor at 0, so an address filled in by setItemList stays as it is.
        if (view.orgAddrEt.getSelectionStart() > 0
                && s.toString().substring(editStart, editEnd).contains("\n")) {
            lineCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (String.valueOf(s.charAt(i)).equals("\n")) {
                    lineCount++;
                }
            }
            if (lineCount >= 2) {
                CustomToast.makeCustomTextResource(
                        view.context, R.string.line_max, Toast.LENGTH_SHORT)
                        .show();
                // The newlines just put in are removed, last first, until one is left.
                ContentTextWatcher.removeAddedBreaks(s, editStart, editEnd, lineCount);
                int position = s.length();
                view.orgAddrEt.setText(s);
                view.orgAddrEt.setSelection(position);
                view.orgAddrEt.requestFocus();
            }
        }
    }
}
