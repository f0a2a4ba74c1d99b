/*
 * Runs the app's self-update. showUpdateDialog asks the user; UpdateConfirmListener derives
 * fileName and starts ApkDownloadTask; the task calls showDownloadProgress and writes progress;
 * UpdateHandler reacts to the task's messages by installing, cancelling or reporting failure. The
 * dialogs, notification, progress, fileName and updating flag are package fields shared with these
 * helpers. installApk and the handler's progress case therefore depend on showDownloadProgress
 * having set up notificationManager and notifyView first.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;

import java.io.File;

/***
 * @ClassName: UpdateManager 
 * @Description: 应用更新的管理器
 *
 */
public class UpdateManager {
    
    private final String successFlag  = "update_succ";
    private String       appDirPath   = "//mnt/sdcard/Quavovo/Apps/";
    Notification         notification = null;
    NotificationManager  notificationManager = null;
    RemoteViews          notifyView;
    ProgressDialog       progressDialog;
    ApkDownloadTask      downloadTask;
    
    Context              context;
    AlertDialog          updateDialog;
    int                  progress             = 0;
    /**
     * Set when the update dialog opens, and cleared by the later button or by a finished download.
     */
    boolean              updating             = false;
    /**
     * Name of the APK file under the external storage root. It is set from the URL's last segment
     * before the download starts, and installApk opens the same file.
     */
    String               fileName             = null;
    /**
     * Created along with the manager, and holds the manager only weakly.
     */
    Handler              handler              = new UpdateHandler(this);
    
    public UpdateManager(Context context) {
        this.context = context;
    }
    
    /**
     * @param errorCode 错误码
     */
    public void showUpdateDialog(int errorCode) {
        updating = true;
        // The download URL is built from the configured server and the entry of type 13; that
        // entry's description is also used as the dialog message.
        String downloadUrl = QuavovoApplication.prefs.toConfiguredServer(DataHelper.getIdByType(13));
        AlertDialog.Builder builder = new CustomAlertBuilder(context);
        // 标题
        builder.setTitle(R.string.app_recommend_update);
        // 更新信息(从说明获取)
        builder.setMessage(QuavovoApplication.getDataHelper().getAccountByType(13).getDescription());
        // 更新确定
        builder.setPositiveButton(R.string.app_update_now,
                new UpdateConfirmListener(this, downloadUrl));
        // 更新取消
        if(errorCode == 100) {
        	// Only error code 100 adds a later button; with any other code the dialog has just the
        	// update button.
        	builder.setNegativeButton(R.string.app_update_wait,
	                new UpdateCancelListener(this));
        }
        
        updateDialog = builder.create();
        // With -4, a tap outside the dialog does not dismiss it.
        if(errorCode == -4) {
        	// 点击外部不可取消
        	updateDialog.setCanceledOnTouchOutside(false); 
        }
        updateDialog.show();
    }
    
    /**
     * 安装apk文件
     */
    final void installApk() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
        
        // Removes the download notification, id 100.
        notificationManager.cancel(100);
        
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens fileName in the external storage root, the same place ApkDownloadTask writes it,
        // as an APK to install.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)), "application/vnd.android.package-archive");
        // The new-task flag lets the start work even when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 保证可以正常启动
        if (QuavovoApplication.canHandleIntent(intent))
            context.startActivity(intent);
    }
    
    /**
     * 显示下载进度的窗口和通知进度条
     */
    final void showDownloadProgress() {
        // 进度条模式对话框
        progressDialog = new ProgressDialog(context);
        // 标题
        progressDialog.setTitle(R.string.file_download_title);
        // 描述
        progressDialog.setMessage(context.getString(R.string.wait_ing));
        // 不可取消
        progressDialog.setCancelable(false);
        // 当前进度0
        progressDialog.setProgress(0);
        // 总进度100
        progressDialog.setMax(100);
        // 进度条显示风格
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 显示
        progressDialog.show();
        
        // The notification uses a custom view with a 0 to 100 bar that starts at the current
        // progress. Tapping it opens an intent for the context's own class.
        notification = new Notification();
        // 设置状态栏图标
        notification.icon = R.drawable.notify_newmsg;
        // 设置通知信息的图标的显示级别
        notification.iconLevel = 1;
        // 通知的信息
        notification.tickerText = context
                .getString(R.string.app_download_title);
        // 自定义视图
        notifyView = new RemoteViews(context.getPackageName(),
                R.layout.notify_update);
        notifyView.setTextViewText(R.id.notifi_text,
                context.getString(R.string.file_download_ing));
        // 100：进度条最大值 progress：当前进度 false:非不确定模式
        notifyView.setProgressBar(R.id.notify_progress, 100, progress, false);
        notification.contentView = notifyView;
        // Auto-cancel removes the entry once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 通知的事件(点击后返回)
        Intent intent = new Intent(context, context.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        notification.contentIntent = contentIntent;
        // 状态栏通知
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 显示
        notificationManager.notify(100, notification);
    }
}
