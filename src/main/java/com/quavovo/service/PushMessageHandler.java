package com.quavovo.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quavovo.activity.R;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskRecord;

/**
 * Acts on the pushes PushConnectionThread read, on the push service's main thread. msg.what names
 * the push: chat messages are announced, cards that changed are synced, counts are fetched (their
 * answers arrive in QuavovoPushService.setData) and the screens are told to reload.
 */
class PushMessageHandler extends Handler {

	final QuavovoPushService service;

	PushMessageHandler(QuavovoPushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 个人消息
			service.PopOrPlayPerson(String.format(service.getString(R.string.push_svr_message_new), 1), 2);
			sendCount(4);
			break;
		case 1:// 群消息
		case 12:
			TaskRecord groupTask = (TaskRecord) msg.obj;
			service.popOrPlayGroup(groupTask.title,
					String.format(service.getString(R.string.push_svr_group_new), 1), 2);
			break;
		case 4:// 群申请、群邀请：取系统消息数
			TaskDispatcher.loadRegionInfo(service);
			break;
		case 5:// 公司名片
		case 6:// 我的名片头像处理结果
			service.startService(new Intent(service, SyncSelfService.class));
			service.sendBroadcast(new Intent("quavovo_card_type_change"));
			break;
		case 7:// 他人名片变化
		case 11:
			service.startService(new Intent(service, SyncOtherService.class));
			sendCount(4);
			break;
		case 8:// 名片交换
			Intent exchange = new Intent("com.quavovo.shake.exchange");
			exchange.putExtra(ParamKeys.CARD_FILE_ID, (String) msg.obj);
			service.sendBroadcast(exchange);
			service.startService(new Intent(service, SyncOtherService.class));
			break;
		case 9:// 新名片：取新名片数
			TaskDispatcher.runDefaultCountRequest(service);
			break;
		case 10:// 入群申请被接受
			service.sendBroadcast(new Intent("com.quavovo.enumgroup"));
			break;
		case 13:// 组织公告
			notice(R.string.t_organization_receivednewannoncement);
			break;
		case 14:// 组织共享
			notice(R.string.t_organization_receivednewshare);
			break;
		case 15:// 新的审批请求
			notice(R.string.t_doc_notification_newrequest);
			break;
		case 16:// 审批通过
			notice(R.string.t_doc_notification_checked);
			break;
		case 17:// 审批被拒绝
			notice(R.string.t_doc_notification_refused);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

	private void notice(int titleId) {
		service.PopOrPlayPerson(service.getString(titleId), 2);
		sendCount(4);
	}

	/**
	 * Tells the screens that show message counts to reload them.
	 */
	private void sendCount(int type) {
		Intent intent = new Intent("com.quavovo.msgcount");
		intent.putExtra(ParamKeys.type, type);
		service.sendBroadcast(intent);
	}
}
