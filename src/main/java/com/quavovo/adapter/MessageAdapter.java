package com.quavovo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.ChatMessage;
import com.quavovo.task.DBManager;
import com.quavovo.util.AsyncBitmapLoader;
import com.quavovo.util.CharUtil;
import com.quavovo.view.LogoImageView;

import java.util.Comparator;
import java.util.List;

/**
 * 消息页面：主界面
 * 
 */
public class MessageAdapter extends BaseAdapter {

	private List<ChatMessage> mList;
	private Context mContext;
	private OnItemChangeListener mOnChangeListener;
	private CharUtil mCharUtil;
	// 网络图片异步加载
	private AsyncBitmapLoader asyncLoader = new AsyncBitmapLoader();
	private boolean isScroll = false;// 滑动状态，传给图片加载器

	/**
	 * mList stays null until setList; getCount treats null as empty.
	 */
	public MessageAdapter(Context context) {
		mContext = context;
		mCharUtil = new CharUtil(mContext);
		asyncLoader = new AsyncBitmapLoader();
		isScroll = false;
	}

	public MessageAdapter(Context context, List<ChatMessage> list) {
		mContext = context;
		mList = list;
		mCharUtil = new CharUtil(mContext);
		asyncLoader = new AsyncBitmapLoader();
		isScroll = false;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;

		if (convertView == null) {
			convertView = (LayoutInflater.from(mContext).inflate(
					R.layout.view_message_item, null));
			mHolder = new ViewHolder();
			mHolder.liv_logo = (LogoImageView) convertView
					.findViewById(R.id.logo_hb);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.time_tv);
			mHolder.tv_content = (TextView) convertView
					.findViewById(R.id.content_tv);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so every branch below sets each view, including empty text and the
		// default logo. Otherwise a reused row would show the previous item's data.
		ChatMessage mMessage = mList.get(position);
		// Logo，Name信息
		if (mMessage.iType == 11) {
			// 系统消息
			mHolder.liv_logo.setLogo(R.drawable.quavovo_logo);
			mHolder.tv_name.setText(R.string.sys_message);
		} else {
			if (mMessage.iType == 0) {
				// 设置是否在滑动时加载图片
				asyncLoader.setScroll(isScroll);
				String sCardID = DBManager
						.getCardIDByUserID(mMessage.sChatFromId);
				// 加载logo
				Bitmap bitmap = asyncLoader.loadBitmap(mHolder.liv_logo,
						sCardID, new AsyncBitmapLoader.ImageCallBack() {

							@Override
							public void imageLoad(View imageView, Bitmap bitmap) {

								((LogoImageView) imageView).setLogo(bitmap);
								// Redraws the list after an asynchronous load so the visible rows
								// are rebuilt.
								MessageAdapter.this.notifyDataSetChanged();
							}
						});
				if (bitmap != null) {
					mHolder.liv_logo.setLogo(bitmap);
				} else {
					mHolder.liv_logo.setLogo(R.drawable.icon_logo_default);
				}
			} else {
				mHolder.liv_logo.setLogo(R.drawable.icon_logo_default);
			}

			if (!TextUtils.isEmpty(mMessage.sName)) {
				mHolder.tv_name.setText(mMessage.sName);
			} else {
				mHolder.tv_name.setText("");
			}
		}

		mHolder.liv_logo.setBadge(mMessage.iBadge);
		// 最新信息内容
		if (!TextUtils.isEmpty(mMessage.sContent)) {
			mHolder.tv_content.setText(mMessage.sContent);
		} else {
			mHolder.tv_content.setText("");
		}

		// 设置时间显示
		if (mMessage.lTime != -1) {
			String sTime = mCharUtil.formatTalkTime(mMessage.lTime, false);

			mHolder.tv_time.setText(sTime);
		} else {
			mHolder.tv_time.setText("");
		}

		// 置顶信息设置样式
		if (mMessage.iSort == 1) {
			convertView
					.setBackgroundResource(R.drawable.selector_listview_item_top);
		} else {
			convertView.setBackgroundResource(R.drawable.selector_listview_item);
		}

		return convertView;
	}

	private static class ViewHolder {

		LogoImageView liv_logo;// 头像
		TextView tv_name;// 名字
		TextView tv_time;// 时间
		TextView tv_content;// 内容
	}

	public List<ChatMessage> getList() {
		return mList;
	}

	public void setList(List<ChatMessage> list) {
		mList = list;
		// 数据改变时回调
		if (mOnChangeListener != null) {
			mOnChangeListener.OnChange();
		}

		notifyDataSetChanged();
	}

	public void addMessage(ChatMessage message) {
		mList.add(message);
		// 数据改变时回调
		if (mOnChangeListener != null) {
			mOnChangeListener.OnChange();
		}
		notifyDataSetChanged();
	}

	public void delMessage(ChatMessage message) {
		mList.remove(message);
		// 数据改变时回调
		if (mOnChangeListener != null) {
			mOnChangeListener.OnChange();
		}
		notifyDataSetChanged();
	}

	/**
	 * 切换 系统消息(头部），以及置顶项到头部
	 */
	public void upMessageSort(ChatMessage message) {
		// Moves the first row equal to message to the top, or to index 1 when the head row's
		// sChatFromId is "systemid", so that the head row keeps first place. For example,
		// [systemid, A, B] with B becomes [systemid, B, A]. If no row matches, the list is
		// unchanged but still redrawn.
		int i = 0;
		for (i = 0; i < mList.size(); i++) {
			if (message.equals(mList.get(i))) {
				break;
			}
		}

		if (i < mList.size()) {
			mList.remove(i);
			if (mList.get(0) != null) {
				if ("systemid".equals(mList.get(0).sChatFromId)) {
					// 如果头部为系统消息，把信息放到第二位
					mList.add(1, message);
				} else {
					// 如果头部不为系统消息，把信息放到头部
					mList.add(0, message);
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * 重置未读消息
	 */
	public void setBadge(ChatMessage message) {
		if (message != null) {
			// Replaces every row with the same sChatFromId and redraws once per match; a null
			// message is ignored.
			for (int i = 0; i < mList.size(); i++) {
				if (message.sChatFromId.equals(mList.get(i).sChatFromId)) {
					mList.set(i, message);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 重置未读消息
	 */
	public void setBadge(List<ChatMessage> list) {
		if (list != null) {
			// Later entries overwrite earlier ones that share a sChatFromId; the list is redrawn
			// once after all replacements.
			for (int i = 0; i < list.size(); i++) {
				ChatMessage message = list.get(i);
				for (int j = 0; j < mList.size(); j++) {
					if (message.sChatFromId.equals(mList.get(j).sChatFromId)) {
						mList.set(j, message);
					}
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * 清除未读消息
	 */
	public void cleanBadge(int position) {
		// Clears the count on the stored object itself.
		mList.get(position).iBadge = 0;
		notifyDataSetChanged();
	}

	public static interface OnItemChangeListener {

		public void OnChange();
	}

	public void setOnItemChangeListener(
			OnItemChangeListener onItemChangeListener) {
		this.mOnChangeListener = onItemChangeListener;
	}

	/**
	 * 清除缓存
	 */
	public void recyle() {
		// Pending loads are cancelled before the loader is cleared.
		asyncLoader.cancelAllTasks();
		asyncLoader.clear();
	}

	/**
	 * Sorts by iType descending, then iSort ascending, then lTime descending. For example, two
	 * rows with equal type and sort and times 200 and 100 put the 200 row first. Returns 0 only
	 * when all three fields match.
	 */
	Comparator<ChatMessage> MessageComparator = new Comparator<ChatMessage>() {

		@Override
		public int compare(ChatMessage m1, ChatMessage m2) {
			int flag = 0;
			int iType1 = m1.iType;
			int iSort1 = m1.iSort;
			long lTime1 = m1.lTime;

			int iType2 = m2.iType;
			int iSort2 = m2.iSort;
			long lTime2 = m2.lTime;

			if (iType1 > iType2)
				flag = -1;
			else if (iType1 < iType2)
				flag = 1;

			if (flag == 0) {
				if (iSort1 > iSort2)
					flag = 1;
				else if (iSort1 < iSort2)
					flag = -1;

				if (flag == 0) {
					if (lTime1 > lTime2)
						flag = -1;
					else if (lTime1 < lTime2)
						flag = 1;
				}
			}
			return flag;
		}
	};
}
