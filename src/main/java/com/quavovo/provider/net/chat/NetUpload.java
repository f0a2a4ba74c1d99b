/*
 * Uploads an attachment's local file by HTTP POST, starting at the byte offset held in the
 * attachment. The resource id and offset come from an earlier NetUploadChatFile call and travel in
 * the query string. For that reason paramToJSON adds nothing and parseReturnValue returns null.
 * excute returns 0 once all bytes are written and -10001 otherwise.
 */
package com.quavovo.provider.net.chat;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Attach;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.IUpdate;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传聊天/名片等中的附件
 * 
 *
 */
public class NetUpload extends DataProviderNet {

	private Attach mAttach;

	private static String COOKIE = "Set-Cookie";

	public NetUpload(Attach attach) {
		mAttach = attach;
	}

	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public int excute(IUpdate iUpdate) {
		// Starts as the failure code, so a missing local file returns -10001 without opening a
		// connection.
		int errorCode = -10001;
		if (mAttach.getFile().exists()) {
			HttpURLConnection conn = null;
			DataOutputStream out = null;
			RandomAccessFile in = null;
			try {
				String action = getExcuteURL() + "?resid=" + mAttach.sResId
						+ "&startpos=" + mAttach.startpos + "&from=" + 1;
				URL url = new URL(action);// 创建URL
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setChunkedStreamingMode(1024*1024);
				conn.setRequestMethod("POST");
				// 设置Cookie
				String JSESSIONID = QuavovoApplication.getSessionID();
				if(!TextUtils.isEmpty(JSESSIONID)) {
					conn.setRequestProperty("Cookie", JSESSIONID);
				}
				conn.setRequestProperty("connection", "Keep-Alive");// 维持长连接
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", "application/octet-stream;");

				out = new DataOutputStream(conn.getOutputStream());
				in = new RandomAccessFile(mAttach.getFile(),"r");
				// Skips the first startpos bytes: with startpos 8192 and a 20000-byte file, 11808
				// bytes are sent.
				in.seek(mAttach.startpos);
				byte bufferOut[] = new byte[4096];
				int bytes; // 记录读取的字节数
				// Sends the rest in 4096-byte chunks, flushing each, until read returns -1.
				while ((bytes = in.read(bufferOut)) != -1) {
					out.write(bufferOut, 0, bytes);
					out.flush();
				}

				in.close();
				out.close();
				// Success is set only after every chunk is written and both streams are closed.
				errorCode = 0;
			} catch (Exception e) {
				errorCode = -10001;
				e.printStackTrace();
				// On failure the streams and connection are released here; close errors are
				// printed, not rethrown.
				closeQuietly(in);
				closeQuietly(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
		return errorCode;
	}

	/**
	 * Ignores null, so it can be called on streams that were never opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public String getAction() {
		return EMServerAction.UPLOAD_MI;
	}
}
