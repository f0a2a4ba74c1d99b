package com.quavovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.WatchMiOtherActivity;
import com.quavovo.activity.WatchMiSelfActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.Attach;
import com.quavovo.entity.Chat;
import com.quavovo.provider.Communication;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;
import com.quavovo.util.EmoticonUtil;
import com.quavovo.util.FileBitmapLoader;
import com.quavovo.util.FileUtil;
import com.quavovo.util.RecordUtil;
import com.quavovo.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	
	public interface IMsgViewType {
		int IMVT_TO_MSG = 0;
		int IMVT_COM_MSG = 1;
		int IMVT_SYSTEM = 2;
	}
	
	private BaseActivity 			mContext;
	private List<Chat>				mChatList = new ArrayList<Chat>();
	private CharUtil				mCharUtil;
	private int						iPosition = -1;
	private int						iInter = 2 * 60 * 1000;
	private FileBitmapLoader		mLoader;
	
	
	private final int				STATE_PLAY_STOP_IN = 44;
	private final int 				STATE_PLAY_START_IN  =11;
	private final int 				STATE_PLAY_STOP_TO = 55;
	private final int				STATE_PLAY_START_TO =22;
	private RecordUtil 				mRecorder;
	
	public ChatAdapter(BaseActivity context){
		this.mContext = context;
		this.mCharUtil = new CharUtil(context);
		this.mLoader = new FileBitmapLoader();
	}
	
	public ChatAdapter(BaseActivity context, List<Chat> list){
		this.mContext = context;
		this.mChatList = list;
		this.mCharUtil = new CharUtil(context);
		this.mLoader = new FileBitmapLoader();
	}

	public int getCount() {
		return mChatList==null ? 0 : mChatList.size();
	}

	public Object getItem(int position) {
		return mChatList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}	
	
	/**
	 * Binds one row. Recycled views only come back for the same view type, so the holder fields
	 * filled at inflation match the branch used below.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Chat mChat = mChatList.get(position);
		int iType = getItemViewType(position);
		ViewHolder mHolder = null;
		if( convertView == null ){
			mHolder = new ViewHolder();
			// System rows only have a text field; every other holder field stays null for this
			// type.
			if( iType == IMsgViewType.IMVT_SYSTEM ){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_chat_system, null);
				mHolder.tv_sys = (TextView) convertView.findViewById(R.id.sys_content_tv);
			}else{
				if( iType == IMsgViewType.IMVT_COM_MSG ){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.view_chat_item_in_new, null);
				}else if( iType == IMsgViewType.IMVT_TO_MSG ){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.view_chat_item_out_new, null);
					// Only the outgoing layout has a state label, so tv_state is read only for
					// IMVT_TO_MSG rows.
					mHolder.tv_state = (TextView) convertView.findViewById(R.id.state_tv);
				}
				//实例化控件
				mHolder.iv_logo = (ImageView) convertView.findViewById(R.id.logo_iv);
				mHolder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
				mHolder.tv_time = (TextView) convertView.findViewById(R.id.time_tv);
				mHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
				mHolder.tv_content = (TextView) convertView.findViewById(R.id.content_tv);
				mHolder.attLayout = (LinearLayout) convertView.findViewById(R.id.attach_layout);
				mHolder.attFileLayout = (LinearLayout) convertView.findViewById(R.id.attach_file_layout);
				mHolder.iv_attFileType = (ImageView) convertView.findViewById(R.id.att_type_iv);
				mHolder.tv_attFileName = (TextView) convertView.findViewById(R.id.att_name_tv);
				mHolder.iv_attPic = (ImageView) convertView.findViewById(R.id.attach_pic_iv);
				mHolder.iv_attRecord = (ImageView) convertView.findViewById(R.id.attach_record_iv);
				mHolder.iv_attRecordBg = (ImageView) convertView.findViewById(R.id.attach_record_iv_bg);
				mHolder.tv_attRecordTime = (TextView) convertView.findViewById(R.id.attach_record_time);
				mHolder.pb_sending = (ProgressBar) convertView.findViewById(R.id.sending_pb);
				
			}	
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		if( iType == IMsgViewType.IMVT_SYSTEM ){
			SpannableStringBuilder mBuilder = EmoticonUtil.getInstance(mContext).analyzeEmoticons(mChat.getsRemark(), mContext);
			mHolder.tv_sys.setText(mBuilder);
		}else{
			long 	lTime = mChat.getlChatdate();
			// The first row always shows its time. Later rows show it only when at least iInter (2
			// minutes) has passed since the previous row. For example, 10:00:00 then 10:01:30 is a
			// 90000 ms gap, which is under 120000, so the second time is hidden.
			if( position == 0 ){
				mHolder.tv_time.setVisibility(View.VISIBLE);
				mHolder.tv_time.setText(mCharUtil.formatTalkTime(lTime, false));
			}else{
				long lPTime = mChatList.get(position-1).getlChatdate();
				if( (lTime - lPTime ) < iInter ){
					mHolder.tv_time.setVisibility(View.GONE);
				}else{
					mHolder.tv_time.setVisibility(View.VISIBLE);
					mHolder.tv_time.setText(mCharUtil.formatTalkTime(lTime, false));
				}
			}
			
			//如果是对方信息，则取对方名称，否则取 "我"
			String sChatName = "";
			if( iType == IMsgViewType.IMVT_COM_MSG ){
				sChatName = (String) mChat.sender101;
			}else{
				sChatName = mContext.getString(R.string.me);
			}
			mHolder.tv_name.setText(sChatName);
			//设置 聊天内容
			
			if (!TextUtils.isEmpty(mChat.getsRemark())) {
				SpannableStringBuilder mBuilder = EmoticonUtil.getInstance(mContext).analyzeEmoticons(mChat.getsRemark(), mContext);
				mHolder.tv_content.setText(mBuilder);
				mHolder.tv_content.setVisibility(View.VISIBLE);
			}else{
				mHolder.tv_content.setText("");
				mHolder.tv_content.setVisibility(View.GONE);
			}
			
			if( iType == IMsgViewType.IMVT_TO_MSG ){
				// Outgoing status: 0 means sent, 1 means sending (spinner), -1 means failed. Any
				// other value leaves whatever the recycled view last showed.
				int iStatus = mChat.getiStatus();
				if( iStatus == 0){
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_send);
					mHolder.tv_state.setBackgroundResource(R.drawable.bg_msgbox_state_read);
				}else if(iStatus == 1){
					mHolder.pb_sending.setVisibility(View.VISIBLE);
					mHolder.tv_state.setVisibility(View.GONE);
				}else if( iStatus == -1 ){
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_failure);
					mHolder.tv_state.setBackgroundResource(R.drawable.bg_msgbox_state_failure);
				}
			}else if( iType == IMsgViewType.IMVT_COM_MSG ){
				/**如果为接收消息，而且该信息有附件，则判断附件状态 --附件状态为正在下载时，显示进度条*/
				if( mChat.attachcount > 0 && mChat.getAttachfiles() != null ){
					Attach mAttach = mChat.getAttachfiles().get(0);
					if( mAttach.status == 1 ){
						mHolder.pb_sending.setVisibility(View.VISIBLE);
					}else{
						mHolder.pb_sending.setVisibility(View.GONE);
					}
				}else{
					mHolder.pb_sending.setVisibility(View.GONE);
				}
			}
			
			// When attachcount is positive, the attachment list is expected to be non-null.
			if( mChat.attachcount > 0 && mChat.getAttachfiles().size() > 0 ){
				mHolder.attLayout.setVisibility(View.VISIBLE);
				Attach attach = mChat.getAttachfiles().get(0);
				switch( attach.getType() ){
				case 1:
					//如果为图片附件 则显示附件图层
					mHolder.attFileLayout.setVisibility(View.GONE);
					mHolder.iv_attPic.setVisibility(View.VISIBLE);
					if( attach.status == 2 ){
						Bitmap bitmap = mLoader.loadBitmap(mHolder.iv_attPic, attach.getFilePath());
						if (bitmap!=null) {
							mHolder.iv_attPic.setImageBitmap(bitmap );
						}else {
							mHolder.iv_attPic.setImageResource(R.drawable.icon_chat_pic_none);
						}
					}else{
						mHolder.iv_attPic.setImageResource(R.drawable.icon_chat_pic_none);
					}
					break;
				case 2:
					String sFileName = attach.getsFileName();
					// Type 2 attachments whose extension is "amr" are drawn as voice clips, and
					// other extensions as documents. A name without a dot sets neither layout.
					if(!TextUtils.isEmpty(attach.getsFileName()) && sFileName.contains(".")){
						String fileType = sFileName.substring(sFileName.lastIndexOf(".") + 1, sFileName.length());
						if("amr".equals(fileType)){
							//如果附件为语音附件 则显示语音图层
							mHolder.attFileLayout.setVisibility(View.VISIBLE);
							mHolder.iv_attPic.setVisibility(View.GONE);
							mHolder.iv_attRecordBg.setVisibility(View.VISIBLE);
							if( iType == IMsgViewType.IMVT_COM_MSG ){
								mHolder.iv_attFileType.setImageResource(R.drawable.selector_chatfrom_bg_voice);
							}else if( iType == IMsgViewType.IMVT_TO_MSG ){
								mHolder.iv_attFileType.setImageResource(R.drawable.selector_chatto_bg_voice);
							}
							float time = RecordUtil.getAudioTime(attach.getFilePath());
							mHolder.tv_attRecordTime.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty(attach.getsFileName())){
								mHolder.tv_attRecordTime.setText(time + "\"");
							}else{
								mHolder.tv_attRecordTime.setText("");
							}
						}else{
							//如果附件为文档附件 则显示附件图层并设置其ICON跟附件名称
							mHolder.iv_attRecordBg.setVisibility(View.GONE);
							mHolder.tv_attRecordTime.setVisibility(View.GONE);
							mHolder.attFileLayout.setVisibility(View.VISIBLE);
							mHolder.iv_attPic.setVisibility(View.GONE);
							mHolder.iv_attFileType.setImageResource(R.drawable.icon_file_choose_txt);
							if(!TextUtils.isEmpty(attach.getsFileName())){
								mHolder.tv_attFileName.setText(attach.getsFileName());
							}else{
								mHolder.tv_attFileName.setText("");
							}
						}
						
					}
					
					break;

				default:
					break;
				}

			}else{
				//如果该条信息无附件 则隐藏附件图层
				mHolder.attLayout.setVisibility(View.GONE);
				//附件为语音时 底部语音图标不可见
				mHolder.iv_attRecord.setVisibility(View.GONE);
				mHolder.iv_attRecordBg.setVisibility(View.GONE);
				mHolder.tv_attRecordTime.setVisibility(View.GONE);
			}	
			
			//点击头像      跳转 查看他人名片
			mHolder.iv_logo.setOnClickListener(new OnClickListener() {
				public void onClick(View mView) {
					// iPosition records which chat the user acted on. delSelectedChat, copyContent
					// and getiPosition read it later.
					iPosition = position;
					Intent intent = null;
					String cardID = "";
					//接收到的信息
					if( mChatList.get(iPosition).getiChatobj() == IMsgViewType.IMVT_COM_MSG ){
						intent = new Intent(mContext, WatchMiOtherActivity.class);
						//根据userid获取cardid
						cardID = DBManager.getCardIDByUserID(mChatList.get(iPosition).senderuserid);
					}else{
						intent = new Intent(mContext, WatchMiSelfActivity.class);
						//根据userid获取自己的cardid
						cardID = DBManager.getMyLatestCardID(DBManager.getLatestUserId());
					}
					
					if(!TextUtils.isEmpty(cardID) && intent != null){
						intent.putExtra(EMJsonKeys.ID, cardID);
						mContext.startActivity(intent);
					}
				}
			});
			//当长按 聊天内容时 ,显示 "复制"功能
			mHolder.contentLayout.setOnLongClickListener(new OnLongClickListener(){
				@Override
				public boolean onLongClick(View arg0) {
					iPosition = position;
					try{
						mContext.showDialog(213);
					}catch( Exception e ){
						
					}
					// Returning false leaves the long click unconsumed.
					return false;
				}
			});
			
			mHolder.tv_content.setOnLongClickListener(new OnLongClickListener(){
				public boolean onLongClick(View arg0) {
					iPosition = position;
					try{
						mContext.showDialog(213);
					}catch( Exception e ){
						
					}
					return false;
				}
				
			});
			
			mHolder.attLayout.setOnLongClickListener(new OnLongClickListener(){
				public boolean onLongClick(View arg0) {
					iPosition = position;
					try{
						mContext.showDialog(229);
					}catch( Exception e ){
						
					}
					return false;
				}
			});
			
			//点击附件图层 下载或 播放语音
			if( iType == 1 ){
				mHolder.attLayout.setOnClickListener(new AttachOnClickListener(position, mHolder.iv_attRecord, mHolder.iv_attRecordBg, 1));
			}else if( iType == 0 ){
				mHolder.attLayout.setOnClickListener(new AttachOnClickListener(position, mHolder.iv_attRecord, mHolder.iv_attRecordBg, 0));
			}
		}
		
		return convertView;
	}

	static class ViewHolder{
		public ImageView 		iv_logo;
		public TextView  		tv_name;
		public TextView 		tv_content;
		public TextView			tv_time;
		public TextView			tv_sys;
		public TextView			tv_state;
		public ProgressBar		pb_sending;
		public LinearLayout		contentLayout;
		public LinearLayout		attLayout;
		public LinearLayout		attFileLayout;
		public ImageView		iv_attPic;
		public ImageView		iv_attRecord;
		public ImageView		iv_attRecordBg;
		public TextView			tv_attRecordTime;
		public ImageView        iv_attFileType;
		public TextView         tv_attFileName;
	}
	
	@Override
	public int getItemViewType(int position) {
		Chat mChat = mChatList.get(position);
		if( "systemid".equals(mChat.senderid) ){
			return IMsgViewType.IMVT_SYSTEM;
		}else if( mChat.getiChatobj() == IMsgViewType.IMVT_COM_MSG ){
			return IMsgViewType.IMVT_COM_MSG;
		}else if( mChat.getiChatobj() == IMsgViewType.IMVT_TO_MSG ){
			return IMsgViewType.IMVT_TO_MSG;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	public void delChat(Chat chat){
        mChatList.remove(chat);
        notifyDataSetChanged();
	}
	
	/**
	 * Needs iPosition set by a prior click or long click. It is -1 until then. Removes the
	 * downloaded file first, then the database row, then the list entry.
	 */
	public void delSelectedChat(){
		Chat mChat = mChatList.get(iPosition);
		//有附件消息，才删除下载文件
		if(mChat.attachcount > 0 && mChat.getAttachfiles().size()>0)
		{
			Attach attach = mChat.getAttachfiles().get(0);
			File mFile = attach.getFile();
			if( mFile.exists() ){
				mFile.delete();
			}
		}
		String chatID = mChat.chatid;
        QuavovoApplication.getDBHelperUser().deleteChatByChatID(chatID);         
        mChatList.remove(iPosition);
        notifyDataSetChanged();
	}
	
	
	public void upChatState(Chat chat){
        // Matches by card id and replaces only the first matching chat, keeping its position.
        for( int i = 0 ; i < mChatList.size() ; i++ ){
        	if( chat.getsCardid().equals(mChatList.get(i).getsCardid()) ){
        		mChatList.remove(i);
        		mChatList.add(i,chat);
        		break;
        	}
        	
        }
        notifyDataSetChanged();
	}
	
	public void addChat(Chat chat){
		mChatList.add(chat);
		notifyDataSetChanged();
	}
	
	/**
	 * Skips incoming chats whose chatid is already in the adapter. Ids are only checked against
	 * chats present before the call.
	 */
	public void addChatList(ArrayList<Chat> chatList){
		HashSet<String> set = new HashSet<String>();
		for(Chat chat : mChatList){
			set.add(chat.chatid);
		}

		for(Chat chat : chatList){
			if(!set.contains(chat.chatid)){
				mChatList.add(chat);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Updates only the first chat with this id. An empty id or a null list does nothing.
	 */
	public void changeChatStatus(String chatID, int status){
		if( mChatList != null && !TextUtils.isEmpty(chatID) ){
			for(Chat mChat : mChatList){
				if( chatID.equals(mChat.chatid) ){
					mChat.setiStatus(status);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	/**
	 * Unlike changeChatStatus, this keeps looping, so every chat with this id has its first
	 * attachment updated. That attachment list must be non-null.
	 */
	public void changeAttachStatus(String chatID, String resID, int status){
		if( mChatList != null && !TextUtils.isEmpty(chatID) ){
			for(Chat mChat : mChatList){
				if( chatID.equals(mChat.chatid) ){
					mChat.getAttachfiles().get(0).status = status;
					notifyDataSetChanged();
				}
			}
		}
	}	
	
	public void copyContent(){
		// Builds a fresh row for the selected position so the copied text is the emoticon-parsed
		// content, trimmed.
		View mViewContent = getView(iPosition, null, null);
		TextView tv_content = (TextView) mViewContent.findViewById(R.id.content_tv);
        ClipboardManager clipboardmanager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
        clipboardmanager.setText(tv_content.getText().toString().trim());
        CustomToast.makeText(mContext,R.string.message_copy_succ, Toast.LENGTH_SHORT).show(); 
	}
	
	public List<Chat> getChatList(){
		return this.mChatList;
	}
	public void  setChatList(List<Chat>  list){
		 mChatList=list;
		 notifyDataSetChanged();
	}
	
	public int getiPosition() {
		return iPosition;
	}
	
	/**
	 * Clears cached bitmaps, and marks attachments still downloading (status 1) as failed (status
	 * 3) in the database. The in-memory entries are not changed.
	 */
	public void recyle(){
		if( mLoader != null ){
			mLoader.clear();
		}
		if( mChatList != null && mChatList.size() > 0 ){
			for(int i = 0, len = mChatList.size() ; i < len ; i++){
				Chat mChat = mChatList.get(i);
				if(mChat.attachcount == 0 || mChat.getAttachfiles() == null){
					continue;
				}
				Attach attach = mChat.getAttachfiles().get(0);
				//正在下载的附件标记为下载失败
				if(attach != null && 1 == attach.status){
					DBManager.updateAttachStatus(attach.sResId, 3);
				}
			}
		}
	}
	
	/**
	 * Handles a click on an attachment. Status 0 or 3 starts a download, or becomes 2 when the
	 * file exists and its check string matches. Status 2 plays a voice clip or opens the file, and
	 * downloads again if the file is gone.
	 */
	class AttachOnClickListener implements OnClickListener{
		private int position;
		private int fromOrToChar;
		private ImageView mImageView;
		private ImageView mImageViewBg;
		//fromOrToChar:1 个人消息（FROM）;0 自己消息（TO）
		public AttachOnClickListener(int position, ImageView iv, ImageView ivBg, int type){
			this.position = position;
			this.mImageView = iv;
			this.mImageViewBg = ivBg;
			this.fromOrToChar = type;
		}
		
		public void onClick(View v) {
			if( mChatList != null && mChatList.size() > position ){
				Chat chat = mChatList.get(position);
				if( chat.attachcount == 0 || chat.getAttachfiles() == null ){
					return;
				}
				Attach attach = chat.getAttachfiles().get(0);
				if( attach != null ){
					int iStatus = attach.status;
					// iStatus holds the new state while attach.status keeps the old one, so the
					// block below still sees the status from before this click. A file just
					// verified here is opened on a later click.
					if( attach.status == 0 || 3 == attach.status ){
						//文件不存在下载
						if (!attach.getFile().exists()) {
							Communication.downloadAttachNoProgessBar(mContext,attach);
							iStatus = 1;
						}else if(attach.compareCheckstr()){//文件存在判断校验码
							iStatus = 2;
						}
					}

					if( 2 == attach.status ){
						String sFileName = attach.getsFileName();
						String fileType = sFileName.substring(sFileName.lastIndexOf(".") + 1, sFileName.length());
						if( attach.getFile().exists() ){
							if("amr".equals(fileType)){
								String path = attach.getFilePath();
								if(this.fromOrToChar == 1){
									playRecord(path, this.mImageView, 1, this.mImageViewBg);
								}else{
									playRecord(path, this.mImageView, 0, this.mImageViewBg);
								}
							}else{
								FileUtil.viewFile(mContext, attach.getFile());
							}
						}else{
							Communication.downloadAttachNoProgessBar(mContext,attach);
							iStatus = 1;
						}
					}
					
					// The adapter and the database are written only when the status actually
					// changed.
					if( iStatus != attach.status ){
						changeAttachStatus(chat.chatid, attach.sResId, iStatus);
						//改变了状态才更新数据库
						DBManager.updateAttachStatus(attach.sResId, iStatus);
					}
					
				}
			}
		}
	}
	
	/**
	 * Created on the thread that builds the adapter. Each message carries {animated icon,
	 * background} in msg.obj.
	 */
	Handler  mRecordPlayHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case STATE_PLAY_START_IN:
				ImageView []  tempFrom = (ImageView[]) msg.obj;
				ImageView ivFrom = tempFrom[0];
				ImageView ivFromBg = tempFrom[1];
				ivFrom.setVisibility(View.VISIBLE);
				ivFromBg.setVisibility(View.INVISIBLE);
				// Only one animation is tracked; starting another replaces the reference, so only
				// the last one can be stopped.
				animationDrawable = (AnimationDrawable) ivFrom.getDrawable();
				animationDrawable.start();
				break;
			case STATE_PLAY_START_TO:
				ImageView []  tempTo = (ImageView[]) msg.obj;
				ImageView ivTo = tempTo[0];
				ImageView ivToBg = tempTo[1];
				ivTo.setVisibility(View.VISIBLE);
				ivToBg.setVisibility(View.INVISIBLE);
				animationDrawable = (AnimationDrawable) ivTo.getDrawable();
				animationDrawable.start();
				break;
			case STATE_PLAY_STOP_IN:                           //播放完毕。自动停止
				ImageView []  tempFromStop = (ImageView[]) msg.obj;
				ImageView ivFromStop = tempFromStop[0];
				ImageView ivFromStopBg = tempFromStop[1];
				// Views are restored only if the tracked animation is still running.
				if((animationDrawable!=null)&&animationDrawable.isRunning()){
					animationDrawable.stop();
					ivFromStop.setVisibility(View.INVISIBLE);
					ivFromStopBg.setVisibility(View.VISIBLE);
				}
				break;
			case STATE_PLAY_STOP_TO:
				ImageView []  tempStopTo = (ImageView[]) msg.obj;
				ImageView ivToStop = tempStopTo[0];
				ImageView ivToStopBg = tempStopTo[1];
				if((animationDrawable!=null)&&animationDrawable.isRunning()){
					animationDrawable.stop();
					ivToStop.setVisibility(View.INVISIBLE);
					ivToStopBg.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private AnimationDrawable animationDrawable ;
	/**
	 * type 1 selects the incoming start and stop messages, and any other value selects the
	 * outgoing ones.
	 */
	private void playRecord(String path,final ImageView iv,final int type,final ImageView ivBg){
		final Message msg=mRecordPlayHandler.obtainMessage();
		mRecorder.startPlayback(path,mRecorder.playProgress());
		if(type==1){
			msg.what=STATE_PLAY_START_IN;
		}else{
			msg.what=STATE_PLAY_START_TO;
		}
		ImageView[] imageViews={iv,ivBg};
		msg.obj= imageViews;
		mRecordPlayHandler.sendMessage(msg);
		// The finish callback posts through the handler rather than touching the views directly,
		// so the stop handling runs on the handler's thread.
		mRecorder.setOnPlayCallBack(new RecordUtil.playCallBack(){

			@Override
			public void playFinished(String filePath) {
				Message msg=mRecordPlayHandler.obtainMessage();
				ImageView[] imageViews={iv,ivBg};
				msg.obj= imageViews;
				if(type==1){
					msg.what=STATE_PLAY_STOP_IN;
				}else{
					
					msg.what=STATE_PLAY_STOP_TO;
				}
				mRecordPlayHandler.sendMessage(msg);	
			}
			
		});
	}
	
	public void stopRecord4Cycle(){
		//停止播放
		if(mRecorder != null){
			mRecorder.stopPlayback();
		}
	}
}
