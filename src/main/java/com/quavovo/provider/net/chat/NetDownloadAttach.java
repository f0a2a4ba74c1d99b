/*
 * Downloads an attachment by resource id over HTTP GET and streams the body into the attachment's
 * local file. It then checks the file against the attachment's check string and passes it to the
 * media scanner. Parameters travel in the query string built in excute, so paramToJSON adds
 * nothing and parseReturnValue returns null. excute returns 0 on success, -40002 when the check
 * fails, -10008 on an EOFException and -10001 on any other exception. Each failure case deletes
 * the partial or bad file.
 */
package com.quavovo.provider.net.chat;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Attach;
import com.quavovo.entity.MIMEType;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.IUpdate;
import com.quavovo.util.LogUtil;
import com.quavovo.util.MediaScanner;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载聊天/名片等中的附件
 * 
 *
 */
public class NetDownloadAttach extends DataProviderNet{
	private Attach attach;
	
	public NetDownloadAttach(Attach attach){
		this.attach = attach;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
	}

	@Override
	public int excute(IUpdate iUpdate) {
		int errCode = 0;
		HttpURLConnection conn = null;
		DataInputStream in = null;
		FileOutputStream out = null;
		try {
			// startpos is fixed at 0, and FileOutputStream truncates the target, so each download
			// rewrites the whole file from the first byte.
			String action = getExcuteURL() + "?resid=" + this.attach.sResId + "&startpos=0&from=1";
			URL url = new URL(action);// 创建URL
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setChunkedStreamingMode(1024*1024);
			conn.setRequestMethod("GET");
			// 设置Cookie
			String JSESSIONID = QuavovoApplication.getSessionID();
			// The session cookie is attached only when a session id exists; otherwise the request
			// goes without one.
			if(!TextUtils.isEmpty(JSESSIONID)) {
				conn.setRequestProperty("Cookie", JSESSIONID);
			}
			conn.setRequestProperty("connection", "Keep-Alive");// 维持长连接
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/octet-stream;");
			System.setProperty("http.keepAlive", "false");
			
			// 获取URLConnection对象对应的输入流
			in = new DataInputStream(conn.getInputStream());
			out = new FileOutputStream(this.attach.getFile());
			byte bufferOut[] = new byte[4096];
			int bytes; // 记录读取的字节数
			// Copies in 4096-byte chunks until read returns -1 at end of stream, flushing each
			// chunk as it is written.
			while ((bytes = in.read(bufferOut)) != -1) {
				out.write(bufferOut, 0, bytes);
				out.flush();
			}
			bufferOut = null;
			in.close();
			out.close();
			
			//校验文件
			boolean isRight = attach.compareCheckstr();
			if(isRight){
				errCode = 0;
			}else{
				errCode = -40002; // 校验失败
			}
			
			MediaScanner mediaScanner = new MediaScanner(QuavovoApplication.getContext());
			mediaScanner.scanFile(attach.getFilePath(), MIMEType.getMIMEType(attach.getFile()));
		} catch (EOFException e) {
			errCode = -10008;
			// An EOFException gets its own code, -10008, and drops the incomplete file.
			if(this.attach.getFile().exists()) {
				this.attach.getFile().delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			errCode = -10001;
			
			LogUtil.e("-----------------------" + e.toString());
			//下载文件出现异常时，删除文件
			if(this.attach.getFile().exists()) {
				this.attach.getFile().delete();
			}
		} finally {
		    // The streams are closed again here so they are released when an exception skipped the
		    // closes in the try block; errors from a second close are ignored.
		    if(in != null) { try { in.close(); } catch (Exception e) { } }
		    if(out != null) { try { out.close(); } catch (Exception e) { } }
		    if(conn != null) { conn.disconnect(); }
		    // A failed check leaves a complete but wrong file, so it is deleted here once the
		    // streams are closed.
		    if(errCode == -40002) {
		        if(this.attach.getFile().exists()) {
	                this.attach.getFile().delete();
	            }
		    }
		}

		return errCode;
	}
	
	@Override
    public Object parseReturnValue(JSONObject jobj) throws JSONException {
		return null;
	}
	
	@Override
	public String getAction() {
		return EMServerAction.DOWNLOAD_MI;
	}
	

}
