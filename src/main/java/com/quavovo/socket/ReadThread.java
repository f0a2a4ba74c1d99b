/*
 * Runs the receiving side of the socket. Each pass makes sure the shared SocketManager has a
 * connection, reads one length-prefixed frame and parses it into a Packet. The loop keeps going
 * only while the manager is running and this thread's name still equals
 * SocketManager.readThreadName, so renaming the threads retires old readers. A kickout packet
 * clears the manager's running flag, which ends this loop and the writer's loop on their next
 * check. Failed reads close the streams and retry. Timeouts and lost connections post a
 * connection-lost event and may reset the manager.
 */
package com.quavovo.socket;

import android.text.TextUtils;

import com.quavovo.socket.message.KickoutPacket;
import com.quavovo.socket.message.Packet;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

class ReadThread extends Thread {

	final SocketManager manager;

	public ReadThread(SocketManager manager, String name) {
		super(name);
		this.manager = manager;
		// Construction clears the shared error counter, so the back-off in sleepOnError starts
		// from zero.
		SocketManager.errorCount = 0;

	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192 and returns null if any chunk comes up
	 * short. A length of 0 gives an empty array. For example, a length of 10000 reads 8192 bytes
	 * and then 1808.
	 */
	private byte[] readPayload(int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int remaining = length;
		while (remaining > 0) {
			byte[] part = new byte[Math.min(remaining, 8192)];
			if (!manager.readFully(part)) {
				return null;
			}
			out.write(part, 0, part.length);
			remaining -= part.length;
		}
		return out.toByteArray();
	}

	@Override
	public void run() {
		while (manager.running && TextUtils.equals(getName(), SocketManager.readThreadName)) {
			try {
				int code = manager.openConnection();
				if (code != 0) {
					manager.sleepOnError();
					continue;
				}

				CustomBase.debug("socket", "size="+ SocketManager.messageQueue.size());
				CustomBase.debug("socket", "mName="+ SocketManager.readThreadName);

				byte[] headBuffer = new byte[4];
				if (manager.readFully(headBuffer) && TextUtils.equals(getName(), SocketManager.readThreadName)) {
					// The header counts its own 4 bytes, so 4 is subtracted. A header of 4 gives
					// an empty body, and anything below 4 gives no body, which closes the streams.
					int headlen = StringUtils.bytesToInt(headBuffer) - 4;
					CustomBase.info("socket", "@@@@@reponse len: " + headlen);
					byte[] infoBuffer = headlen >= 0 ? readPayload(headlen) : null;

					if (infoBuffer != null && TextUtils.equals(getName(), SocketManager.readThreadName)) {
						Packet packet = Packet.fromBytes(infoBuffer);
						if (packet instanceof KickoutPacket) {
							CustomBase.errorUntagged("mReadThreadName=" + SocketManager.readThreadName);
						}
						packet.parseReceived(infoBuffer);
						int result = packet.resultCode;
						if (packet instanceof KickoutPacket) {
							manager.running = false;
						}
						CustomBase.debug("socket", "result = " + result);

					} else {

						manager.closeStreams();
					}

				} else {

					manager.closeStreams();
				}

			} catch (IOException e) {

				CustomBase.error("socket", "111,"+e.toString());
				// A read timeout posts connection lost. If the session was never validated, the
				// loop retries; otherwise it falls through to reset and the thread ends.
				if(e instanceof  SocketTimeoutException){
					SocketManager.postConnectionLost();
					if (!this.manager.validated) {
						continue;
					}
				}else if (!TextUtils.equals("java.net.SocketException: recvfrom failed: ETIMEDOUT (Connection timed out)", e.toString())) {
					manager.closeStreams();
					manager.socket = null;
					continue;
				}

				manager.reset();

				break;
			} catch (Exception e) {
				e.printStackTrace();

				CustomBase.error("socket", "12," + e.toString() );
				manager.closeStreams();

				continue;
			}
		}
	}
}
