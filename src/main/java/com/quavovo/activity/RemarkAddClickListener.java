package com.quavovo.activity;

import android.view.View;

class RemarkAddClickListener implements View.OnClickListener {
    final RemarkAddActivity activity;

    RemarkAddClickListener(RemarkAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        switch(id) {
            // Tag 336 saves with argument 0 when the input is valid, and shows an error otherwise.
            case 336:// 完成
                if(activity.hasRemarkText()) {
                    activity.addRemark(0);
                } else {
                    activity.toast(R.string.remark_input_err);
                }
                break;
            // Tag 333 clears the input and resets the counter to maxLength. Invalid input is kept
            // with no message.
            case 333:// 继续添加
                if(activity.hasRemarkText()) {
                    activity.remarkEdit.setText("");
                    activity.numberText.setText(activity.maxLength + "");
                }
                break;
        }
    }
}
