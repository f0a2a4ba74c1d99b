/*
 * Turns update messages into UI work for an UpdateManager held through a weak reference. Code 0
 * installs the downloaded APK; 1 redraws the notification's progress bar; 2 cancels the progress
 * dialog; 3 shows a download error, cancels the dialog and removes the notification. Other codes
 * are ignored.
 */
package com.quavovo.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quavovo.activity.R;

import java.lang.ref.WeakReference;

/***
 * @ClassName: UpdateHandler 
 * @Description: 更新事件消息处理器
 *
 */
class UpdateHandler extends Handler {
    
	WeakReference<UpdateManager> managerRef;
    
    UpdateHandler(UpdateManager manager) {
        managerRef = new WeakReference<UpdateManager>(manager);
    }
    
    @Override
    public void handleMessage(Message msg) {
    	// The manager is fetched again for each message, because the handler holds no strong
    	// reference to it.
    	UpdateManager manager = managerRef.get();
        switch (msg.what) {
            case 0: {
                // 当前已无更新
                manager.updating = false;
                // 安装APK
                manager.installApk();
                break;
            }
            case 1: {
                // 100：进度条最大值 progress：当前进度 false:非不确定模式
                manager.notifyView.setProgressBar(R.id.notify_progress, 100, manager.progress, false);
                // Reposts notification 100, the same id used by showDownloadProgress, so the
                // existing entry is replaced instead of a new one being added.
                manager.notificationManager.notify(100, manager.notification);
                break;
            }
            case 2: {
                // 用户取消下载操作
                if (manager.progressDialog != null && manager.progressDialog.isShowing())
                    manager.progressDialog.cancel();
                break;
            }
            case 3: {
                // 下载失败
                CustomToast.makeCustomTextResource(manager.context,
                        R.string.file_download_err, Toast.LENGTH_SHORT).show();
                if (manager.progressDialog != null && manager.progressDialog.isShowing())
                    manager.progressDialog.cancel();
                // 取消下载状态
                manager.notificationManager.cancel(100);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
