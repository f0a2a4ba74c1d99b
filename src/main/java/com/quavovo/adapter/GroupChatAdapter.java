/*
 * Binds a group chat message list to list rows, choosing among three row kinds: system notices,
 * incoming messages and outgoing messages. getItemViewType picks the kind and getView inflates or
 * reuses a row of that kind through a ViewHolder and fills it from the Chat at that position.
 * Long-clicks store the row's index in iPosition and open a dialog on the hosting activity;
 * delSelectedChat and copyContent later act on that stored index. Status-changing methods mutate
 * Chat or Attach objects in the shared list and call notifyDataSetChanged so visible rows are
 * rebound.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.entity.Attach;
import com.quavovo.entity.Chat;
import com.quavovo.provider.Communication;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;
import com.quavovo.util.EmoticonUtil;
import com.quavovo.util.FileBitmapLoader;
import com.quavovo.util.FileUtil;
import com.quavovo.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupChatAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself rather than a copy, so changes made here and by the caller
	 * are seen by both; getChatList and setChatList expose and replace that same reference.
	 */
	private List<Chat> mChatList = new ArrayList<Chat>();
	private BaseActivity mContext;
	private CharUtil mCharUtil;
	public interface IMsgViewType {
		/** 自己发出的消息 */
		int IMVT_TO_MSG = 0;
		/** 对方的消息 */
		int IMVT_COM_MSG = 1;
		/** 系统消息 */
		int IMVT_SYSTEM = 2;
	}

	private FileBitmapLoader mLoader;

	/**
	 * Index of the last long-clicked row, -1 until a long-click happens; delSelectedChat and
	 * copyContent read it, so they must be called only after a long-click has set it.
	 */
	private int iPosition = -1;

	/**
	 * Minimum gap in milliseconds between a message and the one before it for the time header to
	 * be shown.
	 */
	private int iInter = 120000; // 间隔时间 2分钟

	public GroupChatAdapter(BaseActivity context, List<Chat> list) {
		mContext = context;
		mChatList = list;
		mCharUtil=new CharUtil(context);
		mLoader = new FileBitmapLoader();
	}

	public int getCount() {
		return mChatList == null ? 0 : mChatList.size();
	}

	public Object getItem(int position) {
		return mChatList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are only reused for the same view type, so a recycled row's holder already has the
	 * fields that type needs; tv_state exists only on outgoing rows and tv_sys only on system
	 * rows.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		final Chat mChat = mChatList.get(position);

		int iType = getItemViewType(position);
		if (convertView == null) {
			mHolder = new ViewHolder();

			if (iType == IMsgViewType.IMVT_SYSTEM) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_chat_system, null);
				mHolder.tv_sys = (TextView) convertView
						.findViewById(R.id.sys_content_tv);
			} else {
				if (iType == IMsgViewType.IMVT_COM_MSG) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.view_chat_item_in, null);
				} else if (iType == IMsgViewType.IMVT_TO_MSG) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.view_chat_item_out, null);
					// Only outgoing rows carry a delivery state label, so incoming holders leave
					// tv_state null and it is read only in the outgoing branch below.
					mHolder.tv_state = (TextView) convertView
							.findViewById(R.id.state_tv);
				}
				mHolder.iv_logo = (ImageView) convertView
						.findViewById(R.id.logo_iv);
				mHolder.tv_name = (TextView) convertView
						.findViewById(R.id.name_tv);
				mHolder.tv_time = (TextView) convertView
						.findViewById(R.id.time_tv);
				mHolder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.content_layout);
				mHolder.tv_content = (TextView) convertView
						.findViewById(R.id.content_tv);
				mHolder.attLayout = (LinearLayout) convertView
						.findViewById(R.id.attach_layout);
				mHolder.attFileLayout = (LinearLayout) convertView
						.findViewById(R.id.attach_file_layout);
				mHolder.iv_attFileType = (ImageView) convertView
						.findViewById(R.id.att_type_iv);
				mHolder.tv_attFileName = (TextView) convertView
						.findViewById(R.id.att_name_tv);
				mHolder.iv_attPic = (ImageView) convertView
						.findViewById(R.id.attach_pic_iv);
				mHolder.pb_sending = (ProgressBar) convertView
						.findViewById(R.id.sending_pb);
			}

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (iType == IMsgViewType.IMVT_SYSTEM) {
			SpannableStringBuilder mBuilder = EmoticonUtil.getInstance(mContext)
					.analyzeEmoticons(mChat.getsRemark(), mContext);
			mHolder.tv_sys.setText(mBuilder);
		} else {
			long lTime = mChat.getlChatdate();
			// The first row always shows its time; later rows show it only when at least iInter
			// has passed since the previous message, e.g. 1,100,000 after 1,000,000 is a 100,000
			// gap, so hidden, while 1,130,000 gives 130,000 and is shown.
			if (position == 0) {
				mHolder.tv_time.setVisibility(View.VISIBLE);
				mHolder.tv_time.setText(mCharUtil
						.formatTalkTime(lTime,false));
			} else {
				Chat mPChat = mChatList.get(position - 1);
				long lPTime = mPChat.getlChatdate();
				if (lTime - lPTime < iInter) {
					mHolder.tv_time.setVisibility(View.GONE);
				} else {
					mHolder.tv_time.setVisibility(View.VISIBLE);
					mHolder.tv_time.setText(mCharUtil
							.formatTalkTime(lTime,false));
				}
			}

			String sChatName = "";
			// Sender type 0 takes the name from sender101 and type 1 from contactcard101; any
			// other type leaves the name empty.
			if (mChat.sendertype == 0) {
				sChatName = mChat.sender101;
			} else if (mChat.sendertype == 1) {
				sChatName = mChat.contactcard101;
			}

			mHolder.tv_name.setText(sChatName);

			// Text is cleared as well as hidden so a recycled row never keeps a previous message's
			// content.
			if (!TextUtils.isEmpty(mChat.getsRemark())) {
				SpannableStringBuilder mBuilder = EmoticonUtil
						.getInstance(mContext).analyzeEmoticons(
								mChat.getsRemark(), mContext);
				mHolder.tv_content.setText(mBuilder);
				mHolder.tv_content.setVisibility(View.VISIBLE);
			} else {
				mHolder.tv_content.setText("");
				mHolder.tv_content.setVisibility(View.GONE);
			}

			if (iType == IMsgViewType.IMVT_TO_MSG) {
				// Outgoing status 0 shows the sent label, 1 shows the spinner and -1 shows the
				// failure label; any other value leaves both views as the recycled row had them.
				int iStatus = mChat.getiStatus();
				if (iStatus == 0) { // 已发送
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_send);
					mHolder.tv_state
							.setBackgroundResource(R.drawable.bg_msgbox_state_read);
				} else if (iStatus == 1) { // 发送中
					mHolder.pb_sending.setVisibility(View.VISIBLE);
					mHolder.tv_state.setVisibility(View.GONE);
					
				} else if (iStatus == -1) { // 发送失败
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_failure);
					mHolder.tv_state
							.setBackgroundResource(R.drawable.bg_msgbox_state_failure);
				} 
			} else if (iType == IMsgViewType.IMVT_COM_MSG) {
				
				// On incoming rows the same progress bar signals that the first attachment is
				// downloading (status 1); INVISIBLE keeps its space in the layout.
				if (mChat.attachcount > 0&&mChat.getAttachfiles()!=null) {
					int iStatus =  mChat.getAttachfiles().get(0).status;
					if (iStatus == 1) { // 附件下载中
						mHolder.pb_sending.setVisibility(View.VISIBLE);
					} else {
						mHolder.pb_sending.setVisibility(View.INVISIBLE);
					}
				} else {
					mHolder.pb_sending.setVisibility(View.INVISIBLE);
				}
			}

			// Only the first attachment is ever displayed, whatever the count; type 1 shows an
			// image and type 2 shows a file name with a fixed icon.
			if (mChat.attachcount > 0 && mChat.getAttachfiles() != null && mChat.getAttachfiles().size() > 0) {
					mHolder.attLayout.setVisibility(View.VISIBLE);

					Attach attach = mChat.getAttachfiles().get(0);
					switch (attach.getType()) {
					case 1: // 图片
						mHolder.attFileLayout.setVisibility(View.GONE);
						mHolder.iv_attPic.setVisibility(View.VISIBLE);

						// The bitmap is loaded from disk only once the attachment is marked
						// present (status 2); a null result or any other status falls back to the
						// placeholder image.
						if (attach.status == 2) { // 附件已存在
							Bitmap bitmap = mLoader.loadBitmap(
									mHolder.iv_attPic, attach.getFilePath());
							if (bitmap != null) {
								mHolder.iv_attPic.setImageBitmap(bitmap);
							} else {
								mHolder.iv_attPic
										.setImageResource(R.drawable.icon_chat_pic_none);
							}

						} else {
							mHolder.iv_attPic
									.setImageResource(R.drawable.icon_chat_pic_none);
						}

						break;
					case 2: // 文件
						mHolder.attFileLayout.setVisibility(View.VISIBLE);
						mHolder.iv_attPic.setVisibility(View.GONE);

						mHolder.iv_attFileType
								.setImageResource(R.drawable.icon_file_choose_txt);

						if (!TextUtils.isEmpty(attach.getsFileName())) {
							mHolder.tv_attFileName.setText(attach
									.getsFileName());
						} else {
							mHolder.tv_attFileName.setText("");
						}

						break;

					default:
						break;
					}
			} else {
				mHolder.attLayout.setVisibility(View.GONE);
			}
			
			// Listeners are set again on every bind because a recycled row may now show another
			// position; the logo click handler does nothing.
			mHolder.iv_logo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});
			// Long-clicks record the position before opening the dialog so the dialog's actions
			// can find the chosen message; any exception from showDialog is ignored and the click
			// still counts as handled.
			mHolder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
				
				public boolean onLongClick(View v) {
					iPosition = position;
					try {
						mContext.showDialog(213);
					} catch (Exception e) {

					}
					return true;
				}
			});

			mHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() { // 内容长点击弹出菜单
				public boolean onLongClick(View v) {
					iPosition = position;
					try {
						mContext.showDialog(213);
					} catch (Exception e) {

					}
					return true;
				}
			});

			// Long-clicking the attachment area opens a different dialog id than long-clicking the
			// text.
			mHolder.attLayout.setOnLongClickListener(new View.OnLongClickListener() {
				
				public boolean onLongClick(View v) {
					iPosition = position;
					try {
						mContext.showDialog(229);
					} catch (Exception e) {

					}
					return true;
				}
			});

			mHolder.attLayout.setOnClickListener(new AttachOnClickListener(
					position));
		}

		return convertView;
	}

	/**
	 * A sender id of "systemid" wins over the chat direction; chat object 1 means incoming, 0
	 * outgoing, and any other value falls back to BaseAdapter's default of 0, which renders as an
	 * outgoing row.
	 */
	public int getItemViewType(int position) {
		Chat mChat = mChatList.get(position);
		int type;
		if ("systemid".equals(mChat.senderid)) {
			type = IMsgViewType.IMVT_SYSTEM;
		} else if (mChat.getiChatobj() == 1) {
			type = IMsgViewType.IMVT_COM_MSG;
		} else if (mChat.getiChatobj() == 0) {
			type = IMsgViewType.IMVT_TO_MSG;
		} else {
			type = super.getItemViewType(position);
		}
		return type;

	}

	/**
	 * Must match the three IMsgViewType values so every type returned by getItemViewType stays
	 * within 0 to 2.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Removes by equality with the given object, not by chatid.
	 */
	public void delChat(Chat mChat) {
		mChatList.remove(mChat);
		notifyDataSetChanged();
	}
	
	/**
	 * Deletes the first attachment's file if it exists, then the database row by chatid, then the
	 * list entry at iPosition, all in that order.
	 */
	public void delSelectedChat()
	{
		Chat mChat = mChatList.get(iPosition);
		if (mChat.attachcount > 0 && mChat.getAttachfiles() != null && mChat.getAttachfiles().size() > 0) {
			Attach mAttach = mChat.getAttachfiles().get(0);
			File mFile = mAttach.getFile();
			if (mFile.exists()) {
				mFile.delete();
			}
		}
		String chatID = mChat.chatid;
		
		DBManager.deleteChatByChatID(chatID);
		
		mChatList.remove(iPosition);
		notifyDataSetChanged();
		
	}
	
	/**
	 * 添加聊天
	 * 
	 * @param mChat
	 */
	public void addChat(Chat mChat) {
		mChatList.add(mChat);
		notifyDataSetChanged();
	}

	/**
	 * 添加聊天
	 * 
	 * @param chats
	 */
	public void addChatList(ArrayList<Chat> chats) {
		
		// Only chatids already in the list are checked, and new ones are not added to the set, so
		// two incoming entries sharing a new chatid are both appended.
		HashSet<String> hasIDs = new HashSet<String>();
		for (Chat chat : mChatList) {
			hasIDs.add(chat.chatid);
		}
		for (Chat c : chats) {
			if (!hasIDs.contains(c.chatid)) {
				mChatList.add(c);
			}
		}
		
		notifyDataSetChanged();
	}

	/**
	 * 改变聊天的发送状态
	 * 
	 * @param sChatId
	 */
	public void changeChatStatus(String sChatId, int iStatus) {

		if (mChatList == null || TextUtils.isEmpty(sChatId)) {
			return;
		}
		// Stops at the first chat whose id matches.
		for (Chat chat : mChatList) {
			if (sChatId.equals(chat.chatid)) {
				chat.setiStatus(iStatus);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 改变聊天的发送状态
	 * 
	 * @param sChatId
	 */
	public void changeChatStatus(String sChatId, String sUserId, int iStatus) {

		if (mChatList == null || TextUtils.isEmpty(sChatId)) {
			return;
		}
		// Unlike the two-argument version this keeps scanning, so every chat with the id is
		// updated and the list is notified once per match; sUserId plays no part.
		for (Chat chat : mChatList) {
			if (sChatId.equals(chat.chatid)) {
				chat.setiStatus(iStatus);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 改变文件的下载状态
	 * 
	 * @param sChatId
	 */
	public void changeAttachStatus(String sChatId, String sResourceId,
			int iStatus) {

		// Only the first attachment's status is set and sResourceId is not used to pick it; the
		// matching chat must have a non-null attachment list.
		if (mChatList == null || TextUtils.isEmpty(sChatId)) {
			return;
		}
		for (Chat chat : mChatList) {
			if (sChatId.equals(chat.chatid)) {
				Attach attach = chat.getAttachfiles().get(0);
				attach.status = iStatus;
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 复制选定消息
	 * 
	 */
	public void copyContent() {
		// Builds a fresh row for the stored position, with no recycled view or parent, only to
		// read back the emoticon-processed content text, which is trimmed before copying.
		View mView = getView(iPosition, null, null);
		TextView tv_content = (TextView) mView.findViewById(R.id.content_tv);
		ClipboardManager clipboardmanager = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardmanager.setText(tv_content.getText().toString().trim());
		CustomToast
				.makeText(mContext, R.string.message_copy_succ,
						Toast.LENGTH_SHORT).show();

	}

	public List<Chat> getChatList() {
		return mChatList;
	}

	public void setChatList(List<Chat> chats) {
		this.mChatList = chats;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		public ImageView iv_logo;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_content;
		public LinearLayout attLayout;
		public LinearLayout attFileLayout;
		public ImageView iv_attFileType;
		public TextView tv_attFileName;
		public ImageView iv_attPic;
		public TextView tv_state;
		public ProgressBar pb_sending;
		public LinearLayout contentLayout;

		public TextView tv_sys;

	}

	class AttachOnClickListener implements View.OnClickListener {
		private int position;

		public AttachOnClickListener(int position) {
			this.position = position;
		}

		/**
		 * Re-checks the position against the current list because the list may have shrunk since
		 * this listener was attached.
		 */
		public void onClick(View v) {
			if (mChatList == null || mChatList.size() <= position) {
				return;
			}

			Chat mChat = mChatList.get(position);
			if (mChat.attachcount == 0 || mChat.getAttachfiles() == null) {
				return;
			}

			Attach mAttach = mChat.getAttachfiles().get(0);
			if (mAttach == null) {
				return;
			}

			int iTempStatus = mAttach.status;
			// 0: 等待下载, 3: 下载失败
			if (0 == mAttach.status
					|| 3 == mAttach.status) {
				if (!mAttach.getFile().exists()) { // 文件不存在 自动下载
					Communication
							.downloadAttachNoProgessBar(mContext, mAttach);
					iTempStatus = 1;

				} else { // 文件存在 校验通过则跳到可预览状态
					if (mAttach.compareCheckstr()) {
						iTempStatus = 2;
					}
				}
			}

			// This reads the stored status, not iTempStatus, so an attachment just promoted to 2
			// above is opened only on a later click.
			if (2 == mAttach.status) {
				if (mAttach.getFile().exists()) {// 存在 自动打开文件
					FileUtil.viewFile(mContext, mAttach.getFile());
				} else { // 不存在 开始下载
					Communication
							.downloadAttachNoProgessBar(mContext, mAttach);
					iTempStatus = 1;
				}
			}

			// The new status is pushed both to the in-memory list, which refreshes the rows, and
			// to the database, only when it differs from the stored one.
			if (iTempStatus != mAttach.status) {
				changeAttachStatus(mAttach.sChatId,
						mAttach.sResId, iTempStatus);
				DBManager.updateAttachStatus(mAttach.sResId,
						iTempStatus);
			}

		}
	}

	public int getiPosition() {
		return iPosition;
	}

	/**
	 * Delegates to the bitmap loader's clear.
	 */
	public void recyle()
	{
			mLoader.clear();
	}
	
	

}
