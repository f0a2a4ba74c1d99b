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
    
    SecondLineLimitWatcher(MakeMiPianSecondView view) {
        this.view = view;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0
                && s.toString().substring(s.length() - 1, s.length())
                        .equals("\n")) {
            lineCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (String.valueOf(s.charAt(i)).equals("\n")) {
                    lineCount++;
                }
            }
            if (lineCount == 2) {
                CustomToast.makeCustomTextResource(
                        view.context, R.string.line_max, Toast.LENGTH_SHORT)
                        .show();
                s.delete(view.orgAddrEt.getSelectionStart() - 1,
                        view.orgAddrEt.getSelectionEnd());
                int position = s.length();
                view.orgAddrEt.setText(s);
                view.orgAddrEt.setSelection(position);
                view.orgAddrEt.requestFocus();
            }
        }
    }
}
