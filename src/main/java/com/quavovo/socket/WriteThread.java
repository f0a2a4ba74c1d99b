/*
 * Sends queued packets. Each pass makes sure a connection exists, then, under the queue lock,
 * takes one packet and writes it, or waits on the queue until enqueue or reset calls notify. It
 * runs while the manager is running and its name matches SocketManager.writeThreadName. A write
 * failure closes the streams, and the next pass reconnects through openConnection.
 */
package com.quavovo.socket;

import android.text.TextUtils;

import com.quavovo.event.payload.WakeEvent;
import com.quavovo.socket.message.Packet;
import com.quavovo.util.CustomBase;

import de.greenrobot.event.EventBus;

class WriteThread extends Thread {

	final SocketManager manager;

	public WriteThread(SocketManager manager, String name) {
		super(name);
		this.manager = manager;
		SocketManager.errorCount = 0;
	}

	@Override
	public void run() {

		// Posted once per writer, before the first connection check.
		EventBus.getDefault().post(new WakeEvent());
		while (manager.running && TextUtils.equals(getName(), SocketManager.writeThreadName)) {
			try {
				int code = manager.openConnection();
				if (code != 0) {
					manager.sleepOnError();
					continue;
				}

				synchronized (SocketManager.messageQueue) {
					CustomBase.debug("socket", SocketManager.messageQueue.size() + "");
					CustomBase.debug("socket", "mName=" + SocketManager.writeThreadName);
					Packet packet = SocketManager.messageQueue.poll();
					if (packet != null) {

						byte[] isoBytes = packet.toBytes();
						if (isoBytes != null) {
							manager.outputStream.write(isoBytes);
							manager.outputStream.flush();
						}
					} else {
						// woken by enqueue or reset
						SocketManager.messageQueue.wait();
					}
				}

			} catch (Exception e) {
				CustomBase.error("socket", "Exception" + e.toString());

				manager.closeStreams();
				continue;
			}
		}

	}

}
