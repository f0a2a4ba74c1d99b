/*
 * Decodes a server-pushed message and reacts to it locally. parseResultCode reads fixed-width
 * fields (a 40-byte id into url, a 4-byte sync flag, a 40-byte sender into hash, an 8-byte time)
 * and then a length-prefixed JSON content. It fills a CardData and hands its msgtype to dispatch.
 * dispatch switches on that code to insert or update database rows, start services, send
 * broadcasts and post EventBus events, while building notification text in a StringBuffer.
 * needDraw, set at construction, chooses between showing that text as a push notification and
 * refreshing the in-app list and counter, and the local refresh flag, cleared by several cases,
 * limits that refresh.
 */
package com.quavovo.socket.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.card.task.CardCountTask;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.CodeItemEvent;
import com.quavovo.event.payload.CodedMessageEvent;
import com.quavovo.event.payload.ErrorCodeEvent;
import com.quavovo.event.payload.NoopEvent;
import com.quavovo.event.payload.TickEvent;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.service.GetCardInfoExService;
import com.quavovo.service.GetUserIDService;
import com.quavovo.service.SyncOtherService;
import com.quavovo.service.SyncSelfService;
import com.quavovo.socket.SocketService;
import com.quavovo.util.CustomBase;
import com.quavovo.util.StringUtils;
import com.quavovo.util.ThumbnailLoader;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.handle.BroadCastIntent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class PushMessageCommand extends Packet {

	/**
	 * Filled by parseResultCode and read by dispatch and its helpers.
	 */
	private CardData message;
	/**
	 * Holds the companycount value from the content; cases 4, 50 and 53 pass it to getIdByType.
	 */
	private int companyCount;
	private boolean needDraw;

	public PushMessageCommand() {
		// needDraw is true unless both isAppOnTop() and isScreenOn() return true. It is fixed when
		// the packet is created, not when it is dispatched.
		needDraw = !(isAppOnTop() && isScreenOn());
	}

	@Override
	public void initAction() {
		action = 21004;
	}

	@Override
	public int encodeBody() {
		return 0;
	}

	@Override
	public int parseResultCode() {
		// Stays 0 unless an exception occurs. Because dispatch runs inside this try, a failure
		// there also yields -1, after whatever side effects had already happened.
		resultCode = 0;
		message = new CardData();
		ByteArrayInputStream bais = new ByteArrayInputStream(body);
		byte[] msgID = new byte[40];
		try {
			// msgId
			bais.read(msgID);
			// The 40-byte id is kept in the url field.
			message.url = StringUtils.bytesToString(msgID);
			CustomBase.debug(",,,,,MsgID=" + message.url);

			// SynFlag
			byte[] synFlag = new byte[4];
			bais.read(synFlag);
			int syncFlag = StringUtils.bytesToInt(synFlag);
			// The flag is handed to setSyncFlag before the remaining fields are read.
			setSyncFlag(syncFlag);
			CustomBase.debug(",,,,,synFlag=" + syncFlag);

			// sender userid
			byte[] senderUserID = new byte[40];
			bais.read(senderUserID);
			String userid = StringUtils.bytesToString(senderUserID);
			message.hash = userid;
			CustomBase.debug(",,,,,SenderUserID=" + userid);

			// chattime
			byte[] chatTime = new byte[8];
			bais.read(chatTime);
			message.time = StringUtils.bytesToLong(chatTime);
			CustomBase.debug(",,,,,ChatTime=" + message.time);

			// Json格式Content内容长度
			byte[] contentLength = new byte[4];
			bais.read(contentLength);
			int len = StringUtils.bytesToInt(contentLength);
			CustomBase.debug(",,,,,contentLentgh=" + len);
			// A negative length, or one larger than the bytes left, is rejected before allocating.
			// For example, a length of 200 with 120 bytes remaining throws, and the result becomes
			// -1.
			if (len < 0 || len > bais.available()) {
				throw new IOException("invalid content length: " + len);
			}

			// Json格式内容
			byte[] json = new byte[len];
			bais.read(json);
			// Decoded with the platform default charset.
			String jsonStr = new String(json);
			CustomBase.debug(",,,,,content=" + jsonStr);

			JSONObject jsonObject = new JSONObject(jsonStr);
			// optString gives an empty string for a missing key, while getInt below throws if
			// msgtype is absent, which ends with result -1.
			message.name = jsonObject.optString(ParamKeys.MSG_TEXT);
			message.fileName = jsonObject.optString(ParamKeys.FILE_ID);
			message.description = jsonObject.optString(ParamKeys.DESCRIPTION);
			message.version = jsonObject.optString("companyname");
			companyCount = jsonObject.optInt("companycount");
			int msgCode = jsonObject.getInt("msgtype");

			// For code 61, the whole JSON text replaces name so that dispatch can hand it to
			// updateContact to parse again.
			if (61 == msgCode) {
				// 是推送过来的联系信息数据
				message.name = jsonStr;
			}

			// errorCode starts as the pushed code. Several cases overwrite it with a stored code
			// before inserting; for example, code 2 is saved as 13.
			message.count = 1;
			message.flag = 1;
			message.errorCode = msgCode;
			dispatch(msgCode);

		} catch (IOException e) {
			resultCode = -1;
			CustomBase.error(e.toString());
		} catch (JSONException e) {
			resultCode = -1;
			CustomBase.error(e.toString());
		} catch (Exception e) {
			resultCode = -1;
			CustomBase.error(e.toString());
		}
		return resultCode;
	}

	/**
	 * 根据推送内容进行本地消息数据和界面的处理
	 *
	 * @param msgCode
	 *            消息代码
	 */
	public void dispatch(int msgCode) {
		// sb starts with the push_svr_you_have text. At the end, a notification is shown only if a
		// case appended to or replaced that text, so cases that add nothing stay silent.
		StringBuffer sb = new StringBuffer();
		Context context = QuavovoApplication.getAppContext();
		// When needDraw is false, refresh decides whether the counter is refreshed; otherwise it
		// is passed to showPushNotification.
		boolean refresh = true;
		// Set only by cases 5 and 6, and sent as the count extra.
		int groupCount = 0;

		sb.append(context.getString(R.string.push_svr_you_have));
		switch (msgCode) {
		// Code 1 stores nothing; it only broadcasts a count of 1 with type 1.
		case 1: {
			// 有新云名片
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_has_mipian_new));
			}
			Intent intent = new Intent();
			intent.setAction("com.quavovo.msgcount");
			intent.putExtra(ParamKeys.TYPE, 1);
			intent.putExtra(ParamKeys.COUNT, 1);
			context.sendBroadcast(intent);
		}
			break;
		// Cases 2, 3, 8, 9 and 33 share one shape: remap errorCode (2 to 13, 3 to 12, 8 to 11, 9
		// to 16, 33 to 1033), insert the message, then call refreshOtherCard.
		case 2:
			message.errorCode = 13;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_has_mipian_new));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			refreshOtherCard(message.fileName);
			break;
		case 3:
			message.errorCode = 12;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_has_mipian_new));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			refreshOtherCard(message.fileName);
			break;
		// Code 4 replaces the prefix with a standalone sentence and requests the card with type 5,
		// as refreshSelfCard does. It then starts SyncSelfService and broadcasts a type change.
		case 4: {
			QuavovoApplication.getDataHelper().getIdByType(companyCount);
			EventBus.getDefault().post(new TickEvent());

			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.push_svr_recv_company_mipian));
			}

			Intent cardInfoIntent = new Intent(context, GetCardInfoExService.class);
			cardInfoIntent.putExtra(ParamKeys.CARD_FILE_ID, message.fileName);
			cardInfoIntent.putExtra(ParamKeys.TYPE, 5);
			context.startService(cardInfoIntent);

			Intent intent = new Intent(context, SyncSelfService.class);
			context.startService(intent);
			// 发广播通知程序更新数据
			context.sendBroadcast(new Intent("quavovo_card_type_change"));

		}
			break;
		case 9:
			message.errorCode = 16;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_has_mipian_new));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			refreshOtherCard(message.fileName);
			break;

		case 5:
		case 6:
			// 有新的群申请，有新的群邀请
			TaskData result = new CardCountTask().execute(null);
			if (result.getReturnCode() == 0) {
				int count = (Integer) result.getPayload();
				// A count of 3 for code 5 yields the prefix, then "3", then the group-apply text.
				// A count of 0 clears refresh.
				if (count != 0) {
					if (needDraw) {
						sb.append(count);
						if (msgCode == 5) {
							sb.append(context.getString(R.string.push_svr_group_apply_new));
						} else if (msgCode == 6) {
							sb.append(context.getString(R.string.push_svr_group_invite_new));
						}
					}
					groupCount = count;
				} else {
					refresh = false;
				}
			}
			break;
		// Code 7 appends its text even when needDraw is false, although the text is only used when
		// needDraw is true.
		case 7:
			// 入群申请被接受
			sb.append("1");
			sb.append(context.getString(R.string.push_svr_group_apply_agree));
			BroadCastIntent intent = new BroadCastIntent("com.quavovo.enumgroup");
			context.sendBroadcast(intent);
			break;
		case 8:
			message.errorCode = 11;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_has_mipian_new));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			refreshOtherCard(message.fileName);
			Intent askIntent = new Intent();
			askIntent.setAction("com.quavovo.shake.exchange");
			askIntent.putExtra(ParamKeys.CARD_FILE_ID, message.fileName);
			context.sendBroadcast(askIntent);
			break;
		case 25:
		case 26:
		case 70:
		case 71:
		case 72:
			// appendSystemNotice stores a separate system message and returns the same buffer.
			sb = appendSystemNotice(sb, msgCode);
			break;
		case 31:
			// Code 31 appends no text, so with needDraw it shows nothing, while refresh stays
			// true.
			refreshSelfCard(message.fileName);
			break;
		case 32:
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_others_change_someone));
			}
			refreshOtherCard(message.fileName);
			break;
		case 33:
			message.errorCode = 1033;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_others_change_someone));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			refreshOtherCard(message.fileName);
			break;
		case 34:
			message.errorCode = 1035;
			if (needDraw) {
				sb.append("1");
				sb.append(context.getString(R.string.push_svr_friend_contacts_num));
				// With needDraw, the stored message name becomes the notification sentence instead
				// of the MSG_TEXT value.
				message.name = sb.toString();
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			fetchUserInfo(message.fileName);
			break;
		case 35:
			// Code 35 updates the phone state and broadcasts a phone refresh without appending
			// text.
			QuavovoApplication.getDatabase().updatePhoneState(message.fileName);
			DataHelper.hasSystemId(message.fileName);
			context.sendBroadcast(new BroadCastIntent("com.quavovo.mipian.phone.refresh"));
			break;
		case 36:
			// 有人向我申请联系方式
			message.errorCode = 1036;
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.push_svr_receive_mipian_mode_someone));
			}
			QuavovoApplication.getDatabase().insertMessage(message);
			// Code 36 calls notifyDefault here, and again at the end if the refresh branch runs.
			SocketService.notifyDefault();
			break;
		case 37:
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.push_svr_others_change_someone));
			}
			refreshOtherCard(message.fileName);
			break;
		case 38:
			// Code 38 only updates the sync time with 1000. With no text and refresh off, the only
			// follow-up can be the SysMessageActivity event below.
			QuavovoApplication.getDatabase().updateSyncTime(message.fileName, 1000);
			refresh = false;
			break;
		// Codes 40 to 43 append text regardless of needDraw and clear refresh. So with needDraw a
		// notification is shown without a refresh, and without it the counter is left alone.
		case 40:
			// 你的名片头像处理成功
			sb.append("1");
			sb.append(context.getString(R.string.push_svr_has_mi_mipian_photo_succ));
			refreshSelfCard(message.fileName);
			refresh = false;
			break;
		case 41:
			// 有人名片头像处理成功
			sb.append("1");
			sb.append(context.getString(R.string.push_svr_has_other_mipian_photo_succ));
			refreshOtherCard(message.fileName);
			refresh = false;
			break;
		case 42:
			// 你的名片头像处理失败
			sb.append("1");
			sb.append(context.getString(R.string.push_svr_has_mi_mipian_photo_fail));
			refreshSelfCard(message.fileName);
			refresh = false;
			break;
		case 43:
			// 有人名片头像处理失败
			sb.append("1");
			sb.append(context.getString(R.string.push_svr_has_other_mipian_photo_fail));
			refreshOtherCard(message.fileName);
			refresh = false;
			break;
		case 50: {
			// Codes 50 to 52 delete the card. Code 50 also calls getIdByType with companyCount and
			// reports a SELF deletion; codes 51 and 52 report an OTHER deletion.
			QuavovoApplication.getDatabase().deleteCard(message.fileName);
			QuavovoApplication.getDataHelper().getIdByType(companyCount);
			ActionEvent event = new ActionEvent(Actor.SELF, ChangeKind.DELETE);
			EventBus.getDefault().post(event);
			refresh = false;
		}
			break;
		case 51: {
			QuavovoApplication.getDatabase().deleteCard(message.fileName);
			ActionEvent event = new ActionEvent(Actor.OTHER, ChangeKind.DELETE);
			EventBus.getDefault().post(event);
			refresh = false;
		}
			break;
		case 52: {
			QuavovoApplication.getDatabase().deleteCard(message.fileName);
			ActionEvent event = new ActionEvent(Actor.OTHER, ChangeKind.DELETE);
			EventBus.getDefault().post(event);
			refresh = false;
		}
			break;
		case 53:
			QuavovoApplication.getDataHelper().getIdByType(companyCount);
			EventBus.getDefault().post(new TickEvent());
			refresh = false;

			// A failure to start the service or send the broadcast is swallowed, so dispatch still
			// reaches the notification step.
			try {
				Intent companyIntent = new Intent(context, SyncSelfService.class);
				context.startService(companyIntent);
				// 发广播通知程序更新数据
				context.sendBroadcast(new Intent("quavovo_card_type_change"));
			} catch (Exception e) {
			}
			break;
		case 54:
			// Codes 54 and 55 set the apply state to 1 and 0 respectively, with refresh off.
			QuavovoApplication.getDatabase().updateApplyState(message.fileName, 1);
			refresh = false;
			break;
		case 55:
			QuavovoApplication.getDatabase().updateApplyState(message.fileName, 0);
			refresh = false;
			break;
		case 58:
			QuavovoApplication.getDatabase().updateConsultState(message.fileName);
			// Code 58 keeps refresh true after updating the consult state.
			CodedMessageEvent codedEvent = new CodedMessageEvent(0, "");
			EventBus.getDefault().post(codedEvent);
			break;
		case 61: {
			// 推送的自定义联系信息
			updateContact(message.fileName, message.name);
			refresh = false;
		}
			break;
		default:
			break;
		}

		// When needDraw is false and the system message screen is open, that screen gets a
		// CodeItemEvent. Otherwise the list and counter refresh only when refresh is still true.
		if (!needDraw) {
			if (QuavovoApplication.getCurrentActivity() instanceof SysMessageActivity) {
				EventBus.getDefault().post(new CodeItemEvent(2));
			}
			else if (refresh)// 只有内容发生变化 而且此时不是系统消息界面才会刷新通知列表
			{
				SocketService.notifyDefault();
				// 刷新通知栏上消息条数
				BroadCastIntent msgIntent = new BroadCastIntent();
				msgIntent.setAction("com.quavovo.msgcount");
				msgIntent.putExtra(ParamKeys.TYPE, 4);
				// Only the group codes carry a count; other codes broadcast type 4 without one.
				if (msgCode == 5 || msgCode == 6) {
					msgIntent.putExtra(ParamKeys.COUNT, groupCount);
				}
				context.sendBroadcast(msgIntent);
			}
		} else {
			// An unchanged prefix means no case produced text, as with code 31.
			if (!sb.toString().equals(context.getString(R.string.push_svr_you_have))) {
				SocketService.showPushNotification(message.hash, message.name, refresh);
			}
		}
	}

	/**
	 * Saves a separate system message for codes 25, 26 and 70 to 72, with sender systemid, the
	 * current time, a random UUID in url, and the pushed fileName, version, description and name.
	 * Each code maps to a stored errorCode: 25 to 1045, 26 to 1046, 70 to 1047, 71 to 1048, 72 to
	 * 1049. With needDraw, the buffer is cleared and refilled with one sentence. It then inserts
	 * the row, posts a NoopEvent and returns the same buffer.
	 */
	private StringBuffer appendSystemNotice(StringBuffer sb, int type) {
		CardData systemMsg = new CardData();
		systemMsg.hash = "systemid";
		systemMsg.time = System.currentTimeMillis();
		systemMsg.url = UUID.randomUUID().toString();
		systemMsg.fileName = message.fileName;
		systemMsg.version = message.version;
		systemMsg.description = message.description;
		systemMsg.count = 1;
		systemMsg.flag = 1;

		Context context = QuavovoApplication.getAppContext();
		if (type == 25) {
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.t_organization_receivednewannoncement));
			}
			context.getString(R.string.t_organization_receivednewannoncement);
			systemMsg.errorCode = 1045;
		} else if (type == 26) {
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.t_organization_receivednewshare));
			}
			context.getString(R.string.t_organization_receivednewshare);
			systemMsg.errorCode = 1046;
		} else if (type == 70) {
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.t_doc_notification_newrequest));
			}
			context.getString(R.string.t_doc_notification_newrequest);
			systemMsg.errorCode = 1047;
		} else if (type == 71) {
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.t_doc_notification_checked));
			}
			context.getString(R.string.t_doc_notification_checked);
			systemMsg.errorCode = 1048;
		} else if (type == 72) {
			if (needDraw) {
				sb.setLength(0);
				sb.append(context.getString(R.string.t_doc_notification_refused));
			}
			context.getString(R.string.t_doc_notification_refused);
			systemMsg.errorCode = 1049;
		}

		systemMsg.name = message.name;
		QuavovoApplication.getDatabase().insertMessage(systemMsg);
		EventBus.getDefault().post(new NoopEvent());

		return sb;
	}

	public void fetchUserInfo(String userId) {
		// Wraps the single id in a list for GetUserIDService, with includeDB set to false.
		ArrayList<String> userIDs = new ArrayList<>();
		userIDs.add(userId);
		Intent intent = new Intent(QuavovoApplication.getAppContext(), GetUserIDService.class);
		intent.putExtra("includeDB", false);
		intent.putStringArrayListExtra("list", userIDs);
		QuavovoApplication.getAppContext().startService(intent);
	}

	/**
	 * Requests the card with type 7, starts SyncOtherService, broadcasts a type-4 count refresh
	 * and posts ErrorCodeEvent(1). refreshSelfCard uses type 5 and SyncSelfService, with no
	 * broadcast or event.
	 */
	public void refreshOtherCard(String fileName) {
		Intent intent = new Intent(QuavovoApplication.getAppContext(), GetCardInfoExService.class);
		intent.putExtra(ParamKeys.CARD_FILE_ID, fileName);
		intent.putExtra(ParamKeys.TYPE, 7);
		QuavovoApplication.getAppContext().startService(intent);
		QuavovoApplication.getAppContext()
				.startService(new Intent(QuavovoApplication.getAppContext(), SyncOtherService.class));
		Intent countIntent = new Intent("com.quavovo.msgcount");
		countIntent.putExtra(ParamKeys.TYPE, 4);
		QuavovoApplication.getAppContext().sendBroadcast(countIntent);

		EventBus.getDefault().post(new ErrorCodeEvent(1));
	}

	public void refreshSelfCard(String fileName) {
		Intent intent = new Intent(QuavovoApplication.getAppContext(), GetCardInfoExService.class);
		intent.putExtra(ParamKeys.CARD_FILE_ID, fileName);
		intent.putExtra(ParamKeys.TYPE, 5);
		QuavovoApplication.getAppContext().startService(intent);
		QuavovoApplication.getAppContext()
				.startService(new Intent(QuavovoApplication.getAppContext(), SyncSelfService.class));
	}

	/**
	 * Applies a pushed contact update only when its star level differs from the stored one. It
	 * saves a CardDetail, given fileName through setJob, holding a phone item and, when present, a
	 * mobile item. It then rotates the stored logo if asked and posts change events.
	 */
	private void updateContact(String fileName, String jsonStr) {
		try {
			CardDetail ncard = new CardDetail();
			JSONObject json = new JSONObject(jsonStr);
			// The star level arrives as a string, and a non-numeric value throws, so the method
			// returns without changes.
			int starLevel = Integer.parseInt(json.getString(ParamKeys.STAR_LEVEL));
			ncard.setStarLevel(starLevel);
			ncard.setJob(fileName);
			CardDetail card = Objects.requireNonNull(ncard);

			int localStarLevel = QuavovoApplication.getDatabase().getStarLevel(fileName);
			// A repeated push with the same star level changes nothing.
			if (localStarLevel != starLevel) {
				ArrayList<CardItem> items = new ArrayList<CardItem>();

				// The phone item is always added, with empty strings for missing keys, while the
				// mobile item is added only when MOBILE is non-empty.
				CardItem phoneItem = new CardItem(card);
				phoneItem.id = UUID.randomUUID().toString();
				phoneItem.label = json.optString(ParamKeys.LABEL);
				phoneItem.note = json.optString(ParamKeys.NOTE);
				phoneItem.remark = json.optString(ParamKeys.REMARK);
				phoneItem.itemType = 1;
				phoneItem.type = 101;
				phoneItem.value = json.optString(ParamKeys.PHONE);
				phoneItem.property = 1;
				phoneItem.rawValue = json.optString(ParamKeys.PHONE);
				items.add(phoneItem);

				if (!TextUtils.isEmpty(json.optString(ParamKeys.MOBILE))) {
					CardItem mobileItem = new CardItem(card);
					mobileItem.id = UUID.randomUUID().toString();
					mobileItem.itemType = 1;
					mobileItem.type = 179;
					mobileItem.value = json.optString(ParamKeys.MOBILE);
					mobileItem.property = 1;
					mobileItem.rawValue = json.optString(ParamKeys.MOBILE);
					items.add(mobileItem);
				}

				card.setPhones(items);

				QuavovoApplication.getDatabase().saveCard(card);

				// 非0时按该角度旋转已保存的头像
				int rotation = json.optInt(ParamKeys.ROTATE);
				if (rotation != 0) {
					// When bitmap is null, the stored logo is left unchanged.
					Bitmap bitmap = ThumbnailLoader.decodeBase64(QuavovoApplication.getDatabase().getLogo(fileName));
					Matrix matrix = new Matrix();
					matrix.setRotate(rotation);
					if (bitmap != null) {
						Bitmap adjustedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
								matrix, true);
						// The source is recycled once the rotated copy exists, and the copy only
						// after it has been encoded.
						bitmap.recycle();
						String logoNew = ThumbnailLoader.encodeToBase64(adjustedBitmap);

						adjustedBitmap.recycle();
						QuavovoApplication.getDatabase().updateLogo(fileName, logoNew);
					}
				}
				EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD));
				// Star level 2 also reports a SELF modification for fileName.
				if (starLevel == 2) {
					EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.MODIFY, fileName));
				}

			}
		} catch (Exception e) {
			// Any failure ends the method silently after whatever was already saved; for example,
			// the card stays saved if the rotation fails.
			return;
		}
	}

}
