/*
 * Offers an app update in a dialog, downloads the package over HTTP and hands the file to the
 * system installer. doNewVersionUpdate reads the download address from DBManager.getSysURL(13);
 * choosing update takes the file name from the last path segment and runs DownAsyc. DownAsyc opens
 * a progress dialog and a notification with id 100, writes the file to the external storage root
 * and publishes progress. Results come back to myHandler as numbered messages: 0 installs, 1
 * redraws the notification bar, 2 closes the dialog and 3 reports a failure. isShow is true from
 * the prompt until it is dismissed or the download finishes.
 */
package com.quavovo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.task.DBManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class UpdateAPK {

    private DownAsyc downAsyc;


    private Context mContext;
    private String UPDATE_APKNAME = null;
    private final String UPDATE_SUCC = "update_succ";
    private AlertDialog alertDialog;
    private ProgressDialog mProgressDialog;
    private Notification mNotification = null;
    private NotificationManager mNotificationManager = null;
    private int iProgress = 0;
    private RemoteViews mContentView;
    /**
     * This path is not read by any code in this class; downloads go to the external storage root.
     */
    private String UPDATE_PATH = "//mnt/sdcard/Quavovo/Apps/";
    private boolean isShow = false;

    /**
     * Built when UpdateAPK is constructed, so it runs on that thread's looper; the object must be
     * created on a thread with a looper, normally the main thread. The message numbers match the
     * sendEmptyMessage calls in DownAsyc.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isShow = false;
                    install();
                    break;
                // Redraws the notification's progress bar from iProgress, which the download
                // thread writes.
                case 1:
                    mContentView.setProgressBar(R.id.notify_progress, 100,
                            iProgress, false);
                    mNotificationManager.notify(100, mNotification);
                    break;
                case 2:
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    break;
                // On failure the error toast shows and both the dialog and the notification are
                // removed.
                case 3:
                    CustomToast.makeText(mContext, R.string.file_download_err,
                            Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.cancel();
                    }
                    mNotificationManager.cancel(100);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public UpdateAPK(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * nStatus 100 adds a "wait" button; any other value leaves only "update now" and the dismiss
     * button inside the custom view.
     */
    public void doNewVersionUpdate(int nStatus) {
        isShow = true;
        final String url = DBManager.getSysURL(13);

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                mContext);

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_alert_common, null);
        final TextView tv_title = (TextView) view
                .findViewById(R.id.title_tv);
        final TextView tv_message = (TextView) view
                .findViewById(R.id.message_tv);
        final ListView lv = (ListView) view
                .findViewById(R.id.common_listview);
        lv.setVisibility(View.GONE);
        tv_title.setText(R.string.hint);
        tv_message.setText(R.string.app_recommend_update);
        Button btn_dismiss = (Button) view.findViewById(R.id.dismiss_btn);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                isShow = false;
            }
        });
        builder.setPositiveButton(R.string.app_update_now,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // With no download address the user is told to restart and the activity
                        // closes, which requires mContext to be an Activity.
                        if (TextUtils.isEmpty(url)) {
                            CustomToast.makeText(mContext, R.string.app_update_onrestart,
                                    Toast.LENGTH_LONG).show();
                                ((Activity) mContext).finish();
                        } else {
                            // Example: for an address ending in "x/y/app.apk" the name becomes
                            // "app.apk", the same name install() later opens.
                            UPDATE_APKNAME = url.substring(
                                    url.lastIndexOf("/") + 1, url.length());
                            downAsyc = new DownAsyc();
                            downAsyc.execute(url);
                        }
                    }
                });
        if (nStatus == 100) {
            builder.setNegativeButton(R.string.app_update_wait,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            isShow = false;
                        }
                    });
        }
        // The custom view is set with zero spacing on all four sides so it fills the dialog.
        alertDialog = builder.create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
    }



    /**
     * Opens the file under the same storage root and name used by doInBackground;
     * FLAG_ACTIVITY_NEW_TASK lets the installer start even when mContext is not an Activity.
     */
    private void install() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
        mNotificationManager.cancel(100);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), UPDATE_APKNAME)),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Runs the download off the main thread; it returns UPDATE_SUCC on success and null on a
     * non-200 status or any IO or protocol error.
     */
    private class DownAsyc extends AsyncTask<String, Integer, String> {
        String downloadResult = null;

        @Override
        protected void onPreExecute() {
            initView();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String downloadURL = params[0];
            HttpClient client = new DefaultHttpClient();
            HttpParams httpParams = client.getParams();
            // Connect and read timeouts are both 30 seconds.
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    30 * 1000);
            httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    30 * 1000);
            HttpGet request = new HttpGet(downloadURL);
            try {
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    downloadResult = null;
                    return downloadResult;
                }
                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                try {
                    if (is != null) {
                        File file = new File(Environment
                                .getExternalStorageDirectory(), UPDATE_APKNAME);
                        fileOutputStream = new FileOutputStream(file);
                        int ch = 0;
                        byte[] data = new byte[1024];
                        float count = 0;
                        // Copies in 1 KB chunks. Progress is only computed when the server reports
                        // a length; for example 100000 of 2000000 bytes gives 5 percent, which is
                        // published because it is a multiple of 5. Consecutive chunks can round to
                        // the same percent, so one value may be published more than once.
                        while ((ch = is.read(data)) != -1) {
                            fileOutputStream.write(data, 0, ch);
                            count += ch;
                            if (length > 0) {
                                iProgress = (int) (count / length * 100);
                                // Progress is published only while the dialog is showing, so the
                                // notification bar advances only then as well.
                                if (mProgressDialog != null
                                        && mProgressDialog.isShowing()
                                        && iProgress % 5 == 0) {
                                    publishProgress(iProgress);
                                }
                            }
                        }
                    }
                    fileOutputStream.flush();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }
                downloadResult = UPDATE_SUCC;
            } catch (ClientProtocolException e) {
                downloadResult = null;
            } catch (IOException e) {
                downloadResult = null;
            }
            return downloadResult;
        }

        @Override
        protected void onPostExecute(String result) {
            if (UPDATE_SUCC.equals(result)) {
                myHandler.sendEmptyMessage(0);
            } else if (TextUtils.isEmpty(downloadResult)) {
                myHandler.sendEmptyMessage(3);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setProgress(values[0]);
            }
            myHandler.sendEmptyMessage(1);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            myHandler.sendEmptyMessage(2);
            super.onCancelled();
        }

    }

    /**
     * The dialog cannot be dismissed by the user and runs from 0 to 100. The notification uses id
     * 100, the same id the handler updates and cancels, and tapping it opens mContext's own class
     * again.
     */
    private void initView() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(R.string.file_download_title);
        mProgressDialog.setMessage(mContext.getString(R.string.wait_ing));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();

        mNotification = new Notification();
        mNotification.icon = R.drawable.notify_newmsg;
        mNotification.iconLevel = 1;
        mNotification.tickerText = mContext
                .getString(R.string.app_download_title);
        mContentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notify_update);
        mContentView.setTextViewText(R.id.notifi_text, mContext
                .getString(R.string.file_download_ing));
        mContentView.setProgressBar(R.id.notify_progress, 100, iProgress,
                false);
        mNotification.contentView = mContentView;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(mContext, mContext.getClass());
        PendingIntent mPendingIntent = PendingIntent
                .getActivity(mContext, 0, intent, 0);
        mNotification.contentIntent = mPendingIntent;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(100, mNotification);
    }


    /**
     * True from the moment the update prompt appears until it is dismissed or the download
     * finishes and install begins; it stays true after a failed download.
     */
    public boolean isShow() {
        return isShow;
    }
}
