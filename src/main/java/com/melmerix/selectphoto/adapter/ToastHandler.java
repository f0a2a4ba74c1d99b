/*
 * Shows the selection-limit toast when message 0 arrives, formatting the adapter's maxCountMessage
 * with maxCount. Other message codes are ignored.
 */
package com.melmerix.selectphoto.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {

    final ImageGridAdapter adapter;

	ToastHandler(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(adapter.context, String.format(adapter.maxCountMessage, adapter.maxCount), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
