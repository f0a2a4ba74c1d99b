/*
 * Downloads an APK over HTTP into the external storage root on a background thread, reporting to
 * an UpdateManager. onPreExecute has the manager show its dialog and notification, and downloadApk
 * streams the body into a file named by manager.fileName while publishing percent progress.
 * onPostExecute turns the outcome into a handler message: 0 for success, which leads to install,
 * or 3 for failure; onCancelled sends 2. The manager's progress, progressDialog, fileName and
 * handler are shared state that this task reads and writes.
 */
package com.quavovo.view;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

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

/***
 * @ClassName: ApkDownloadTask 
 * @Description: APK文件的下载线程
 *
 */
class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    
    final UpdateManager manager;
    /**
     * Holds the outcome: "update_succ" marks success and null marks any failure. onDownloadResult
     * also reads it.
     */
    String result = null;
    
    ApkDownloadTask(UpdateManager manager) {
        this.manager = manager;
    }
    
    @Override
    protected void onPreExecute() {
        //显示进度
    	manager.showDownloadProgress();
        super.onPreExecute();
    }
    
    @Override
    protected String doInBackground(String... params) {
        return downloadApk(params);
    }
    
    @Override
    protected void onPostExecute(String result) {
        onDownloadResult(result);
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }
    
    /**
     * Runs on the worker thread, and params[0] must be the URL. A non-200 status, a
     * ClientProtocolException or an IOException all give null.
     */
    protected String downloadApk(String... params) {
        String url = params[0];
        HttpClient client = new DefaultHttpClient();
        // Connect and read timeouts are both 30 seconds, given in milliseconds.
        client.getParams().setParameter("http.connection.timeout", 30000);
        client.getParams().setParameter("http.socket.timeout", 30000);
        HttpGet get = new HttpGet(url);
        InputStream in = null;
        FileOutputStream fileOutputStream = null;
        try {
            HttpResponse response = client.execute(get);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                result = null;
                return result;
            }
            HttpEntity entity = response.getEntity();
            // Can be negative when the server sends no length; the file is then still written, but
            // no progress is computed.
            long length = entity.getContentLength();
            in = entity.getContent();
            
            if (in != null) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        manager.fileName);
                fileOutputStream = new FileOutputStream(file);
                
                byte[] buffer = new byte[1024];
                int charCount = 0;
                float percent;
                float downloadTotal = 0.0f;
                while ((charCount = in.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, charCount);
                    downloadTotal += charCount;
                    // Example: with a length of 200000, after ten 1024-byte reads downloadTotal is
                    // 10240, percent is 0.0512 and progress is 5, which is published. Only
                    // multiples of 5 are published, and the same value can be published for
                    // several reads in a row.
                    if (length > 0) {
                        percent = downloadTotal / length;
                        manager.progress = (int)(percent * 100);
                        // Progress is published only while the dialog is on screen.
                        if (manager.progressDialog != null
                                && manager.progressDialog.isShowing()) {
                            // 更新进度(每更新5%才触发进度更新)
                            if (manager.progress % 5 == 0) {
                                this.publishProgress(manager.progress);
                            }
                        }
                    }
                }
            }
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            result = "update_succ";
        } catch (ClientProtocolException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        } finally {
            // The finally block closes both streams and shuts down the client's connections on
            // every path, including the early return for a non-200 status.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            client.getConnectionManager().shutdown();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
    
    /**
     * Success posts 0 to the manager's handler; otherwise 3 is posted when the task's stored
     * result is empty.
     */
    protected void onDownloadResult(String result) {
        if ("update_succ".equals(result)) {
            // 下载ok
            manager.handler.sendEmptyMessage(0);
        } else if (TextUtils.isEmpty(this.result)) {
            // 下载失败
            manager.handler.sendEmptyMessage(3);
        }
        super.onPostExecute(result);
    }
    
    /**
     * Runs on the UI thread and moves the dialog's bar to the published percent.
     */
    protected void onDownloadProgress(Integer... values) {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.setProgress(values[0]);
        }
        super.onProgressUpdate(values);
    }
    
    @Override
    protected void onCancelled() {
        // Message 2 makes the handler cancel the progress dialog.
        manager.handler.sendEmptyMessage(2);
        super.onCancelled();
    }
}
