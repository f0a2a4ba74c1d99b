/*
 * Handles download requests from a web view on the resources screen. It URL-decodes the link,
 * pulls the resid, file and checkstr parameters from it, and builds an attachment whose size is
 * the content length the web view reports.
 */
package com.quavovo.activity;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class GroupResDownloadListener implements DownloadListener {

	final GroupResActivity activity;
	
	GroupResDownloadListener(GroupResActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long l) {
		try {
			// Decoding first means the parameter values are matched and used in their decoded
			// form.
			String decodeUrl = URLDecoder.decode(url, "UTF-8");
			String resId = GroupResActivity.extractParam(decodeUrl, "resid=");
			String fileName = GroupResActivity.extractParam(decodeUrl, "file=");
			String checkStr = GroupResActivity.extractParam(decodeUrl,
					"checkstr=");
			// checkstr may be empty; only a missing file name or resource id stops the download.
			if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(resId)) {
				return;
			}
			AttachmentFile attachmentFile = new AttachmentFile(resId, fileName,
					checkStr);
			attachmentFile.setSize(l);
			// open a file that is already downloaded, otherwise fetch it
			if (attachmentFile.getFile().exists()) {
				FileUtils.openFile(attachmentFile.getFile());
			} else {
				TaskDispatcher
						.runAttachmentRequest(activity, attachmentFile);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so in practice this branch only
			// prints the stack trace.
			e.printStackTrace();
		}
	}

}
