package com.quavovo.activity;

import android.content.DialogInterface;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 删除已选名片 确认<br>
 */
class UploadDeleteConfirmListener implements DialogInterface.OnClickListener {

    final UploadFailedActivity activity;

    UploadDeleteConfirmListener(UploadFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteDialog.dismiss();
        List<AlbumInfo> list = activity.cardAdapter.getSelectedCards();
        ArrayList<AlbumInfo> exists = new ArrayList<>();
        for (AlbumInfo album : list) {
            // Each picture is removed from the upload list by its author value. Only cards the database reports as deleted
            // are collected.
            if (QuavovoApplication.getDatabase().removeNeedUploadCard(album.getAuthor())) {
                exists.add(album);
            }
        }
        // The adapter receives only the successfully deleted cards; the activity then closes if
        // nothing remains.
        activity.cardAdapter.removeCards(exists);
        activity.finishIfEmpty();
        activity.toast(R.string.delete_card_succ);
    }
}
