/*
 * Update-now button of the update dialog. It closes the dialog, then either starts an
 * ApkDownloadTask for the URL or, when there is no URL, shows a restart notice and finishes the
 * activity.
 */
package com.quavovo.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavovo.activity.R;

/***
 * @ClassName: UpdateConfirmListener 
 * @Description: 是否更新的的事件监听器(确定)
 *
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    
    
    final UpdateManager manager;
    private final String url;
    
    UpdateConfirmListener(UpdateManager manager, String downloadUrl) {
        this.manager = manager;
        this.url = downloadUrl;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.updateDialog.dismiss();
        // With a URL, the file name is the text after the last slash, for example app.apk from a
        // URL ending in /apps/app.apk. A URL with no slash is used whole. The download task and
        // installApk both use that name.
        if (TextUtils.isEmpty(this.url)) {
            // 下载地址为空
            CustomToast.makeCustomTextResource(
                    manager.context, R.string.app_update_onrestart,
                    Toast.LENGTH_LONG).show();
            // manager.context must be an Activity here, or this cast throws.
            Activity activity = (Activity)manager.context;
            activity.finish();
        } else {
            // 保存文件名
            manager.fileName = this.url.substring(this.url.lastIndexOf("/") + 1,
                    this.url.length());
            // 创建下载APK文件线程
            manager.downloadTask = new ApkDownloadTask(manager);
            // 启动更新
            manager.downloadTask.execute(this.url);
        }
    }
}
