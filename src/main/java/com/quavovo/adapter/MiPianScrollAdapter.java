/*
 * Supplies ViewPager pages: one page per card entry in the list, followed by iType extra pages
 * that show the "new card" image. instantiateItem stores the requested index in iPosition, and
 * getView reads that field to pick the content, so a value passed to setPosition is overwritten
 * whenever a page is built. An entry whose card type is -1 is reloaded from the database by its
 * id. If the database has no Card for the id, the page falls back to the new-card image.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavovo.activity.R;
import com.quavovo.entity.CardInfo;
import com.quavovo.model.Card;
import com.quavovo.task.DBManager;
import com.quavovo.view.CardView;

import java.util.List;

/**
 * 首页名片卡片滚动条适配器
 * 
 */
public class MiPianScrollAdapter extends PagerAdapter {

	private List<CardInfo> cardList;// 名片列表
	private Context mContext;
	private int iPosition = 0;
	/**
	 * Added to the list size in getCount; with 3 cards and iType 1 there are 4 pages, and index 3
	 * shows the new-card image.
	 */
	private int iType = 0;// 列表之外追加的页数
	
	private View.OnClickListener mOnClickListener;

	public MiPianScrollAdapter(Context context) {
		mContext = context;
	}

	public MiPianScrollAdapter(Context context, List<CardInfo> list) {
		mContext = context;
		cardList = list;
	}

	public int getType() {
		return iType;
	}

	public void setType(int type) {
		this.iType = type;
		notifyDataSetChanged();
	}

	public void setCardList(List<CardInfo> list) {
		cardList = list;
		notifyDataSetChanged();
	}

	public int getPosition() {
		return iPosition;
	}

	public void setPosition(int position) {
		iPosition = position;
	}

	private View getView() {
		View view;
		if ((cardList != null) && (cardList.size() > 0)) {
			// Indexes at or past the list size belong to the appended extra pages.
			if (iPosition >= cardList.size()) {
				view = addView();
			} else {

				CardInfo mCardInfo = cardList.get(iPosition);
				// 获取名片ID，并生成名片
				String sCardId = mCardInfo.getsCardid();
				// 当type为-1时，根据ID从数据库获取名片信息
				if (mCardInfo.getiCardtype() == -1) {
					mCardInfo = DBManager.getCardInfo(sCardId);
				}
				Card mCard = DBManager.getCard(sCardId);

				if (mCard != null) {
					view = new CardView(mContext, mCard, mCardInfo);
					if (view != null) {
						((CardView) view).setIsClickable(false);
						((CardView) view).setYOffset(false);
					}
				} else {
					view = addView();
				}
			}

		} else {
			view = addView();
		}
		return view;
	}

	private View addView() {
		ImageView iv_add = new ImageView(mContext);

		iv_add.setBackgroundResource(R.drawable.selector_mipian_new);

		return iv_add;
	}

	@Override
	public int getCount() {
		// With a null list, only the iType appended pages exist.
		return cardList == null ? iType : cardList.size()+iType;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getView reads iPosition rather than taking the index as a parameter, so it must be set
		// before that call.
		iPosition = position;

		View view = getView();
		view.setTag(Integer.valueOf(209));
		if (mOnClickListener != null && view != null) {
			view.setOnClickListener(mOnClickListener);
		}

		container.addView(view, 0);

		return view;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

}
