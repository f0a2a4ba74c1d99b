/*
 * Downloads an attachment into its local file over HTTP or HTTPS, resuming from the file's current
 * length, and reports progress to a listener. The constructor stores the attachment and an
 * optional path. handleResult builds the request URL from the base URL, the attachment's folder
 * value and the resume offset. It streams the body into the file at that offset and then verifies
 * the checksum: a mismatch deletes the file, and a match passes the file to the media scanner. The
 * result is 0, -84002, -80008 or -80001.
 */
package com.quavovo.chat.sync;

import android.text.TextUtils;

import com.melmerix.util.MediaScanner;
import com.melmerix.util.mime.MimeTypes;
import com.melmerix.util.ssl.AllowAllHostnameVerifier;
import com.melmerix.util.ssl.SslHelper;
import com.melmerix.util.ssl.TrustAllManager;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.core.TaskEventListener;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class DownloadFileTask extends JsonRequestTask{

	private AttachmentFile attachment;
	
	private String url;
	
	private long totalSize;	private long downloaded;
	
	/**
	 * totalSize comes from the attachment's declared size and is the total passed to onUpdate.
	 */
	public DownloadFileTask(AttachmentFile attachment, String url) {
		totalSize = 0;
		downloaded = 0;
		this.attachment = attachment;
		totalSize = attachment.getSize();
		this.url = url;
	}

	@Override
	public void buildParams() {
	}

	@Override
	public int handleResult(TaskEventListener observer) {
		int ret = 0;
		try{
			// The download is skipped only when the file already holds exactly the declared size
			// and that size is nonzero. For example, size 5000 with a file length of 2000 resumes;
			// a file length of 5000 returns 0 without any request.
			if (attachment.getFile().length() != attachment.getSize() || attachment.getSize() == 0) {
				// A partial file's length becomes both the startpos parameter and the seek offset,
				// so bytes already on disk are not fetched again.
				long startPos = attachment.getFile().length();
				StringBuilder tmp = new StringBuilder();
				tmp.append(getBaseUrl());			
				tmp.append("?resid=");
				tmp.append(attachment.folder);
				tmp.append("&startpos=");
				tmp.append(startPos);
				tmp.append("&from=1");
				String httpUrl = tmp.toString();
				
				URL url = new URL(httpUrl);
				HttpURLConnection con = null;
				if (httpUrl.startsWith("https")) {
					// A new TLS context is written into the static SslHelper field on every HTTPS
					// download and then used for this connection's socket factory.
					SslHelper.sslContext = SSLContext.getInstance("TLS");
					SslHelper.sslContext.init(null, null, new java.security.SecureRandom());
					con = (HttpsURLConnection) url.openConnection();
					((HttpsURLConnection)con).setSSLSocketFactory(SslHelper.sslContext.getSocketFactory());
					try {
						if (SslHelper.sslContext == null) {
							SslHelper.sslContext = SSLContext.getInstance("SSL");
							SslHelper.sslContext.init(null,new TrustManager[] { new TrustAllManager() },new java.security.SecureRandom());
						} 
					} catch (Exception e) {
						
					}					
					((HttpsURLConnection)con).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
				} else {
					con = (HttpURLConnection) url.openConnection();
				}
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setChunkedStreamingMode(1024*1024);
				con.setRequestMethod("GET");
				// The stored session value is sent as the Cookie header only when it is non-empty.
				String cookie = QuavovoApplication.getStoreValue();
				if (!TextUtils.isEmpty(cookie)) {
					con.setRequestProperty("Cookie", cookie);
				}
				con.setRequestProperty("connection", "Keep-Alive");
				con.setRequestProperty("Charsert", "UTF-8");
				con.setRequestProperty("Content-Type",	"application/octet-stream;");
				System.setProperty("http.keepAlive", "false");
				DataInputStream dis = new DataInputStream(con.getInputStream());
				RandomAccessFile raf = null;
				try {
					byte[] bytes = new byte[1024*4];
					long bytesRead = 0;
					// "rwd" mode writes file content synchronously. Seeking to startPos keeps the
					// earlier bytes, and because downloaded starts there, progress counts the
					// whole file rather than only this session.
					raf = new RandomAccessFile(attachment.getFile(), "rwd");
					raf.seek(startPos);
					downloaded = startPos;
					while ((bytesRead = dis.read(bytes)) != -1) {
						raf.write(bytes, 0, (int) bytesRead);
						downloaded += bytesRead;
						// Both counters are narrowed to int for the listener.
						observer.onUpdate((int)downloaded, (int)totalSize);
					}
				} finally {
					if (raf != null) {
						raf.close();
					}
					dis.close();
				}
				// The checksum is checked only after both streams are closed, so the complete file
				// is covered. Deleting the file on a mismatch means the next attempt starts from
				// offset 0 instead of resuming corrupt data.
				if (!attachment.isChecksumValid()) {
					ret = -84002;
					attachment.getFile().delete();
				} else {
					ret = 0;

					// 扫描媒体库
					MediaScanner scanner = new MediaScanner(QuavovoApplication.getAppContext());
					scanner.scanFile(attachment.getPath(), MimeTypes.getMimeType(attachment.getFile()));
				}
			}
		} catch (EOFException e) {
			// An EOFException gets its own code, separate from -80001 for every other failure.
			ret = -80008;
		} catch(Exception e){
			e.printStackTrace();
			ret = -80001;
		}

		return ret;
	}

	@Override
	public String getPath() {
		// Without an explicit url, the default download command is used as the path.
		if (url == null) {
			return ServerCommands.downloadMi;
		} else {
			return url;
		}		
	}

	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}
	
}
