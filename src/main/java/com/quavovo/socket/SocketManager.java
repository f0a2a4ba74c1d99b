/*
 * Owns one client connection to the message server. It opens a plain or TLS socket from a host
 * with an optional scheme prefix, logs in, and shares the streams with a reader thread and a
 * writer thread. Outgoing packets pass through the static queue, whose monitor is also the lock
 * and wait/notify signal between enqueue, reset and WriteThread. Thread names are kept statically
 * and regenerated on reset, so threads whose names no longer match exit. Connection failures set
 * errorCode to -80009 and raise errorCount, which drives the exponential sleep in sleepOnError.
 */
package com.quavovo.socket;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.melmerix.net.ssl.AppTrustManager;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.event.payload.ClearEvent;
import com.quavovo.event.payload.ResumeEvent;
import com.quavovo.event.payload.MarkerEvent;
import com.quavovo.socket.message.HeartbeatPacket;
import com.quavovo.socket.message.LoginPacket;
import com.quavovo.socket.message.Packet;
import com.quavovo.socket.message.SyncPacket;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import de.greenrobot.event.EventBus;

public class SocketManager {

	String host;
	int port;
	int userId;
	Context context;

	Socket socket;
	InputStream inputStream;
	OutputStream outputStream;

	/**
	 * Static and shared by every manager, so packets queued before a reconnect are still there for
	 * the next writer.
	 */
	static LinkedBlockingQueue<Packet> messageQueue = new LinkedBlockingQueue<Packet>();
	/**
	 * Set when validate finds the same server and user on a live socket. ReadThread uses it to
	 * decide whether a timeout retries or resets.
	 */
	volatile boolean validated = false;
	/**
	 * A reader keeps looping only while its name equals this value. It is volatile so that a
	 * rename in refreshThreadNames is seen by running threads.
	 */
	static volatile String readThreadName;

	static volatile String writeThreadName;

	public static String pendingKey = "";
	/**
	 * Counts consecutive connection failures. It goes back to 0 on a successful open, whenever a
	 * new thread is built, and when enqueue sees -80009.
	 */
	static int errorCount = 0;
	/**
	 * Status reported to callers of enqueue: 0 means usable, -80003 means no network, and -80009
	 * means the connection failed or was closed.
	 */
	public static int errorCode = 0;
	WriteThread writeThread;
	ReadThread readThread;
	volatile boolean running = true;

	/**
	 * Stores the target, resets the shared state, renames the threads and starts StartTask, so the
	 * constructor returns before any connection exists.
	 */
	public SocketManager(Context context, String host, int port, int userId) {
		this.host = host;
		this.port = port;
		this.userId = userId;
		this.context = context;
		pendingKey = "";
		running = true;
		errorCount = 0;

		refreshThreadNames();
		CustomBase.trace("socket", "******SocketManager new");

		new StartTask(SocketManager.this).execute();
	}

	protected void refreshThreadNames() {
		CustomBase.trace("socket", "##### WriteName=" + writeThreadName);
		CustomBase.trace("socket", "##### ReadThreadName=" + readThreadName);

		// Both names embed the current millisecond time, so each refresh produces new names unless
		// two refreshes fall in the same millisecond.
		writeThreadName = "mi w*," + System.currentTimeMillis();
		readThreadName = "mi r#," + System.currentTimeMillis();
		CustomBase.trace("socket", "***** mWriteThreadName=" + writeThreadName);
		CustomBase.trace("socket", "***** mReadThreadName=" + readThreadName);
	}

	/**
	 * Retries openConnection until it returns 0 or running turns false. It returns 0 in both
	 * cases. A -20000 result retries immediately; any other failure sleeps first.
	 */
	final int connectLoop() {
		CustomBase.debug("socket", "******start 1111");
		while (running) {
			int code = openConnection();
			if (code == 0) {
				CustomBase.debug("socket", "******start true");
				break;
			} else {
				// -20000 retries without the error back-off
				if (code != -20000)
				{
					CustomBase.debug("socket", "******start false");
					sleepOnError();
				}
			}
		}

		CustomBase.debug("socket", "******start 9999");
		return 0;
	}

	/**
	 * Rejects the packet and returns errorCode when the network is down or an earlier error is
	 * still set. A toast appears only for -80009 and only for packets that are not SyncPacket.
	 * Every rejection clears pending tasks and posts ClearEvent. Otherwise the packet is queued,
	 * the writer is woken and 0 is returned; an interrupted put returns -1.
	 */
	public static int enqueue(Packet packet) {
		if (!QuavovoApplication.isNetworkAvailable()) {
			// Once set, -80003 stays until a successful openConnection or a validated connect
			// clears it.
			errorCode = -80003;
		}
		if (errorCode != 0) {
			if (!(packet instanceof SyncPacket)) {
				if (errorCode == -80009) {
					CustomToast
							.makeCustomText(
									QuavovoApplication.getAppContext(),
									ErrorMessageManager.getInstance()
											.getErrorMessage(errorCode),
									Toast.LENGTH_SHORT).show();
				}
			}

			if (errorCode == -80009) {
				// Zeroing errorCount makes the next sleepOnError return without waiting.
				errorCount = 0;
			}
			postServerError();
			return errorCode;
		}
		int code = 0;

		// The queue's monitor is held so that notify is legal and the writer cannot miss the
		// wake-up between its poll and its wait.
		synchronized (messageQueue) {
			try {
				messageQueue.put(packet);
				// wakes the write thread waiting on the queue
				messageQueue.notify();

				CustomBase.debug("socket", "mMessageQueue size="+ messageQueue.size());
			} catch (InterruptedException e) {
				code = -1;
			}
		}

		return code;
	}

	/**
	 * Sends a heartbeat, and sends the login only if the heartbeat returned 0. It returns the
	 * first non-zero result, or 0.
	 */
	public int login() {

		int result = sendAndReceive(new HeartbeatPacket());

		if (result == 0) {
			result = sendAndReceive(new LoginPacket());
		}

		return result;
	}

	/**
	 * Writes one packet and reads its reply on the caller's thread. The packet parses its own
	 * reply and its resultCode is returned. Encoding, IO or framing failures return -1.
	 */
	public int sendAndReceive(Packet packet) {
		int code = -1;

		try {
			byte[] isoBytes = packet.toBytes();
			if (isoBytes == null) {
				return code;
			}

			outputStream.write(isoBytes);
			outputStream.flush();

			// the 4-byte header holds the total length, header included
			byte[] headBuffer = new byte[4];
			if (readFully(headBuffer)) {
				int headlen = StringUtils.bytesToInt(headBuffer);
				// A header below 4 is treated as malformed and leaves the code at -1. Exactly 4
				// parses an empty body.
				if (headlen >= 4) {
					byte[] infoBuffer = readPayload(headlen - 4);
					if (infoBuffer != null) {

						packet.parseReceived(infoBuffer);
						code = packet.resultCode;
						CustomBase.debug("socket", "result = " + code);

					}
				}
			}

		} catch (Exception e) {
			// any failure leaves code at -1
		}

		CustomBase.trace("socket", "action =" + packet.action + ",result =" + code
				+ ",readName = " + readThreadName);

		return code;
	}

	/**
	 * Uses the same chunked read as ReadThread: at most 8192 bytes per readFully call, and null
	 * when a chunk comes up short.
	 */
	private byte[] readPayload(int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int remaining = length;
		while (remaining > 0) {
			byte[] part = new byte[Math.min(remaining, 8192)];
			if (!readFully(part)) {
				return null;
			}
			out.write(part, 0, part.length);
			remaining -= part.length;
		}
		return out.toByteArray();
	}

	/**
	 * Returns 1 when host, port or user differ. Returns 2 when they match but the socket or a
	 * thread is down. Returns 0 when the connection is live; in that case it first queues a
	 * SyncPacket and marks the session validated.
	 */
	public int validate(String host, int port, int userId) {
		CustomBase.info("socket", ">>>>>>>>isSocketValid");
		int code = 1;
		if (host.equals(this.host) && port == this.port
				&& userId == this.userId) {
			if (!isActive()) {
				CustomBase.info("socket", ">>>>>>>>isSocketValid false 2");
				code = 2;
			} else {
				enqueue(new SyncPacket());
				validated = true;
				code = 0;
				CustomBase.info("socket", ">>>>>>>>isSocketValid true");
			}
		} else {
			CustomBase.info("socket", ">>>>>>>>isSocketValid false 1");
		}
		return code;
	}

	/**
	 * The socket must be open and connected, and both threads must exist and be alive; a thread
	 * not yet created counts as inactive.
	 */
	final boolean isActive() {
		return socket != null && !socket.isClosed() && socket.isConnected()
				&& this.readThread != null && this.readThread.isAlive()
				&& this.writeThread != null && this.writeThread.isAlive();
	}

	/**
	 * Each stream is set to null only if its close succeeds. errorCode becomes -80009 only when an
	 * open socket was actually closed, so a second call leaves errorCode alone.
	 */
	final void closeStreams() {
		if (inputStream != null) {
			try {
				inputStream.close();
				inputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (outputStream != null) {
			try {
				outputStream.close();
				outputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (socket != null && !socket.isClosed()) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			errorCode = -80009;
			socket = null;
		}

	}

	/**
	 * Holds the queue lock so the notify wakes a writer blocked in wait. That writer then sees
	 * running false or a changed name and exits.
	 */
	final void reset() {
		synchronized (messageQueue) {
			clearState();
			closeStreams();
			messageQueue.notify();
		}
	}

	private void clearState() {
		// Acts only while some state is still set, so a repeated call does nothing. It stops both
		// loops, forgets the target, renames the threads so the current ones exit, and posts
		// connection lost.
		if (running || validated || !TextUtils.isEmpty(host) || port != 0
				|| userId != 0) {
			running = false;
			validated = false;
			host = "";
			port = 0;
			userId = 0;
			refreshThreadNames();
			pendingKey = "";
			postConnectionLost();
		}
	}

	/**
	 * Clears the state at once. StopTask then closes the socket in the background, but only when
	 * force is true or the connection is already inactive.
	 */
	public void stop(boolean force) {

		CustomBase.error("socket", "#### 11 stopSocketTask=" + force);
		clearState();
		new StopTask(SocketManager.this).execute(force);

	}

	/**
	 * Synchronized because StartTask and both threads call it. A socket that is still connected
	 * skips login and returns 0. Any failure closes the socket, returns -1 (or -20000 when login
	 * gave it) and sets errorCode to -80009.
	 */
	final synchronized int openConnection() {
		int sumcode = 0;

		try {
			// A socket that is already open skips both connect and login, so callers after the
			// first pass straight through.
			if (socket == null || !socket.isConnected() || socket.isClosed()) {
				String tempHost = host;
				if (host.startsWith("msgs://")) {
					String ip = host.replace("msgs://", "");
					CustomBase.trace("socket", "ip=" + ip + ",port=" + port);
					SSLContext sslContext = SSLContext.getInstance("TLS");

					sslContext.init(
							null,
							new TrustManager[] { new AppTrustManager() },
							null);

					SSLSocketFactory sslFactory = sslContext
							.getSocketFactory();

					logCipherSuites(sslFactory);

					socket = sslFactory.createSocket(ip, port);
					logSocketInfo((SSLSocket)socket);
				} else {
					if (host.startsWith("msg://")) {
						tempHost = host.replace("msg://", "");
					}
					socket = new Socket(tempHost, port);
				}

				if (socket != null && socket.isConnected()
						&& !socket.isClosed()) {
					inputStream = socket.getInputStream();
					outputStream = socket.getOutputStream();

					socket.setKeepAlive(true);
					// After 160 seconds without data, a read throws SocketTimeoutException, which
					// ReadThread handles.
					socket.setSoTimeout(160000);

					sumcode = login();

					// SocketService answers MarkerEvent by running task 100.
					if (sumcode == -20000) {
						EventBus.getDefault().post(new MarkerEvent());
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCount++;
			socket = null;
		}
		if (sumcode == 0 && socket != null && socket.isConnected()
				&& !socket.isClosed()) {
			errorCount = 0;
			errorCode = 0;
		} else {
			// From the fourth consecutive failure onward, each failure also posts ResumeEvent.
			if (errorCount >= 4) {
				EventBus.getDefault().post(new ResumeEvent());
			}
			closeStreams();
			if (sumcode != -20000) {
				sumcode = -1;
			}
			errorCode = -80009;
		}
		return sumcode;
	}

	private void logCipherSuites(SSLSocketFactory sslFactory) {
        String[] suites = sslFactory.getSupportedCipherSuites();

        StringBuffer list = new StringBuffer();
        for (String suite : suites) {
        	list.append(suite).append(",");
        	list.append(",");
        }
        
        CustomBase.info("socket", "@@@@@@" + list);
    }

	/**
	 * Loops until the buffer is full. A read of -1 counts as end of stream, and the fifth such
	 * read gives up and returns false. The keep-alive and timeout are reapplied on each pass. A
	 * read timeout propagates as an exception.
	 */
	boolean readFully(byte[] buffer) throws IOException {
		int offset = 0;
		int length = buffer.length;
		boolean result = false;
		int repeatTime = 0;

		while (offset != length) {

			socket.setKeepAlive(true);
			socket.setSoTimeout(160000);

			int size = inputStream.read(buffer, offset, length - offset);
			CustomBase.debug("socket", "readStream size=" + size);
			if (size != -1) {
				offset += size;
			} else {
				// gives up after repeated end-of-stream reads
				if (repeatTime++ > 3) {
					break;
				}
			}
		}

		if (offset == length) {
			result = true;
		}

		return result;
	}

	private void logSocketInfo(SSLSocket sslSocket) {

		CustomBase.info("socket", "Socket class: " + sslSocket.getClass());
		CustomBase.info("socket", "   Remote address = "
				+ sslSocket.getInetAddress().toString());
		CustomBase.info("socket", "   Remote port = " + sslSocket.getPort());
		CustomBase.info("socket", "   Local socket address = "
				+ sslSocket.getLocalSocketAddress().toString());
		CustomBase.info("socket", "   Local address = "
				+ sslSocket.getLocalAddress().toString());
		CustomBase.info("socket", "   Local port = " + sslSocket.getLocalPort());
		CustomBase.info("socket", "   Need client authentication = "
				+ sslSocket.getNeedClientAuth());
		SSLSession session = sslSocket.getSession();
		CustomBase.info("socket", "   Cipher suite = " + session.getCipherSuite());
		CustomBase.info("socket", "   Protocol = " + session.getProtocol());
	}

	final void sleepOnError() {

		// back-off: 2^min(errorCount, 4) sleeps of 12 seconds each
		int cappedErrorCount = errorCount < 4 ? errorCount : 4;
		// With errorCount 2 this waits 4 × 12 s = 48 s, and at 4 or more it waits 16 × 12 s = 192
		// s; at 0 it returns at once. An interrupted sleep is repeated and not counted.
		for (int i = 0; i < Math.pow(2, cappedErrorCount) && errorCount > 0;) {
			try {
				Thread.sleep(12000);
				CustomBase.verbose("socket", "   sleepByErrorCount = " + i);
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Package-visible so ReadThread can call it on a timeout. It clears pending database tasks and
	 * posts ResumeEvent.
	 */
	static void postConnectionLost() {
		QuavovoApplication.getDatabase().clearPendingTasks();;
		EventBus.getDefault().post(new ResumeEvent());
	}

	/**
	 * Called when enqueue rejects a packet. It posts ClearEvent rather than ResumeEvent.
	 */
	private static void postServerError() {
		QuavovoApplication.getDatabase().clearPendingTasks();
		EventBus.getDefault().post(new ClearEvent());
	}

}
