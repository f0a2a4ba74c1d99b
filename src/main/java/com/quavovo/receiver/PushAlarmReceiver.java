/*
 * Polls a push server over UDP each time the broadcast arrives, and turns the replies into one
 * status-bar notification. onReceive reads the server address, port and user number from the
 * intent extras and prepares a reusable notification template. It then starts a SocketThread that
 * keeps sending a fixed 17-byte request and parsing each reply datagram into typed messages. The
 * counts of those messages are added to static totals that are shown as text. The sync flag and
 * terminal number are kept in shared preferences so the next request resumes from them, and the
 * static reset methods zero totals and cancel notifications.
 */
package com.quavovo.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送 接收器
 * 
 * <信息发送协议 >
 * 
 * <pre>
 * <p>
 * send :
 * packet_size_4bytes     + operation_mode_1byte     + user_order_4bytes
 *      + sync_flag_4bytes + terminal_num_4bytes
 *      finish
 * 
 * recv :
 * data_size_4bytes       + sync_flag_4bytes         + msg_count_4bytes
 *      [for n times]
 *              msg_type_1byte      + from_user_id_40bytes + msg_content_15bytes
 *      finish
 * 
 * 整数均按低位在前的顺序收发
 * </p>
 * </pre>
 */
public class PushAlarmReceiver extends BroadcastReceiver {

	/**
	 * Socket read timeout in milliseconds; a receive that waits longer than 55 seconds ends with
	 * SocketTimeoutException.
	 */
	private int sleepTime = 1000 * 55;

	/**
	 * Static copy of the manager, set in initNotification, so the static reset methods can cancel
	 * notifications without an instance; it stays null until a broadcast passes the guard in
	 * onReceive.
	 */
	private static NotificationManager mStaticMessageNotificatioManager = null;

	private Intent mMessageIntent = null;
	private PendingIntent mMessagePendingIntent = null;
	/**
	 * Fixed ID, so each notify call replaces the previous notification rather than adding another.
	 */
	private int mMessageNotificationID = 1000;
	private Notification mMessageNotification = null;
	private NotificationManager mMessageNotificatioManager = null;
	private RemoteViews mContentView = null;

	private SocketThread thread;

	/**
	 * Running totals per category, shared by all receiver instances and threads; buildNotifyInfo
	 * adds to them and the reset methods zero them.
	 */
	private static int mCountSys = 0;
	private static int mCountNewMsg = 0;
	private static int mCountNewMi = 0;
	private static int mCountNewMiCompany = 0;
	private static int mCountRecognitionSucc = 0;
	private static int mCountRecognitionFail = 0;

	private String mIP = "203.0.113.10";
	private int mPORT = -1;
	private int mUserNO = -1;
	private boolean isSoundOn = false;
	private SharedPreferences preferences;
	/**
	 * Preference keys under which the last sync flag and the terminal number persist between
	 * polls.
	 */
	private static final String SYNC_FLAG = "syncFlag";
	private static final String TERMINAL_NUM = "terminalNum";
	private int syncFlag = 0;

	/**
	 * Overwritten in run() from preferences or a random draw before any request is built.
	 */
	private int terminalNum = 10086;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "ip" extra gives null and a missing "userno" gives -1, and either makes the
		// guard below skip polling; port falls back to 4321.
		mIP = intent.getStringExtra("ip");
		mPORT = intent.getIntExtra("port", 4321);
		mUserNO = intent.getIntExtra("userno", -1);
		LogUtil.d("tag", "onStartCommand,ip=" + mIP + ",port=" + mPORT + ",userId=" + mUserNO);
		// 获取默认的SharedPerferences对象
		preferences = QuavovoApplication.getContext().getSharedPreferences("melmerix", Context.MODE_PRIVATE);
		// 当前用户编号不为空时才初始化线程
		if (mUserNO != -1 && !TextUtils.isEmpty(mIP) && mPORT != -1) {

			// Must run before the thread starts, because notify() uses the intent, remote views
			// and manager created here.
			initNotification();

			// 如果线程不为空就先销毁
			if (null != thread) {
				// Closing the socket first unblocks a pending receive in the old thread before it
				// is stopped, so this receiver keeps at most one polling thread.
				thread.stopSocket();
				thread.stop();
				thread = null;
			}
			// 创建网络UDP通信线程
			thread = new SocketThread(mIP, mPORT, mUserNO);
			thread.start();
		}

	}

	/**
	 * Clears only the chat total; the whole notification is cancelled because every category
	 * shares one notification ID.
	 */
	public static void resetMsgCount() {
		mCountNewMsg = 0;
		cancelNotify();
	}

	/**
	 * Zeroes the card, company and recognition totals; mCountSys is reset by neither method.
	 */
	public static void resetMiCount() {
		mCountNewMi = 0;
		mCountNewMiCompany = 0;
		mCountRecognitionSucc = 0;
		mCountRecognitionFail = 0;
		cancelNotify();
	}

	/**
	 * 取消后台弹出消息
	 */
	private static void cancelNotify() {
		if (null != mStaticMessageNotificatioManager) {
			mStaticMessageNotificatioManager.cancelAll();
		}
	}

	/**
	 * 使用此方法需添加权限 android.permission.GET_TASKS
	 * 
	 * @return 当前显示Activity名
	 */
	private String getTopActivity() {
		// Returns the component name of the top activity in the most recent task, or null when
		// none is reported; buildNotifyInfo matches it by substring.
		ActivityManager manager = (ActivityManager) QuavovoApplication.getContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			return (runningTaskInfos.get(0).topActivity).toString();
		} else {
			return null;
		}
	}

	/**
	 * 消息通知栏
	 */
	private void initNotification() {
		// One notification object is reused; notify() later only changes its text, intent and
		// sound. FLAG_AUTO_CANCEL removes it when tapped.
		mMessageNotification = new Notification();
		mMessageNotification.icon = R.drawable.notify_newmsg;
		mMessageNotification.iconLevel = 1;
		mMessageNotification.tickerText = QuavovoApplication.getContext()
				.getString(R.string.push_svr_has_new);

		mContentView = new RemoteViews(QuavovoApplication.getContext().getPackageName(),
				R.layout.notify_bar);

		mMessageNotification.contentView = mContentView;
		mMessageNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mMessageNotificatioManager =
				(NotificationManager) QuavovoApplication.getContext().getSystemService(
						Context.NOTIFICATION_SERVICE);
		mStaticMessageNotificatioManager = mMessageNotificatioManager;

		// Tapping opens MainActivity in a new task; notify() adds the message text as an extra.
		mMessageIntent = new Intent(QuavovoApplication.getContext(), MainActivity.class);
		mMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	/**
	 * 服务器返回结果
	 */
	class MessageList {
		/**
		 * Header fields in wire order; msgList holds only the records that fit in the received
		 * bytes.
		 */
		public int dataSize;
		public int syncFlag;
		public int msgCount;
		public ArrayList<Message> msgList;
	}

	/**
	 * 服务器返回结果 - 列表元素
	 */
	@SuppressWarnings("unused")
	class Message {
		/**
		 * Codes compared against the first byte of each record; any other value is counted as a
		 * system message.
		 */
		public static final int MSGTYPE_RECEIVECARD = 1;
		public static final int MSGTYPE_FORWARDCARD = 2;
		public static final int MSGTYPE_REPLY = 3;
		public static final int MSGTYPE_COMPANY = 4;
		public static final int MSGTYPE_CHAT = 20;
		public static final int MSGTYPE_RECOGNITION_SUCC = 40;
		public static final int MSGTYPE_RECOGNITION_FAIL = 41;

		public byte msgType;
		public String fromUserId;
		public String msgContent;
	}

	class SocketThread extends Thread {
		private String ip;
		private int port;
		private long startTime;

		/**
		 * Also sets the outer mUserNO, which buildRequest writes into every request.
		 */
		public SocketThread(String ip, int port, int userNo) {
			this.ip = ip;
			this.port = port;
			mUserNO = userNo;
			startTime = System.currentTimeMillis();
		}

		byte[] head = new byte[4];
		byte[] recv = new byte[512];
		InetAddress serverAddr = null;
		DatagramSocket udpSocket = null;
		DatagramPacket udpPacket = null;
		boolean isConn = false;

		public void stopSocket() {
			LogUtil.d("C: stopSocket()");
			if (udpSocket != null) {
				udpSocket.close();
				udpSocket = null;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			try {
				LogUtil.d("C: Conn...");

				// Resolves the host and opens a local socket; the timeout bounds each receive
				// call.
				serverAddr = InetAddress.getByName(ip);
				udpSocket = new DatagramSocket();
				udpSocket.setSoTimeout(sleepTime);

				isConn = true;

				// 得到保存SYNC_FLAG的值
				syncFlag = preferences.getInt(SYNC_FLAG, 0);
				// 得到保存的终端随机数
				try {
					terminalNum = preferences.getInt(TERMINAL_NUM, 0);
				} catch (Exception e) {
					terminalNum = 0;
				}
				// 如果为0的话，则这个随机数并没有存过 执行初始化操作
				if (terminalNum == 0) {
					// A stored 0 means no terminal number was saved yet, so a value from 0 to 9999
					// is drawn; parserResponse persists it after the first parsed reply.
					terminalNum = (int) (Math.random() * 10000);
				}

				// Ends 60 seconds after the thread was constructed, or when a reply holds no
				// complete record. After a timeout, response() has already closed the socket, so
				// the next send throws and the outer catch ends the thread.
				while (true) {
					if (System.currentTimeMillis() - startTime >= 1000 * 60) {
						break;
					}

					// 创建连接发送数据进行通信
					ByteArrayOutputStream bufferSend = buildRequest();

					request(bufferSend);
					ByteArrayInputStream bufferRecv = response();

					if (bufferRecv == null) {
						continue;
					}

					MessageList msgList = parserResponse(bufferRecv);
					// parserResponse always sets a list, so in practice an empty one (count 0 or a
					// truncated packet) is what stops polling.
					if (msgList.msgList == null) {
						break;
					}
					if (msgList.msgList.size() == 0) {
						break;
					}

					// 如果创建的连接没被停掉，会继续接收数据，这样会无限循环下去消耗流量。所以每次连接声明时设置个时间，在到达时间时终止循环。
					String notifyInfo = buildNotifyInfo(msgList.msgList);
					if (!TextUtils.isEmpty(notifyInfo)) {
						notify(notifyInfo);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (udpSocket != null) {
					udpSocket.close();
				}
			}
		}

		/**
		 * 创建弹出通知信息
		 * 
		 * @param msgList
		 * @return 弹出通知信息
		 */
		private String buildNotifyInfo(ArrayList<Message> msgList) {
			// The text is a prefix followed, for each category present in this reply, by that
			// category's accumulated total and a label. Example: the reply has 2 chats and 3 were
			// counted earlier, so "5" and the remark label are appended.
			Context context = QuavovoApplication.getContext();
			StringBuffer nofityInfo = new StringBuffer();
			nofityInfo.append(context.getString(R.string.push_svr_you_have));

			String sActivity = getTopActivity();
			LogUtil.e(sActivity);

			int tmpCountSys = 0;
			int tmpCountMsg = 0;
			int tmpCountNewMi = 0;
			int tmpCountNewMiCompany = 0;
			int tmpCountNewMiRecv = 0;
			int tmpCountRecognitionSucc = 0;
			int tmpCountRecognitionFail = 0;

			for (Message message : msgList) {

				// Receive-card and forward-card records share the same counters by falling
				// through.
				switch (message.msgType) {
				// 收到名片
				case Message.MSGTYPE_RECEIVECARD:
					// 转发名片
				case Message.MSGTYPE_FORWARDCARD:
					tmpCountNewMiRecv++;
					tmpCountNewMi++;
					break;

				// 回复信息
				case Message.MSGTYPE_REPLY:
					tmpCountNewMi++;
					break;

				// 官方信息
				case Message.MSGTYPE_COMPANY:
					tmpCountNewMiCompany++;
					break;

				// 私信
				case Message.MSGTYPE_CHAT:
					// 正在查看该用户的消息时不计数
					if (sActivity != null && sActivity.contains("MessageViewActivity")
							&& message.fromUserId.equals("PersonId")) {
						break;
					}
					if (sActivity != null && sActivity.contains("MessageActivity")) {

					}
					tmpCountMsg++;
					break;

				case Message.MSGTYPE_RECOGNITION_SUCC:
					tmpCountRecognitionSucc++;
					break;
				case Message.MSGTYPE_RECOGNITION_FAIL:
					tmpCountRecognitionFail++;
					break;
				default:
					tmpCountSys++;
				}
			}

			// Totals are updated before the text is built, so the numbers shown are cumulative
			// since the last reset, not per reply.
			mCountSys += tmpCountSys;
			mCountNewMsg += tmpCountMsg;
			mCountNewMi += tmpCountNewMi;
			mCountNewMiCompany += tmpCountNewMiCompany;
			mCountRecognitionFail += tmpCountRecognitionFail;
			mCountRecognitionSucc += tmpCountRecognitionSucc;

			if (tmpCountSys != 0) {
				nofityInfo.append(mCountSys).append(context.getString(R.string.push_svr_has_sys));
			}

			if (tmpCountNewMiCompany != 0) {
				nofityInfo.append(mCountNewMiCompany).append(context.getString(R.string.push_svr_has_company));
			}

			if (tmpCountMsg != 0) {
				nofityInfo.append(mCountNewMsg).append(context.getString(R.string.push_svr_has_remark));
			}

			if (tmpCountNewMi != 0) {
				nofityInfo.append(mCountNewMi).append(context.getString(R.string.push_svr_has_mipian_new));
			}

			if (tmpCountRecognitionSucc != 0) {
				nofityInfo.append(mCountRecognitionSucc).append(
						context.getString(R.string.push_svr_has_mipian_photo_succ));
			}

			if (tmpCountRecognitionFail != 0) {
				nofityInfo.append(mCountRecognitionFail).append(
						context.getString(R.string.push_svr_has_mipian_photo_fail));
			}

			String result = nofityInfo.toString();

			// Only the prefix remains when no category was appended; the empty result tells run()
			// not to notify.
			if (result.equals(context.getString(R.string.push_svr_you_have))) {
				result = "";
			}

			return result;
		}

		/**
		 * Reads the 12-byte header, then up to msgCount records of 56 bytes. Example: msgCount 5
		 * with 120 bytes left gives min(5, 120/56 = 2), so 2 records are parsed; a negative count
		 * clamps to 0. The returned sync flag also replaces the shared field used by the next
		 * request.
		 */
		private MessageList parserResponse(ByteArrayInputStream recvMsg) {
			MessageList response = new MessageList();

			SharedPreferences.Editor editor = preferences.edit();
			// 解析返回来的数据
			ByteArrayInputStream instream = recvMsg;

			byte[] buff = new byte[4];
			instream.read(buff, 0, 4);
			response.dataSize = byteArraytoInt(buff);

			instream.read(buff, 0, 4);
			syncFlag = response.syncFlag = byteArraytoInt(buff);

			instream.read(buff, 0, 4);
			response.msgCount = byteArraytoInt(buff);

			LogUtil.d("RECV  dataSize   : " + response.dataSize);
			LogUtil.d("RECV  syncFlag   : " + response.syncFlag);
			LogUtil.d("RECV  msg_cont   : " + response.msgCount);

			// 每条消息 msg_type_1byte + from_user_id_40bytes + msg_content_15bytes
			int msgCount = Math.max(0, Math.min(response.msgCount, instream.available() / (1 + 40 + 15)));
			ArrayList<Message> msgList = new ArrayList<Message>(msgCount);

			LogUtil.d("============================================");

			for (int i = 0; i < msgCount; i++) {
				LogUtil.d("-----------------------------------------");

				Message msg = new Message();

				instream.read(buff, 0, 1);
				msg.msgType = buff[0];
				LogUtil.d("RECV  msg.msgType   : " + msg.msgType);

				// A new array is needed for each field width; the next record's type byte still
				// only uses index 0.
				buff = new byte[40];
				instream.read(buff, 0, 40);
				// Decoded with the platform default charset; trim drops padding of NULs and spaces
				// at both ends, while the content field is kept untrimmed.
				msg.fromUserId = new String(buff, 0, 40).trim();
				LogUtil.d("RECV  msg.fromUserId: " + msg.fromUserId);

				buff = new byte[15];
				instream.read(buff, 0, 15);
				msg.msgContent = new String(buff, 0, 15);

				msgList.add(msg);
				LogUtil.d("-----------------------------------------");
			}
			LogUtil.d("============================================");
			// 保存本次查询之后返回的syncFlag
			editor.putInt(SYNC_FLAG, syncFlag);
			editor.putInt(TERMINAL_NUM, terminalNum);
			editor.commit();
			response.msgList = msgList;
			return response;
		}

		/**
		 * Layout: 4-byte length, 1-byte operation code 1, then user number, sync flag and terminal
		 * number, each 4 bytes little-endian. 4+1+4+4+4 = 17, so the length field counts the whole
		 * packet including itself.
		 */
		private ByteArrayOutputStream buildRequest() {
			ByteArrayOutputStream byteArray = new ByteArrayOutputStream(0);
			try {
				// 包长度
				byte[] byte4 = intToByteArray(17);
				byteArray.write(byte4);

				// 动作码
				byteArray.write(1);

				// 用户编号
				byte4 = intToByteArray(mUserNO);
				byteArray.write(byte4);

				// syncFlag
				byte4 = intToByteArray(syncFlag);
				byteArray.write(byte4);

				// terminalNum
				byte4 = intToByteArray(terminalNum);
				byteArray.write(byte4);

				LogUtil.d("send : user_order : " + mUserNO);
				LogUtil.d("send : syncFlag   : " + syncFlag);
				LogUtil.d("send : terminalNo : " + terminalNum);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return byteArray;
		}

		/**
		 * Waits for one datagram in a 4096-byte buffer, and a longer one is truncated to fit.
		 * Returns a stream over exactly the received length, or null after closing the socket on
		 * timeout or socket error.
		 */
		private ByteArrayInputStream response() throws IOException {

			ByteArrayInputStream bfrecv = null;

			byte[] data = new byte[4096];
			DatagramPacket packet = new DatagramPacket(data, data.length);

			try {
				LogUtil.d("receive()....Wait s");

				udpSocket.receive(packet);

				LogUtil.d("receive()....Wait e" + packet.getLength());

			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				udpSocket.close();
				return bfrecv;
			} catch (SocketException e) {
				e.printStackTrace();
				udpSocket.close();
				return bfrecv;
			}
			bfrecv = new ByteArrayInputStream(data, 0, packet.getLength());
			return bfrecv;
		}

		/**
		 * Sends the whole request as one datagram to the address and port captured in the
		 * constructor.
		 */
		private void request(ByteArrayOutputStream byteArray) throws IOException {
			LogUtil.d("C: Send size:[" + byteArray.size() + "]");
			udpPacket =
					new DatagramPacket(byteArray.toByteArray(), byteArray.toByteArray().length, serverAddr, port);
			udpSocket.send(udpPacket);
		}

		private void notify(String msg) {
			mContentView.setTextViewText(R.id.text_Prompt, msg);
			mMessageIntent.putExtra("message", msg);
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the new "message" extra
			// is the one delivered.
			mMessagePendingIntent =
					PendingIntent.getActivity(QuavovoApplication.getContext(), 0, mMessageIntent,
							PendingIntent.FLAG_CANCEL_CURRENT);
			mMessageNotification.contentIntent = mMessagePendingIntent;

			// Sound is added to this posting only when isSoundOn is set; otherwise defaults are
			// cleared.
			if (isSoundOn) {
				mMessageNotification.defaults = Notification.DEFAULT_SOUND;
			} else {
				mMessageNotification.defaults = 0;
			}

			mMessageNotificatioManager.notify(mMessageNotificationID, mMessageNotification);
		}
	}

	/**
	 * int保存为byte
	 */
	public static byte[] intToByteArray(int i) {
		// Example: 17 gives {0x11, 0, 0, 0}, and -1 gives four 0xFF bytes.
		byte[] result = new byte[4];
		// 由低位到高位
		result[0] = (byte) (i & 0xFF);
		result[1] = (byte) ((i >> 8) & 0xFF);
		result[2] = (byte) ((i >> 16) & 0xFF);
		result[3] = (byte) (i >> 24 & 0xFF);
		return result;
	}

	/**
	 * byte读取为int
	 */
	private static int byteArraytoInt(byte[] b) {
		int iOutcome = 0;
		for (int i = 0; i < 4; i++) {
			byte bLoop = b[i];
			// Masking with 0xFF stops sign extension before shifting. Example: {0x11, 0x01, 0, 0}
			// gives 17 + 256 = 273. A top byte of 0xFF shifted by 24 sets the sign bit, so four
			// 0xFF bytes give -1.
			iOutcome += (bLoop & 0xFF) << (8 * i);
		}
		return iOutcome;
	}

}
