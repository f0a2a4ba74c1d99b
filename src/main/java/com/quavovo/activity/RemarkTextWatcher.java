/*
 * Shows how many characters are left in remarkEdit. onTextChanged stores the normalized text in
 * previousText, and afterTextChanged, which runs after it for the same edit, uses that length to
 * decide whether to trim.
 */
package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melmerix.util.PhoneValidator;

/**
 * Keeps numberText at maxLength minus the typed length and cuts the text back when the normalized
 * length goes over maxLength.
 */
class RemarkTextWatcher implements TextWatcher{
	private CharSequence previousText;
	final RemarkAddActivity activity;
	RemarkTextWatcher(RemarkAddActivity act){
		activity=act;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s != null && s.length() > 0){
			// The counter uses the raw length: with maxLength 100 and 40 typed characters it shows
			// 60.
			activity.numberText.setText(""+(activity.maxLength-s.length()));
			previousText = PhoneValidator.normalize(s.toString());
		}else{
			activity.numberText.setText(""+activity.maxLength);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int selection = activity.remarkEdit.getSelectionEnd();
		int length = previousText.length();
		int left = activity.maxLength - s.length();
		activity.numberText.setText(""+left);
		// The trim test uses the normalized length from previousText, while the deletion and the
		// counter work on the Editable itself.
		if( length > activity.maxLength){
			s.delete(activity.maxLength, length);
			activity.remarkEdit.setText(s);
			// The cursor goes back where it was, or to maxLength if it sat in the removed tail;
			// with maxLength 100, a cursor at 105 ends at 100.
			if( selection <= activity.maxLength )
				activity.remarkEdit.setSelection(selection);
			else
				activity.remarkEdit.setSelection(activity.maxLength);
		}
	}
}
