/*
 * Turns a list of CardData chat records into list rows of three kinds (system notices, incoming
 * messages and outgoing messages), which getItemViewType picks from a record's alias and count.
 * getView inflates a layout per kind, caches its child views in a ViewHolder kept as the view's
 * tag, then binds the time line, name, avatar, emoticon text, send state, progress and the first
 * attachment, and wires click and long-click listeners that record selectedPosition before calling
 * a callback or showing a dialog. Mutators such as addChat, updateMessages, updateState,
 * updateAttach and updateProgress change items or the progress map and call notifyDataSetChanged
 * so the list redraws. Attachment clicks start downloads through TaskRunner, write status changes
 * to DataStore and play voice clips through RecordUtil, with a Handler switching the playback
 * animation on and off. destroy clears the bitmap loader and marks attachments still at status 1
 * as status 3; releaseAudio stops playback.
 */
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

import com.melmerix.viewphoto.PhotoItem;
import com.melmerix.viewphoto.ViewPhotoActivity;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.WatchMiOtherActivity;
import com.quavovo.activity.WatchMiSelfActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.data.DataStore;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.task.DBManager;
import com.quavovo.task.TaskRunner;
import com.quavovo.util.CharUtil;
import com.quavovo.util.EmoticonUtil;
import com.quavovo.util.FileBitmapLoader;
import com.quavovo.util.FileUtil;
import com.quavovo.util.RecordUtil;
import com.quavovo.view.CustomToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	
	/**
	 * These constants serve both as the view types getItemViewType returns and as the values
	 * compared with CardData.count; BaseAdapter needs view types from 0 to getViewTypeCount() - 1,
	 * so they must stay 0, 1 and 2.
	 */
	public interface IMsgViewType {
		int IMVT_TO_MSG = 0;
		int IMVT_COM_MSG = 1;
		int IMVT_SYSTEM = 2;
	}
	
	protected BaseActivity 			context;
	protected List<CardData>		items = new ArrayList<CardData>();
	private CharUtil				mCharUtil;
	/**
	 * -1 means no row chosen yet; avatar clicks and long presses on content or attachment set it,
	 * and deleteSelected, copySelectedText and getSelectedPosition read it.
	 */
	public int						selectedPosition = -1;
	/** Set by a long press on a row. */
	public boolean					longPressed;
	/** The type (IMsgViewType) of the row being bound, for bindName, bindTitle and bindImage. */
	protected int					mode;
	/** Callbacks: attachCallback gets clicks on others' avatars, avatarListener on one's own,
	 *  menuListener long presses on a message, replyListener long presses on an avatar. */
	public OnItemClickCallback		attachCallback;
	private OnItemChildClickCallback avatarListener;
	private OnItemSelectListener	menuListener;
	private OnItemLongClickCallback	replyListener;
	/**
	 * Receives the message type (CardData.mode) of a tapped system notice.
	 */
	private OnPositionChangeCallback actionListener;
	/** Whether outgoing rows show their sent/failed label (group chats turn it off). */
	private boolean					showState = true;
	/** Upload or download percent of each message's attachment, by message url. */
	private HashMap<String, Integer> progress = new HashMap<String, Integer>();
	/**
	 * 120000 ms; a message less than this after the one above it hides its time line.
	 */
	private int						iInter = 2 * 60 * 1000;
	/**
	 * Loads and caches the bitmaps of picture attachments; destroy clears it.
	 */
	private FileBitmapLoader		mLoader;
	
	
	/**
	 * what-codes for mRecordPlayHandler: START/STOP_IN drive incoming voice clips (type 1),
	 * START/STOP_TO outgoing ones; the values only need to differ.
	 */
	private final int				STATE_PLAY_STOP_IN = 44;
	private final int 				STATE_PLAY_START_IN  =11;
	private final int 				STATE_PLAY_STOP_TO = 55;
	private final int				STATE_PLAY_START_TO =22;
	/**
	 * One player for all rows; playRecord sets a new finish callback on it for each clip, and
	 * releaseAudio stops it.
	 */
	private RecordUtil 				mRecorder;
	
	/**
	 * Starts from the empty ArrayList the field was initialised with.
	 */
	public ChatAdapter(BaseActivity context){
		this.context = context;
		this.mCharUtil = new CharUtil(context);
		this.mLoader = new FileBitmapLoader();
		this.mRecorder = new RecordUtil();
	}
	
	/**
	 * Keeps the caller's list itself, so additions and removals made here show in that list and
	 * the caller's changes show here after a redraw.
	 */
	public ChatAdapter(BaseActivity context, List<CardData> list){
		this.context = context;
		this.items = list;
		this.mCharUtil = new CharUtil(context);
		this.mLoader = new FileBitmapLoader();
		this.mRecorder = new RecordUtil();
	}

	public int getCount() {
		// A null list counts as empty; getItem and getView index items directly.
		return items==null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so ids of existing rows shift whenever addItems inserts records
		// at the front.
		return position;
	}	
	
	/**
	 * Because getViewTypeCount is 3 and each kind has its own type, a recycled convertView always
	 * has the layout of this row's kind; the listeners are set again on every bind, so each
	 * captures the current position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final CardData mChat = items.get(position);
		int iType = getItemViewType(position);
		ViewHolder mHolder = null;
		// Only a newly inflated view looks up its children; a recycled one reuses the holder in
		// its tag. tv_state is looked up only for the outgoing layout, and system rows fill only
		// tv_sys, so the other holder fields stay null for those kinds.
		if( convertView == null ){
			mHolder = new ViewHolder();
			if( iType == IMsgViewType.IMVT_SYSTEM ){
				convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_system, null);
				mHolder.tv_sys = (TextView) convertView.findViewById(R.id.sys_content_tv);
			}else{
				if( iType == IMsgViewType.IMVT_COM_MSG ){
					convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_item_in_new, null);
				}else if( iType == IMsgViewType.IMVT_TO_MSG ){
					convertView = LayoutInflater.from(context).inflate(R.layout.view_chat_item_out_new, null);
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
		
		// A system row shows nothing but its emoticon-parsed text from getName().
		if( iType == IMsgViewType.IMVT_SYSTEM ){
			SpannableStringBuilder mBuilder = EmoticonUtil.getInstance(context).analyzeEmoticons(mChat.getName(), context);
			mHolder.tv_sys.setText(mBuilder);
			// A system notice in a group opens the group's page its message type names.
			mHolder.tv_sys.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if( actionListener != null ){
						actionListener.onPositionChanged(mChat.mode);
					}
				}
			});
		}else{
			long 	lTime = mChat.time;
			// The first row always shows its time; a later row compares with the row above,
			// whatever its kind. Example: above at 10:00:00, this at 10:01:30 gives 90000 < 120000
			// and hides the time; at 10:02:00 the gap is 120000 and the time is shown.
			if( position == 0 ){
				mHolder.tv_time.setVisibility(View.VISIBLE);
				mHolder.tv_time.setText(mCharUtil.formatTalkTime(lTime, false));
			}else{
				long lPTime = items.get(position-1).time;
				if( (lTime - lPTime ) < iInter ){
					mHolder.tv_time.setVisibility(View.GONE);
				}else{
					mHolder.tv_time.setVisibility(View.VISIBLE);
					mHolder.tv_time.setText(mCharUtil.formatTalkTime(lTime, false));
				}
			}
			
			// mode must be set before bindTitle and bindImage, because bindName reads it to tell
			// incoming from outgoing; it holds only the kind of the row bound last.
			mode = iType;
			bindTitle(mChat, mHolder.tv_name);
			bindImage(mChat, mHolder.iv_logo);
			//设置 聊天内容
			
			if (!TextUtils.isEmpty(mChat.getName())) {
				SpannableStringBuilder mBuilder = EmoticonUtil.getInstance(context).analyzeEmoticons(mChat.getName(), context);
				mHolder.tv_content.setText(mBuilder);
				mHolder.tv_content.setVisibility(View.VISIBLE);
			}else{
				mHolder.tv_content.setText("");
				mHolder.tv_content.setVisibility(View.GONE);
			}
			
			// flag 0 shows the sent label, 1 shows the progress bar with the recorded percent, -1
			// shows the failure label.
			if( iType == IMsgViewType.IMVT_TO_MSG ){
				int iStatus = mChat.flag;
				if( iStatus == 0){
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_send);
					mHolder.tv_state.setBackgroundResource(R.drawable.bg_msgbox_state_read);
				}else if(iStatus == 1){
					mHolder.pb_sending.setVisibility(View.VISIBLE);
					mHolder.tv_state.setVisibility(View.GONE);
					showProgress(mHolder.pb_sending, mChat);
				}else if( iStatus == -1 ){
					mHolder.pb_sending.setVisibility(View.GONE);
					mHolder.tv_state.setVisibility(View.VISIBLE);
					mHolder.tv_state.setText(R.string.message_state_failure);
					mHolder.tv_state.setBackgroundResource(R.drawable.bg_msgbox_state_failure);
				}
				// Runs after the status branches, so with showState off the label stays hidden
				// whatever the flag.
				if( !showState ){
					mHolder.tv_state.setVisibility(View.GONE);
				}
			}else if( iType == IMsgViewType.IMVT_COM_MSG ){
				/**如果为接收消息，而且该信息有附件，则判断附件状态 --附件状态为正在下载时，显示进度条*/
				if( mChat.getItems() != null && mChat.getItems().size() > 0 ){
					AttachmentFile mAttach = mChat.getItems().get(0);
					if( mAttach.status == 1 ){
						mHolder.pb_sending.setVisibility(View.VISIBLE);
						showProgress(mHolder.pb_sending, mChat);
					}else{
						mHolder.pb_sending.setVisibility(View.GONE);
					}
				}else{
					mHolder.pb_sending.setVisibility(View.GONE);
				}
			}
			
			// Only the first attachment of a message is drawn.
			if( mChat.getItems() != null && mChat.getItems().size() > 0 ){
				mHolder.attLayout.setVisibility(View.VISIBLE);
				AttachmentFile attach = mChat.getItems().get(0);
				// Picture attachments read their local path only at status 2, the status at which
				// AttachOnClickListener treats a file as present; any other status, or a bitmap
				// that fails to load, shows the placeholder.
				switch( attach.getMediaType() ){
				case 1:
					//如果为图片附件 则显示附件图层
					mHolder.attFileLayout.setVisibility(View.GONE);
					mHolder.iv_attPic.setVisibility(View.VISIBLE);
					if( attach.status == 2 ){
						Bitmap bitmap = mLoader.loadBitmap(mHolder.iv_attPic, attach.getPath());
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
				case 3:
					String sFileName = attach.getFileName();
					// Document (2) and audio (3) attachments whose extension is "amr" are drawn as voice clips, and
					// other extensions as documents. A name without a dot sets neither layout.
					if(!TextUtils.isEmpty(attach.getFileName()) && sFileName.contains(".")){
						// The extension is the text after the last dot, e.g. "a.b.amr" gives
						// "amr"; the comparison is case-sensitive, so "AMR" is drawn as a
						// document.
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
							// The length is printed as a float followed by a double quote, e.g.
							// 3.5 becomes 3.5".
							float time = RecordUtil.getAudioTime(attach.getPath());
							mHolder.tv_attRecordTime.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty(attach.getFileName())){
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
							if(!TextUtils.isEmpty(attach.getFileName())){
								mHolder.tv_attFileName.setText(attach.getFileName());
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
				public void onClick(View v) {
					// selectedPosition records which chat the user acted on. deleteSelected, copySelectedText
					// and getSelectedPosition read it later.
					selectedPosition = position;
					// Incoming is decided from count directly, the same test getItemViewType
					// applies; a registered callback for the row's direction handles the click,
					// and only without one does the code below open a card page.
					boolean incoming = items.get(selectedPosition).count == IMsgViewType.IMVT_COM_MSG;
					if( incoming && attachCallback != null ){
						attachCallback.onItemClick(v, position);
						return;
					}else if( !incoming && avatarListener != null ){
						avatarListener.onItemChildClick(v, position);
						return;
					}
					// Incoming rows look up the sender's card id from their alias; own rows use
					// the latest card of the latest user. An empty card id opens nothing.
					Intent intent = null;
					String cardID = "";
					//接收到的信息
					if( items.get(selectedPosition).count == IMsgViewType.IMVT_COM_MSG ){
						intent = new Intent(context, WatchMiOtherActivity.class);
						//根据userid获取cardid
						cardID = DBManager.getCardIDByUserID(items.get(selectedPosition).alias);
					}else{
						intent = new Intent(context, WatchMiSelfActivity.class);
						//根据userid获取自己的cardid
						cardID = DBManager.getMyLatestCardID(DBManager.getLatestUserId());
					}
					
					if(!TextUtils.isEmpty(cardID) && intent != null){
						intent.putExtra(EMJsonKeys.ID, cardID);
						context.startActivity(intent);
					}
				}
			});
			// A long press on an avatar picks that message's sender as the one to reply to.
			mHolder.iv_logo.setOnLongClickListener(new OnLongClickListener(){
				// Reports the long press as handled only when a reply listener took it; otherwise
				// normal handling continues.
				public boolean onLongClick(View v) {
					if( replyListener != null ){
						replyListener.onItemLongClick(v, position);
						return true;
					}
					return false;
				}
			});
			//当长按 聊天内容时 ,显示 "复制"功能
			mHolder.contentLayout.setOnLongClickListener(new OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					selectedPosition = position;
					longPressed = true;
					try{
						if( menuListener != null ) menuListener.onItemSelected(v, position); else
						context.showDialog(213);
					}catch( Exception e ){
						
					}
					return false;
				}
			});
			
			mHolder.tv_content.setOnLongClickListener(new OnLongClickListener(){
				public boolean onLongClick(View v) {
					selectedPosition = position;
					longPressed = true;
					try{
						if( menuListener != null ) menuListener.onItemSelected(v, position); else
						context.showDialog(213);
					}catch( Exception e ){
						
					}
					return false;
				}
				
			});
			
			// Same as the content long press but shows dialog 229 and returns true, so Android
			// does not also deliver the click set on attLayout below for the same press.
			mHolder.attLayout.setOnLongClickListener(new OnLongClickListener(){
				public boolean onLongClick(View v) {
					selectedPosition = position;
					longPressed = true;
					try{
						if( menuListener != null ) menuListener.onItemSelected(v, position); else
						context.showDialog(229);
					}catch( Exception e ){
						
					}
					return true;
				}
			});
			
			//点击附件图层 下载或 播放语音
			if( mChat.getItems() != null && mChat.getItems().size() > 0 && mChat.getItems().get(0).getMediaType() == 1 ){
				mHolder.attLayout.setOnClickListener(new AttachClickListener(this, null, mChat));
			}else if( iType == 1 ){
				mHolder.attLayout.setOnClickListener(new AttachOnClickListener(position, mHolder.iv_attRecord, mHolder.iv_attRecordBg, 1));
			}else if( iType == 0 ){
				mHolder.attLayout.setOnClickListener(new AttachOnClickListener(position, mHolder.iv_attRecord, mHolder.iv_attRecordBg, 0));
			}
		}
		
		return convertView;
	}

	/**
	 * The name over a row: the sender's for others' messages (mode 1), "me" for one's own.
	 */
	protected void bindName(CardData mChat, TextView nameView) {
		//如果是对方信息，则取对方名称，否则取 "我"
		String sChatName = "";
		if( mode == IMsgViewType.IMVT_COM_MSG ){
			sChatName = mChat.bookId;
		}else{
			sChatName = context.getString(R.string.me);
		}
		nameView.setText(sChatName);
	}

	/**
	 * getView calls this hook, which only forwards to bindName, so overriding either one changes
	 * the name line.
	 */
	protected void bindTitle(CardData mChat, TextView nameView) {
		bindName(mChat, nameView);
	}

	/** The sender's avatar, by sender card id (mark) and user id (alias). */
	protected void bindImage(CardData mChat, ImageView logoView) {
		QuavovoApplication.melmerixClient.displayContactAvatar(mChat.mark, mChat.alias, logoView);
	}

	/** Shows the recorded upload or download percent of the message's attachment, if any. */
	private void showProgress(ProgressBar bar, CardData mChat) {
		// Lookups are keyed by message url; with no url or no recorded percent the bar is left as
		// it is.
		Integer percent = mChat.url == null ? null : progress.get(mChat.url);
		if( percent != null ){
			bar.setProgress(percent);
		}
	}

	public void setAvatarListener(OnItemChildClickCallback listener) {
		this.avatarListener = listener;
	}

	public void setAttachCallback(OnItemClickCallback callback) {
		this.attachCallback = callback;
	}

	public void setMenuListener(OnItemSelectListener listener) {
		this.menuListener = listener;
	}

	public void setReplyListener(OnItemLongClickCallback listener) {
		this.replyListener = listener;
	}

	public void setActionListener(OnPositionChangeCallback listener) {
		this.actionListener = listener;
	}

	/** Group chats of the default kind show the sent/failed label of one's own messages. */
	public void setShowState(boolean showState) {
		this.showState = showState;
		// Redraws so rows already on screen apply the new setting.
		notifyDataSetChanged();
	}

	/**
	 * Progress of the attachment of message url: percent uploaded and percent downloaded, as
	 * ProgressEvent carries them; the larger one is shown on the row's progress bar.
	 */
	public void updateProgress(int uploaded, int downloaded, String url) {
		if( !TextUtils.isEmpty(url) ){
			// Only the larger value is kept, e.g. uploaded 40 and downloaded 0 store 40; an empty
			// url records nothing and triggers no redraw.
			progress.put(url, Math.max(uploaded, downloaded));
			notifyDataSetChanged();
		}
	}

	/**
	 * A downloaded attachment: the attachment of that id takes the file path and status the
	 * download reports.
	 */
	public void updateAttach(String attachId, String filePath, int status) {
		// Matches an attachment by attachId or by folder and stops at the first match across all
		// messages; an empty filePath keeps the old path but still sets the status.
		if( items == null || TextUtils.isEmpty(attachId) ){
			return;
		}
		for(CardData mChat : items){
			if( mChat.getItems() == null ){
				continue;
			}
			for(AttachmentFile attach : mChat.getItems()){
				if( attachId.equals(attach.attachId) || attachId.equals(attach.folder) ){
					if( !TextUtils.isEmpty(filePath) ){
						attach.setPath(filePath, false);
					}
					attach.status = status;
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/** The pictures of all messages shown, in list order, for the photo viewer. */
	public List<PhotoItem> getPhotoList() {
		// Takes every picture attachment of each message, not just the first, and uses its local
		// path as both url and path; openAttachment relies on this list order to pick the starting
		// index.
		ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
		for(CardData mChat : items){
			if( mChat.getItems() == null ){
				continue;
			}
			for(AttachmentFile attach : mChat.getItems()){
				if( attach.getMediaType() == 1 ){
					PhotoItem photo = new PhotoItem();
					photo.setUrl(attach.getPath());
					photo.setPath(attach.getPath());
					photos.add(photo);
				}
			}
		}
		return photos;
	}

	/**
	 * Opens the picture at path in the photo viewer, with the other pictures of the chat to page
	 * through; a path that is no picture of the list is opened as a file.
	 */
	public void openAttachment(String path) {
		if( TextUtils.isEmpty(path) ){
			return;
		}
		// A path is matched against getUrl, which getPhotoList fills with the local path. Example:
		// three pictures and path equal to the second one's path opens the viewer at index 1. A
		// path that matches no picture opens the file if it exists, and otherwise nothing happens.
		List<PhotoItem> photoList = getPhotoList();
		for(int i = 0; i < photoList.size(); i++){
			if( path.equals(photoList.get(i).getUrl()) ){
				Intent intent = new Intent(context, ViewPhotoActivity.class);
				intent.putExtra("CHAT_PHOTO_LIST", (Serializable) photoList);
				intent.putExtra("CHAT_PHOTO_POSITION", i);
				context.startActivity(intent);
				return;
			}
		}
		File file = new File(path);
		if( file.exists() ){
			FileUtil.viewFile(context, file);
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; system rows fill only tv_sys,
	 * and tv_state is filled only on outgoing rows.
	 */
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
		CardData mChat = items.get(position);
		// The alias test comes first, so a system record shows as a system row whatever its count;
		// a count that is neither 0 nor 1 falls to BaseAdapter's default type 0 and is drawn as an
		// outgoing row.
		if( "systemid".equals(mChat.alias) ){
			return IMsgViewType.IMVT_SYSTEM;
		}else if( mChat.count == IMsgViewType.IMVT_COM_MSG ){
			return IMsgViewType.IMVT_COM_MSG;
		}else if( mChat.count == IMsgViewType.IMVT_TO_MSG ){
			return IMsgViewType.IMVT_TO_MSG;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of IMsgViewType kinds so each kind keeps its own pool of recycled
		// views.
		return 3;
	}
	
	public void delChat(CardData chat){
        // List.remove(Object) drops the first element equal to chat and leaves the list unchanged
        // if none is.
        items.remove(chat);
        notifyDataSetChanged();
	}
	
	/**
	 * Needs selectedPosition set by a prior click or long click. It is -1 until then. Removes the
	 * downloaded file first, then the database row, then the list entry.
	 */
	public void deleteSelected(){
		CardData mChat = items.get(selectedPosition);
		//有附件消息，才删除下载文件
		if(mChat.getItems() != null && mChat.getItems().size() > 0)
		{
			AttachmentFile attach = mChat.getItems().get(0);
			// Only the first attachment's file is deleted.
			File mFile = attach.getFile();
			if( mFile.exists() ){
				mFile.delete();
			}
		}
		String chatID = mChat.url;
        // The database row is found by the message url.
        QuavovoApplication.getDatabase().deleteChat(chatID);         
        // Since selectedPosition is an int, this is List.remove(int) and removes by index.
        items.remove(selectedPosition);
        notifyDataSetChanged();
	}
	
	
	public void upChatState(CardData chat){
        // Matches by message id and replaces only the first matching chat, keeping its position.
        for( int i = 0 ; i < items.size() ; i++ ){
        	// The incoming chat's url must be non-null, since equals is called on it.
        	if( chat.url.equals(items.get(i).url) ){
        		items.remove(i);
        		items.add(i,chat);
        		break;
        	}
        	
        }
        notifyDataSetChanged();
	}
	
	public void addChat(CardData chat){
		// Appends at the end, so new messages appear as the last row.
		items.add(chat);
		notifyDataSetChanged();
	}
	
	/**
	 * Skips incoming chats whose id (url) is already in the adapter. Ids are only checked against
	 * chats present before the call, so the screens also pass their own list (which the adapter
	 * holds) just to redraw it after changing its entries.
	 */
	public void updateMessages(List<CardData> chatList){
		// Example: items with urls a and b plus a chatList of b and c append only c.
		HashSet<String> set = new HashSet<String>();
		for(CardData chat : items){
			set.add(chat.url);
		}

		for(CardData chat : chatList){
			if(!set.contains(chat.url)){
				items.add(chat);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts older records, read by a pull on the list, before the ones shown.
	 */
	public void addItems(List<CardData> older){
		// Older records go ahead of the current ones in their given order; with 20 shown and 10
		// inserted, the former first row moves to position 10.
		items.addAll(0, older);
		notifyDataSetChanged();
	}
	
	public void updateState(String chatID, int status){
		// Passes a null newID, so the message keeps its url.
		updateState(chatID, status, null);
	}
	
	/**
	 * As updateState(String, int); a non-empty newID is the id the server gave the message, which
	 * replaces its local one.
	 */
	public void updateState(String chatID, int status, String newID){
		// Changes only the first message with this url; flag drives the label in getView (0 sent,
		// 1 sending, -1 failed). After newID replaces the url, later calls that look the message
		// up by url must use the new id.
		if( items != null && !TextUtils.isEmpty(chatID) ){
			for(CardData mChat : items){
				if( chatID.equals(mChat.url) ){
					mChat.flag = status;
					if( !TextUtils.isEmpty(newID) ){
						mChat.url = newID;
					}
					notifyDataSetChanged();
					return;
				}
			}
		}
	}
	
	/**
	 * Unlike updateState, this keeps looping, so every chat with this id has its first
	 * attachment updated. That attachment list must be non-null.
	 */
	public void setItemStatus(String chatID, String resID, int status){
		if( items != null && !TextUtils.isEmpty(chatID) ){
			for(CardData mChat : items){
				if( chatID.equals(mChat.url) ){
					mChat.getItems().get(0).status = status;
					notifyDataSetChanged();
				}
			}
		}
	}	
	
	/**
	 * Builds a fresh row view for selectedPosition instead of reading the one on screen, then
	 * copies its content text, trimmed, to the clipboard through the older android.text
	 * ClipboardManager, and shows a toast.
	 */
	public void copySelectedText(){
		View mViewContent = getView(selectedPosition, null, null);
		TextView tv_content = (TextView) mViewContent.findViewById(R.id.content_tv);
        ClipboardManager clipboardmanager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
        clipboardmanager.setText(tv_content.getText().toString().trim());
        CustomToast.makeText(context,R.string.message_copy_succ, Toast.LENGTH_SHORT).show(); 
	}
	
	public List<CardData> getChatList(){
		// Returns the adapter's own list, not a copy.
		return this.items;
	}
	public void  setChatList(List<CardData>  list){
		 // Replaces the list reference; later changes go to the new list.
		 items=list;
		 notifyDataSetChanged();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * Only the database record is changed to status 3; the in-memory attachments keep status 1.
	 * AttachOnClickListener treats status 3 like 0, so a later click checks the file again and may
	 * start a new download.
	 */
	public void destroy(){
		if( mLoader != null ){
			mLoader.clear();
		}
		if( items != null && items.size() > 0 ){
			for(int i = 0, len = items.size() ; i < len ; i++){
				CardData mChat = items.get(i);
				if(mChat.getItems() == null || mChat.getItems().size() == 0){
					continue;
				}
				AttachmentFile attach = mChat.getItems().get(0);
				//正在下载的附件标记为下载失败
				if(attach != null && 1 == attach.status){
					DataStore.updateAttachStatus(attach.folder, 3);
				}
			}
		}
	}
	
	/**
	 * Holds the row position and the two voice images captured at bind time, and rereads the
	 * message at click time.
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
			// The bounds check covers a list that shrank between binding and the click.
			if( items != null && items.size() > position ){
				CardData chat = items.get(position);
				if( chat.getItems() == null || chat.getItems().size() == 0 ){
					return;
				}
				AttachmentFile attach = chat.getItems().get(0);
				if( attach != null ){
					int iStatus = attach.status;
					// A missing file or a failed checksum starts a download and moves to status 1;
					// a present file with a valid checksum moves to 2. Only iStatus changes here,
					// so the opening step below, which reads attach.status, opens such a file on a
					// later click.
					if( attach.status == 0 || 3 == attach.status ){
						//文件不存在下载
						if (!attach.getFile().exists()) {
							TaskRunner.runAttachmentPlain(context, attach);
							iStatus = 1;
						}else if(attach.isChecksumValid()){//文件存在判断校验码
							iStatus = 2;
						}else{
							TaskRunner.runAttachmentPlain(context, attach);
							iStatus = 1;
						}
					}

					// At status 2 an existing amr file plays with the animation of its direction,
					// any other file opens in a viewer, and a missing file is downloaded again
					// with status 1.
					if( 2 == attach.status ){
						String sFileName = attach.getFileName();
						String fileType = sFileName.substring(sFileName.lastIndexOf(".") + 1, sFileName.length());
						if( attach.getFile().exists() ){
							if("amr".equals(fileType)){
								String path = attach.getPath();
								if(this.fromOrToChar == 1){
									playRecord(path, this.mImageView, 1, this.mImageViewBg);
								}else{
									playRecord(path, this.mImageView, 0, this.mImageViewBg);
								}
							}else{
								FileUtil.viewFile(context, attach.getFile());
							}
						}else{
							TaskRunner.runAttachmentPlain(context, attach);
							iStatus = 1;
						}
					}
					
					// Only a changed status is written: setItemStatus updates every message with
					// this url in memory and redraws, and DataStore records the status under the
					// attachment's folder.
					if( iStatus != attach.status ){
						setItemStatus(chat.url, attach.folder, iStatus);
						//改变了状态才更新数据库
						DataStore.updateAttachStatus(attach.folder, iStatus);
					}
					
				}
			}
		}
	}
	
	/**
	 * A Handler built with no Looper argument posts to the Looper of the thread that created it;
	 * playFinished sends its stop here instead of changing the views itself.
	 */
	Handler  mRecordPlayHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Shows the animated icon, hides the static background and starts the icon's drawable,
			// which must be an AnimationDrawable or the cast throws; it is stored in
			// animationDrawable so the stop case can reach it.
			case STATE_PLAY_START_IN:
				ImageView []  tempFrom = (ImageView[]) msg.obj;
				ImageView ivFrom = tempFrom[0];
				ImageView ivFromBg = tempFrom[1];
				ivFrom.setVisibility(View.VISIBLE);
				ivFromBg.setVisibility(View.INVISIBLE);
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
			// Acts only while the shared animation runs; it stops that animation, which is the one
			// started last, and swaps the two views of this message back. The TO case does the
			// same for outgoing rows.
			case STATE_PLAY_STOP_IN:                           //播放完毕。自动停止
				ImageView []  tempFromStop = (ImageView[]) msg.obj;
				ImageView ivFromStop = tempFromStop[0];
				ImageView ivFromStopBg = tempFromStop[1];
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
	
	/**
	 * One field for all rows, holding only the most recently started animation.
	 */
	private AnimationDrawable animationDrawable ;
	/**
	 * Starts playback of path first, then posts the start message for type 1 (incoming) or any
	 * other type (outgoing), and sets a finish callback that posts the matching stop message with
	 * the same two views.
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
	
	/**
	 * Stops whatever clip mRecorder is playing.
	 */
	public void releaseAudio(){
		//停止播放
		if(mRecorder != null){
			mRecorder.stopPlayback();
		}
	}
}
