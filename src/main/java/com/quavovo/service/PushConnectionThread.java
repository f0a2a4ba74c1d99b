/*
 * Runs a blocking loop that keeps a TCP connection to a push server. Each round it sends a fixed
 * 17-byte request, reads one length-prefixed reply and decodes it into task records. Each record
 * is dispatched by kind to database updates, handler messages, EventBus events and one summary
 * notification. If connecting fails, the loop backs off exponentially; otherwise it replays
 * locally stored push tasks, writes the request, then reads and parses the reply. The thread
 * shares errorCount, syncFlag, UUIDSet and the handler with the owning service, and the syncFlag
 * from each reply is sent back in the next request. disconnect clears the loop flag and closes the
 * socket to end the loop.
 */
package com.quavovo.service;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.event.payload.CodedMessageEvent;
import com.quavovo.event.payload.TickEvent;
import com.quavovo.model.CardData;
import com.quavovo.model.TaskResult;
import com.quavovo.util.CustomBase;
import com.manager.task.core.TaskRecord;
import com.manager.task.handle.BroadCastIntent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 推送主线程 连接,发送,读取 推送数据
 * 
 */
class PushConnectionThread extends Thread {
	byte[] headerBuffer = new byte[4];
	byte[] dataBuffer = new byte[512];
	Socket socket;
	InputStream inputStream;
	OutputStream outputStream;
	private String host;
	private int port;
	private int terminalNo;
	/**
	 * Written by disconnect on another thread and read by the run loop, so it is volatile and the
	 * loop sees the change.
	 */
	private volatile boolean running = true;
	final QuavovoPushService service;

	/**
	 * 连接服务器(标识)
	 * @param service
	 * @param host 主机(服务器IP地址)
	 * @param port 端口(服务器端口)
	 * @param terminalNo 同号个数
	 */
	public PushConnectionThread(QuavovoPushService service, String host, int port, int terminalNo) {
		this.service = service;
		this.host = host;
		this.port = port;
		this.terminalNo = terminalNo;
		// The first request after construction therefore carries a sync flag of 0, until a reply
		// supplies a new one.
		service.syncFlag = 0;
	}

	/**
	 * Writes an extra request only when the given host, port and terminal count match this
	 * thread's own and the socket is open. Otherwise it returns false without touching the socket.
	 */
	public boolean sendIfConnected(String ip, int port, int terminalNo) {

		if ((ip.equals(this.host)) && port == this.port && terminalNo == this.terminalNo && socket != null
				&& !socket.isClosed() && socket.isConnected()) {
			return writeRequest(buildRequest());
		} else {
			return false;
		}
	}

	public void disconnect() {
		// The flag is cleared before closing, so a read unblocked by the close falls back to a
		// loop check that then exits.
		running = false;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			socket = null;
		}
	}

	@Override
	public void run() {
		try {
			service.errorCount = 0;
			while (running) {
				if (!connect()) {// 连接失败
					waitBeforeRetry();// 等待重连
				} else {//连接成功
					socket.setKeepAlive(true);
					// A read waits at most 200 seconds; on timeout readData returns null and the
					// next pass sends a new request, which makes this a 200-second poll.
					socket.setSoTimeout(200000);
					try {//查询本地推送任务
						// Locally stored push tasks go through the same dispatch as server tasks.
						// This runs on every pass that has a connection, before the request is
						// sent.
						ArrayList<TaskRecord> all = (ArrayList<TaskRecord>) QuavovoApplication.getDatabase().queryPushTasks();
						if (all.size() > 0) {
							showNotifications(all);
						}
					} catch (Exception e) {

					}

					if (writeRequest(buildRequest())) {//发送请求到服务器
						service.errorCount = 0;
						ByteArrayInputStream bais = readData();
						// A reply is processed only if its length field matches the bytes actually
						// received.
						if (-1 != readPacketHeader(bais)) {
							processPacket(bais);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (socket != null && !socket.isClosed()) {
					socket.close();
					socket = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void processPacket(ByteArrayInputStream bais) {
		if (null != bais) {
			// readPacketHeader has already consumed the header. Reset returns to offset 0 so
			// parsePacket can read the whole packet from the start.
			bais.reset();
			TaskResult result = parsePacket(bais);
			if (null != result.tasks && 0 != result.tasks.size()) {
				showNotifications(result.tasks);
			}
		}
	}

	// 解析消息头.
	private int readPacketHeader(ByteArrayInputStream bais) throws IOException {
		byte[] header = new byte[4];
		// Five bytes are needed: the 4-byte length plus the command byte.
		if (null != bais && bais.available() >= 5) {
			CustomBase.debug("available : " + bais.available());
			bais.read(header);
			int size = QuavovoPushService.byteArraytoInt(header);
			CustomBase.debug("size : " + size);
			// The length counts its own 4 bytes. For example, size 20 needs exactly 16 bytes left
			// after the header, and the command byte is then returned.
			if (size - 4 == bais.available()) {
				//cmd ，表明得到的是有效的数据包
				return bais.read();
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 写入数据到接口
	 * @param baos 需要写入的数据
	 * @return boolean 是否写入成功
	 */
	private boolean writeRequest(ByteArrayOutputStream baos) {
		boolean ret = true;
		try {
			outputStream.write(baos.toByteArray(), 0, baos.toByteArray().length);
			outputStream.flush();
		} catch (Exception ex) {
			// On a write failure the socket is dropped, so the next connect opens a fresh one.
			closeSocket();
			ret = false;
		}

		return ret;
	}

	/**
	 * 通过socket连接服务器
	 * 
	 * @return 成功与否
	 */
	private boolean connect() {

		try {
			// An existing open socket is reused; a new one, with new streams, is made only when
			// none is usable.
			if (socket == null || !socket.isConnected() || socket.isClosed()) {
				socket = new Socket(host, port);
				socket.setKeepAlive(true);
				socket.setSoTimeout(200000);
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
			}

		}catch (Exception e) {
			e.printStackTrace();
			// Failures raise errorCount, which lengthens the next wait in waitBeforeRetry.
			service.errorCount++;
		}
		if (socket == null || !socket.isConnected()) {
			return false;
		} else {
			service.errorCount = 0;
			return true;
		}

	}

	// 等待重连.
	public void waitBeforeRetry() {
		try {
			// The wait is 2 to the power of min(errorCount, MAX_ERROR_COUNT), times 30 seconds.
			// For example, 0 errors gives 30 s, and 3 errors give 240 s.
			double errors = Math.pow(2.0, service.errorCount < QuavovoPushService.MAX_ERROR_COUNT ? service.errorCount
					: QuavovoPushService.MAX_ERROR_COUNT);
			Thread.sleep((long) (errors * 30 * 1000));
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sorts tasks by kind into counters and buckets, sends the per-kind side effects, then builds
	 * one notification text. The text starts with a fixed prefix, and some cases replace it with a
	 * single sentence.
	 */
	private void showNotifications(ArrayList<TaskRecord> tasks) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(service.getString(R.string.push_svr_you_have));

		// Many texts are added only when the app is not both on top and on a lit screen.
		boolean isForeground = service.isAppOnTop() && service.isScreenOn();
		// Buckets collect the tasks passed on to the handler: "7" for cards from others, "5" for
		// company cards, "38" for resends, and 40 to 43 for photo results.
		Map<String, ArrayList<TaskRecord>> taskMap = new HashMap<String, ArrayList<TaskRecord>>();
		taskMap.put("5", new ArrayList<TaskRecord>());
		taskMap.put("7", new ArrayList<TaskRecord>());
		taskMap.put("41", new ArrayList<TaskRecord>());
		taskMap.put("43", new ArrayList<TaskRecord>());

		taskMap.put("40", new ArrayList<TaskRecord>());
		taskMap.put("42", new ArrayList<TaskRecord>());
		taskMap.put("38", new ArrayList<TaskRecord>());

		// Any photo-result task turns the notification sound off for this batch.
		boolean playNotify = true;

		int newMipian = 0;
		int newShare = 0;
		int sendReply = 0;
		int newMipianFromCompany = 0;

		int newGroupApply = 0;
		int newGroupInvite = 0;
		int newGroupApplyAgree = 0;

		int newMipianExchange = 0;
		int newMipianExchangeReply = 0;

		int newMipianFromCompanyUpdate = 0;
		int newMipianFromOtherUpdate = 0;
		int newMipianFromUpdate = 0;
		int newUserContacts = 0;
		int updateUserInfo = 0;

		int newMiMipianReceived = 0;
		int newOthersMipianReceived = 0;

		int newResendMipian = 0;
		int newMiMipianPhotoSucc = 0;
		int newOthersMipianPhotoSucc = 0;
		int newMiMipianPhotoFail = 0;
		int newOthersMipianPhotoFail = 0;

		int deleteMiMipianNum = 0;
		int deleteOthersMipianNum = 0;
		int deleteMipianNum = 0;
		int syncNum = 0;

		for (TaskRecord task : tasks) {

			switch (task.kind) {
			case 1:
				newMipian++;
				break;
			case 2:
				taskMap.get("7").add(task);
				saveMessage(task);
				newShare++;
				break;
			case 3:
				taskMap.get("7").add(task);
				saveMessage(task);
				sendReply++;
				break;
			case 4:
				taskMap.get("5").add(task);
				newMipianFromCompany++;
				break;
			case 5:// 新群申请任务
				newGroupApply++;
				break;
			case 6:// 入群邀请
				newGroupInvite++;
				break;
			case 7:
				// Kind 7 sends handler code 10 right away for each task, in addition to the count
				// used later.
				Message msg = new Message();
				msg.what = 10;
				service.mHandler.sendMessage(msg);
				newGroupApplyAgree++;
				break;
			case 8:// 名片交换
				taskMap.get("7").add(task);
				saveMessage(task);
				// Besides the bucket, an exchange request sends handler code 8 with the sender id
				// in task.title.
				Message exchangeMsg = new Message();
				exchangeMsg.what = 8;
				exchangeMsg.obj = task.title;
				service.mHandler.sendMessage(exchangeMsg);

				newMipianExchange++;
				break;
			case 9:// 名片交换回复信息
				taskMap.get("7").add(task);
				saveMessage(task);
				newMipianExchangeReply++;
				break;
			case 20:
			case 21:
				// 正在与该用户会话时只通知会话界面
				if (isForeground && QuavovoApplication.getCurrentActivity() instanceof SessionActivity
						&& !TextUtils.isEmpty(((SessionActivity) QuavovoApplication.getCurrentActivity()).getCurrentSession())
						&& ((SessionActivity) QuavovoApplication.getCurrentActivity()).getCurrentSession().equals(task.title)) {
					// The open one-to-one session whose id equals the sender only gets an event;
					// otherwise handler code 0 carries the task.
					EventBus.getDefault().post(new CodeItemEvent(0));
				} else {
					msg = new Message();
					msg.what = 0;
					msg.obj = task;
					service.mHandler.sendMessage(msg);
				}
				break;
			case 22:
				// 正在该群会话时只通知群会话界面
				if (isForeground && QuavovoApplication.getCurrentActivity() instanceof GroupSessionActivity
						&& !TextUtils.isEmpty(((GroupSessionActivity) QuavovoApplication.getCurrentActivity()).getSessionId())
						&& ((GroupSessionActivity) QuavovoApplication.getCurrentActivity()).getSessionId().equals(task.title)) {
					// Same rule for an open group session, with handler code 1 as the fallback.
					EventBus.getDefault().post(new CodeItemEvent(1));
				} else {
					msg = new Message();
					msg.what = 1;
					msg.obj = task;
					service.mHandler.sendMessage(msg);
				}
				break;
			case 24:
				// Same group-session check as kind 22, but the fallback uses handler code 12.
				if (isForeground && QuavovoApplication.getCurrentActivity() instanceof GroupSessionActivity
						&& !TextUtils.isEmpty(((GroupSessionActivity) QuavovoApplication.getCurrentActivity()).getSessionId())
						&& ((GroupSessionActivity) QuavovoApplication.getCurrentActivity()).getSessionId().equals(task.title)) {
					EventBus.getDefault().post(new CodeItemEvent(1));
				} else {
					msg = new Message();
					msg.what = 12;
					msg.obj = task;
					service.mHandler.sendMessage(msg);
				}
				break;
			case 25:
				msg = new Message();
				msg.what = 13;
				msg.obj = task;
				service.mHandler.sendMessage(msg);
				break;
			case 26:
				msg = new Message();
				msg.what = 14;
				msg.obj = task;
				service.mHandler.sendMessage(msg);
				break;

			case 31:
				taskMap.get("5").add(task);
				newMipianFromCompanyUpdate++;
				break;
			case 32:
				taskMap.get("7").add(task);
				newMipianFromOtherUpdate++;
				break;
			case 33:// 名片更新
				taskMap.get("7").add(task);
				saveMessage(task);
				newMipianFromUpdate++;
				break;
			case 34:// 保存
				saveMessage(task);
				// Kind 34 both stores a message and starts the service lookup for this task.
				service.startUserIdService(service.context, task);
				newUserContacts++;
				break;
			case 35:// 更新用户信息
				// The user info is refreshed by id before the refresh broadcast, so receivers can
				// read the updated data.
				QuavovoApplication.getDatabase().refreshUserInfo(task.title);
				DataHelper.hasSystemId(task.title);
				Intent displayIntent = new BroadCastIntent("com.quavovo.mipian.phone.refresh");
				service.sendBroadcast(displayIntent);
				updateUserInfo++;
				break;
			case 36:// 蜜信消息
				saveMessage(task);
				newMiMipianReceived++;
				break;
			case 37:// 自荐名片
				taskMap.get("7").add(task);
				newOthersMipianReceived++;
				break;
			case 38:// 重发名片集合信息
				taskMap.get("38").add(task);
				newResendMipian++;
				break;

			case 40:
				taskMap.get("40").add(task);
				newMiMipianPhotoSucc++;
				// Photo results are delivered without a sound; see the popNotify call at the end.
				playNotify = false;

				break;
			case 41:
				taskMap.get("41").add(task);
				newOthersMipianPhotoSucc++;
				playNotify = false;
				break;
			case 42:
				taskMap.get("42").add(task);
				newMiMipianPhotoFail++;
				playNotify = false;
				break;
			case 43:
				taskMap.get("43").add(task);
				newOthersMipianPhotoFail++;
				playNotify = false;
				break;
			case 50:

				// Kinds 50, 51 and 52 delete the same way by id; they differ only in which delete
				// event is posted later.
				QuavovoApplication.getDatabase().deleteCard(task.title);
				deleteMiMipianNum++;
				break;
			case 51:

				QuavovoApplication.getDatabase().deleteCard(task.title);
				deleteOthersMipianNum++;
				break;
			case 52:

				QuavovoApplication.getDatabase().deleteCard(task.title);
				deleteMipianNum++;
				break;
			case 53:
				// Only counted here; a single sync service start follows, however many kind-53
				// tasks arrived.
				syncNum++;
				break;
			case 54:
				// Kinds 54 and 55 set the group's open flag to 1 and 0.
				QuavovoApplication.getDatabase().setGroupOpen(task.title, 1);
				break;
			case 55:
				QuavovoApplication.getDatabase().setGroupOpen(task.title, 0);
				break;
			case 58:
				QuavovoApplication.getDatabase().recordNotice(task.title);
				EventBus.getDefault().post(new CodedMessageEvent(0,""));
				break;
			case 61:
				service.handleQuickRec(task);
				break;
			case 70:
				 msg = new Message();
				msg.what = 15;
				msg.obj = task;
				service.mHandler.sendMessage(msg);
				break;
			case 71:
				msg = new Message();
				msg.what = 16;
				msg.obj = task;
				service.mHandler.sendMessage(msg);
				break;
			case 72:
				msg = new Message();
				msg.what = 17;
				msg.obj = task;
				service.mHandler.sendMessage(msg);
				break;
			default:
			}
		}
		// A kind-36 message plays a sound and sends handler code 11. In the background it replaces
		// the prefix, so later appends follow that sentence.
		if (newMiMipianReceived != 0) {
			service.playSound();
			Message msg = new Message();
			msg.what = 11;
			service.mHandler.sendMessage(msg);
			if (!isForeground) {
				buffer.setLength(0);
				buffer.append(service.getString(R.string.push_svr_receive_mipian_mode_someone));// 某人祝福语
			}
		}
		// Runs after the kind-36 block, so its count is appended to whichever text is current.
		if (newMipian != 0) {
			Message msg = new Message();
			msg.what = 9;
			service.mHandler.sendMessage(msg);
			if (!isForeground) {
				buffer.append(newMipian).append(service.getString(R.string.push_svr_has_mipian_new));
			}
		}

		// Seven kinds count as cards from others. Example: 2 shares and 1 reply give 3.
		int newFromOther = newShare + sendReply + newMipianExchange + newMipianExchangeReply + newMipianFromOtherUpdate
				+ newMipianFromUpdate + newOthersMipianReceived;
		if (newFromOther != 0) {
			if (!isForeground) {
				// Any card update (kind 33) replaces the text with one sentence instead of a
				// count.
				if (newMipianFromUpdate > 0) {
					buffer.setLength(0);
					buffer.append(service.getString(R.string.push_svr_others_change_someone));// 某人编辑了名片
				} else {
					buffer.append(newFromOther).append(service.getString(R.string.push_svr_has_mipian_new));
				}
			} else {
				// In the foreground only kinds 2, 3, 8, 9 and 33 play a sound; 32 and 37 stay
				// silent.
				if (newShare + sendReply + newMipianExchange + newMipianExchangeReply + newMipianFromUpdate > 0) {
					service.playSound();
				}

			}
			Message msg = new Message();
			msg.what = 7;
			msg.obj = taskMap.get("7");
			service.mHandler.sendMessage(msg);
		}

		// Kind 31 updates are bucketed with company cards, so handler code 5 is sent for updates
		// alone too, with arg1 carrying only the new-card count.
		if (newMipianFromCompany + newMipianFromCompanyUpdate != 0) {
			if (newMipianFromCompany > 0) {
				// A new company card replaces any earlier text and also posts a TickEvent.
				buffer.setLength(0);
				buffer.append(service.getString(R.string.push_svr_recv_company_mipian));

				TickEvent event = new TickEvent();
				EventBus.getDefault().post(event);
			}
			Message handlerMsg = service.mHandler.obtainMessage(5, newMipianFromCompany, 0, taskMap
					.get("5"));
			service.mHandler.sendMessage(handlerMsg);
		}

		// Group apply and invite counts are added only in the background, but handler code 4 below
		// is sent in either case.
		if (!isForeground) {
			if (newGroupApply != 0) {
				buffer.append(newGroupApply).append(service.getString(R.string.push_svr_group_apply_new));
			}
		}

		if (!isForeground) {
			if (newGroupInvite != 0) {
				buffer.append(newGroupInvite).append(service.getString(R.string.push_svr_group_invite_new));
			}
		}

		if (newGroupApply + newGroupInvite != 0) {
			Message msg = service.mHandler.obtainMessage(4);
			service.mHandler.sendMessage(msg);
		}

		// Unlike apply and invite, the approval count is added even in the foreground.
		if (newGroupApplyAgree != 0) {
			buffer.append(newGroupApplyAgree).append(service.getString(R.string.push_svr_group_apply_agree));
		}

		// Own photo results use handler code 6 and others' results use code 7, with the success or
		// failure bucket as the object.
		if (newMiMipianPhotoSucc != 0) {
			Message msg = service.mHandler.obtainMessage(6,taskMap.get("40"));
			service.mHandler.sendMessage(msg);
			buffer.append(newMiMipianPhotoSucc).append(service.getString(R.string.push_svr_has_mi_mipian_photo_succ));
		}
		if (newOthersMipianPhotoSucc != 0) {
			Message msg = service.mHandler.obtainMessage(7,taskMap
					.get("41"));
			service.mHandler.sendMessage(msg);
			buffer.append(newOthersMipianPhotoSucc).append(service.getString(R.string.push_svr_has_other_mipian_photo_succ));
		}
		if (newMiMipianPhotoFail != 0) {
			Message msg = service.mHandler.obtainMessage(6,taskMap.get("42"));
			service.mHandler.sendMessage(msg);
			buffer.append(newMiMipianPhotoFail).append(service.getString(R.string.push_svr_has_mi_mipian_photo_fail));
		}
		if (newOthersMipianPhotoFail != 0) {
			Message msg = service.mHandler.obtainMessage(7,taskMap
					.get("43"));
			service.mHandler.sendMessage(msg);
			buffer.append(newOthersMipianPhotoFail).append(service.getString(R.string.push_svr_has_other_mipian_photo_fail));
		}
		ArrayList<TaskRecord> list = taskMap.get("38");
		if (list != null && list.size() > 0) {
			for (TaskRecord task : list) {

				// Each kind-38 task asks the database to resend that card, passing 1000L.
				QuavovoApplication.getDatabase().resendCard(task.title, 1000L);
			}
		}

		// Deletions of others' cards and general card deletions share one OTHER event; deletions
		// of own cards post a SELF event.
		if (deleteOthersMipianNum + deleteMipianNum != 0) {
			// 刷新界面
			EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.DELETE));
		}
		if (deleteMiMipianNum != 0) {

			EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.DELETE));
		}
		// Start failures are ignored, so a failed sync start does not stop the rest of this
		// method.
		if (syncNum != 0) {
			try {
				Intent syncSelfService = new Intent(service.context, SyncSelfService.class);
				service.context.startService(syncSelfService);
			} catch (Exception e) {

			}
		}
		if (newUserContacts != 0) {
			buffer.append(newUserContacts).append(service.getString(R.string.push_svr_friend_contacts_num));
		}
		String notify = buffer.toString();
		// A notification is shown only if something changed the text from the bare prefix.
		if (!notify.equals(service.getString(R.string.push_svr_you_have))) {
			service.popNotify(notify, playNotify, 1);
		}

	}

	/**
	 * 保存对应到会话到相应列表
	 * @param task
	 */
	private void saveMessage(TaskRecord task) {

		// Turns a task into a stored message row whose fileName is the sender id.
		CardData data = new CardData();

		data.hash = "systemid";
		data.fileName = task.title;
		data.time = System.currentTimeMillis();
		// A random UUID gives each stored row a distinct url value.
		data.url = UUID.randomUUID().toString();
		data.count = 1;
		data.flag = 1;
		// Each calling kind (2, 3, 8, 9, 33, 34 and 36) has its own name and code; kinds 8 and 9
		// share a name but differ in code.
		switch (task.kind) {// 2、新转发名片消息
		// 3、新回复名片消息
		// 8、9、新交换名片消息
		case 2: {
			data.name = service.context.getString(R.string.push_svr_recv_forward_mipian);
			data.errorCode = 13;
		}
			break;
		case 3: {
			data.name = service.context.getString(R.string.push_svr_recv_reply_mipian);
			data.errorCode = 12;
		}
			break;
		case 8: {
			data.name = service.context.getString(R.string.push_svr_recv_exchange_mipian);
			data.errorCode = 11;
		}
			break;
		case 9: {
			data.name = service.context.getString(R.string.push_svr_recv_exchange_mipian);
			data.errorCode = 16;
		}
			break;
		case 33: {
			data.name = "";
			data.errorCode = 1033;
		}
			break;
		case 34: {
			data.name = "";
			data.errorCode = 1035;
		}
			break;
		case 36: {
			data.name = "";
			data.errorCode = 1036;
		}
			break;
		default:
			break;
		}
		QuavovoApplication.getDatabase().insertMessage(data);

	}

	// 解析结果.
	private TaskResult parsePacket(ByteArrayInputStream bais) {
		// Reply layout: 4-byte total length, 1 command byte, 4-byte sync flag and 4-byte record
		// count, which is 13 bytes in all, followed by the records.
		TaskResult result = new TaskResult();
		byte[] buffer = new byte[4];

		bais.read(buffer, 0, 4);
		result.successCount = QuavovoPushService.byteArraytoInt(buffer);// 数据总长度
		// Skips the command byte that readPacketHeader already read.
		bais.read();// 读一个字节丢弃
		bais.read(buffer, 0, 4);

		service.syncFlag = QuavovoPushService.byteArraytoInt(buffer);// 服务器同步数据标识

		// The sync flag is saved on the service, so buildRequest sends it in the next request.
		result.failCount = service.syncFlag;
		bais.read(buffer, 0, 4);
		
		result.totalCount = QuavovoPushService.byteArraytoInt(buffer);// 服务器发回的推送数据条数
		
		CustomBase.debug("RECV  dataSize   : " + result.successCount);
		CustomBase.debug("RECV  syncFlag   : " + result.failCount);
		CustomBase.debug("RECV  msg_cont   : " + result.totalCount);
		// 消息内容长度
		int msgLen = 0;

		ArrayList<TaskRecord> tasks = new ArrayList<TaskRecord>();
		// Stops at the stated count or when the bytes run out, whichever comes first.
		for (int i = 0; i < result.totalCount && bais.available() > 0; i++) {
			TaskRecord task = new TaskRecord();

			// 1.类型
			bais.read(buffer, 0, 1);
			// Each record begins with a 1-byte kind, then a 40-byte sender id padded with trailing
			// blanks.
			task.kind = buffer[0];
			// 2.消息来源(40)
			buffer = new byte[40];
			bais.read(buffer, 0, 40);
			task.title = new String(buffer, 0, 40).trim();

			// 3.唯一标识
			bais.read(buffer, 0, 4);
			// The 4-byte id is read into the first bytes of the 40-byte buffer that the id step
			// reused.
			task.progress = QuavovoPushService.byteArraytoInt(buffer);
			if (result.totalCount == 1) {// 只有一条消息时，消息内容长度由数据总长度算出
				// With one record, the text length is the total length minus 58, which is 13
				// header bytes plus 1 + 40 + 4 record bytes, capped by what remains and floored at
				// 0. Example: total 70 gives 12 bytes of UTF-8 text.
				msgLen = Math.max(0, Math.min(result.successCount - 58, bais.available()));
				buffer = new byte[msgLen];
				bais.read(buffer, 0, msgLen);
				try {
					task.message = new String(buffer, 0, msgLen, "UTF-8");
				} catch (UnsupportedEncodingException e) {

				}
			} else {
				// With several records, each text is a fixed 11 bytes, decoded with the platform
				// default charset.
				buffer = new byte[11];
				bais.read(buffer, 0, 11);
				task.message = new String(buffer,0,11);
			}

			CustomBase.debug("RECV  msgType   : " + task.kind);// 消息类型
			CustomBase.debug("RECV  fromUserId   : " + task.title);// 消息来自哪个用户id
			CustomBase.debug("RECV  uuid   : " + task.progress);// 唯一标识
			CustomBase.debug("RECV  msgContent   : " + task.message);// 消息内容

			// A record whose id is already in UUIDSet is dropped, so a repeated push is dispatched
			// only once.
			if (!service.UUIDSet.contains(task.progress)) {
				service.UUIDSet.add(task.progress);
				tasks.add(task);
			}
		}
		// Called once per packet, after every record has been added to the set.
		service.savePreference();
		result.tasks = tasks;

		return result;
	}

	/**
	 * 登陆服务器
	 * @return ByteArrayOutputStream 写入流
	 */
	private ByteArrayOutputStream buildRequest() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(0);
		try {

			// Request layout: 4-byte length 17 (which includes itself), command 1, user number,
			// sync flag and terminal count, each 4 bytes: 4 + 1 + 4 + 4 + 4 = 17.
			baos.write(QuavovoPushService.intToByteArray(17));// 数据包大小
			baos.write(1);// cmd
			baos.write(QuavovoPushService.intToByteArray(service.mUserNO));// 服务器分配的唯一标识（userOrder）
			baos.write(QuavovoPushService.intToByteArray(service.syncFlag));// 同步标志 默认0
			// Uses the service's terminal count, not this thread's terminalNo field.
			baos.write(QuavovoPushService.intToByteArray(service.terminalNum));// 同号登陆个数

			CustomBase.log("run", "send : user_order : " + service.mUserNO);// 服务器分配id
			CustomBase.log("run", "send : IP : " + service.mIP);// ip地址
			CustomBase.log("run", "send : mPORT : " + service.mPORT);// 端口
			CustomBase.log("run", "send : syncFlag   : " + service.syncFlag);// 同步标志
			CustomBase.log("run", "send : terminalNo : " + service.terminalNum);// 同号登陆个数

		} catch (IOException e) {
			CustomBase.info("----buildRequest  出错 ！！" + e.toString());
			e.printStackTrace();
		}
		return baos;
	}

	/**
	 *  读取服务器的数据
	 * @return bais
	 * @throws IOException
	 */
	private ByteArrayInputStream readData() throws IOException {
		ByteArrayInputStream bais = null;
		byte[] buffer = new byte[4096];
		try {
			// 接收服务器发来的消息，如果没有消息则阻塞
			int recvBytes = readFully(buffer, 0, 4);
			// The length counts its own 4 bytes, so size - 4 more bytes follow.
			int size = recvBytes == -1 ? 0 : QuavovoPushService.byteArraytoInt(buffer);
			// Replies longer than 4096 bytes grow the buffer to exactly the stated size.
			if (size > buffer.length) {
				buffer = Arrays.copyOf(buffer, size);
			}
			// If the stream ends during the header or the body, the socket is closed and the
			// thread waits once before the caller gets null.
			if (recvBytes == -1 || (size > 4 && readFully(buffer, 4, size - 4) == -1)) {
				closeSocket();
				waitBeforeRetry();
				return null;
			}
			// Never shorter than the 4 header bytes, even when the stated size is smaller.
			bais = new ByteArrayInputStream(buffer, 0, Math.max(size, 4));
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return bais;
	}

	/**
	 * Loops until len bytes are read, because one read may return fewer. It returns -1 as soon as
	 * the stream ends.
	 */
	private int readFully(byte[] buf, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			int n = inputStream.read(buf, off + total, len - total);
			if (n == -1) {
				return -1;
			}
			total += n;
		}
		return total;
	}

	private void closeSocket() {
		Socket s = socket;
		// The field is cleared before closing, so connect sees no socket and builds a new one.
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
