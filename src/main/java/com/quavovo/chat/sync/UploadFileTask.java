/*
 * Uploads an attachment's local file by POSTing its bytes from a resume offset, reporting progress
 * along the way. It returns a ResultItem holding a status code and a response header value. It
 * relies on FetchFileInfoTask having set attachment.folder, which is sent as resid, and
 * attachment.timestamp, which is both startpos and the seek offset. type is 0 on HTTP 200 and the
 * HTTP status otherwise. It is -80001 when the file is missing or any exception occurs.
 */
package com.quavovo.chat.sync;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.ResultItem;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.core.TaskEventListener;

import java.io.DataOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

import com.melmerix.util.ssl.AllowAllHostnameVerifier;
import com.melmerix.util.ssl.SslHelper;
import com.melmerix.util.ssl.TrustAllManager;

public class UploadFileTask extends JsonRequestTask{

	private long transferred;
	
	private AttachmentFile attachment;
	
	private long fileSize;
	
	/**
	 * This is the default path; the constructor's argument replaces it even when that argument is
	 * null.
	 */
	private String url = ServerCommands.uploadMi;
	
	public UploadFileTask(String url, AttachmentFile attachment) {
		transferred = 0;
		fileSize = 0;
		this.attachment = attachment;
		this.url = url;
		
		// fileSize is read once here and serves as the progress total and as the completion test.
		fileSize = attachment.getFileLength();
	}
	@Override
	public void buildParams() {
	}

	public ResultItem uploadFile(TaskEventListener observer) {
		ResultItem ret = new ResultItem();
		ret.type = -80001;
		if (attachment.getFile().exists()) {
			try {
				StringBuilder tmp = new StringBuilder();
				tmp.append(getBaseUrl());
				tmp.append("?resid=");
				tmp.append(attachment.folder);
				tmp.append("&startpos=");
				tmp.append(attachment.timestamp);
				tmp.append("&from=");
				tmp.append(attachment.flag);

				String httpUrl = tmp.toString();
				URL url = new URL(httpUrl);
				HttpURLConnection con = null;
				if (httpUrl.startsWith("https")) {
					// Unlike the download, this installs the new context's socket factory as the
					// process-wide default for HttpsURLConnection.
					SslHelper.sslContext = SSLContext.getInstance("TLS");
					SslHelper.sslContext.init(null, null, new java.security.SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(SslHelper.sslContext.getSocketFactory());
					con = (HttpsURLConnection) url.openConnection();
					try {
						if (SslHelper.sslContext == null) {
							SslHelper.sslContext = SSLContext.getInstance("SSL");
							SslHelper.sslContext.init(null, null, new java.security.SecureRandom());
						} 
					} catch (Exception e) {
						
					}					
					((HttpsURLConnection)con).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
				} else {
					con = (HttpURLConnection) url.openConnection();
				}
				
				con.setDoOutput(true);
				con.setDoInput(true);
				// Chunked streaming sends the body without a declared length, in chunks of 1 MB.
				con.setChunkedStreamingMode(1024*1024);
				con.setRequestMethod("POST");
				// The stored session value is sent as the Cookie header only when it is non-empty.
				String cookie = QuavovoApplication.getStoreValue();
				if (!TextUtils.isEmpty(cookie)) {
					con.setRequestProperty("Cookie", cookie);
				}
				con.setRequestProperty("connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Transfer-Encoding", "chunked");
				con.setRequestProperty("Content-Type","application/octet-stream;");

				DataOutputStream dos = null;
				try {
					// Any failure while opening the output stream is rethrown to the outer catch,
					// which returns -80001.
					dos = new DataOutputStream(con.getOutputStream());

				} catch (Exception e) {
					throw e;
					
				}
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(attachment.getFile(), "r");
					// Reading starts at the server's startpos. For example, a 10,000-byte file
					// with startpos 4,000 sends 6,000 bytes, and progress begins at 4,000.
					raf.seek(attachment.timestamp);
					transferred = attachment.timestamp;

					long bytesRead = 0;
					byte[] bytes = new byte[1024*4];
					while (!((bytesRead = raf.read(bytes)) == -1)) {
						dos.write(bytes, 0, (int) bytesRead);
						transferred += bytesRead;
						// Progress is reported for each chunk except the one that reaches fileSize
						// exactly. That final update is sent only after the response code is read,
						// so listeners see completion only once the server has answered.
						if (transferred != fileSize)
							observer.onUpdate((int)transferred, (int)fileSize);
						dos.flush();
					}
				} finally {
					if (raf != null) {
						raf.close();
					}
					dos.close();
				}
				int statusCode = con.getResponseCode();
				if (transferred == fileSize) {
					observer.onUpdate((int)transferred, (int)fileSize);
				}

				if (statusCode != 200) {
					ret.type = statusCode;
				} else {
					ret.type = 0;
				}
				// The QuavovoSpace response header is returned as value whatever the status code.
				ret.value = con.getHeaderField("QuavovoSpace");
			} catch (Exception e) {				
				e.printStackTrace();
				ret.type = -80001;
			}
		}
		
		return ret;
	}
	
	@Override
	public String getPath() {
		return url;
	}
	
	@Override
	public Object parseBody(JSONObject json) {
		return null;
	}
	
}
