/*
 * Feeds a ViewPager with one card-face page per CardDetail, followed by extraCount add-card pages.
 * instantiateItem stores the requested page index in the shared position field, and createCardView
 * reads that field to pick the card. If the card has no photo, createCardView loads it through
 * DataHelper. Any page without a card or a photo falls back to the add view, and each page object
 * is the view itself.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CardFaceView;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

	private List<CardDetail> cards;
	/**
	 * Number of add-card pages appended after the cards, since getCount is cards.size() +
	 * extraCount. For example, 2 cards and 1 extra give 3 pages, and page 2 gets an add view.
	 */
	private int extraCount=0;
	private Context context;
	/**
	 * Page index read by createCardView; setCards resets it to 0.
	 */
	private int position=0;
    private View.OnClickListener clickListener;
	public CardPagerAdapter(Context context) {
		this.context = context;
	}

	public void setExtraCount(int count) {
		this.extraCount = count;
		notifyDataSetChanged();
	}

	public void setCards(List<CardDetail> cards) {
		this.cards = cards;
		position=0;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.position = position;
	}


	private View createCardView() {
		if (cards != null && cards.size() > 0) {
			if (position < cards.size()) {
				CardDetail cd = cards.get(position);
				if (cd.photo == null) {
					String bookId=cd.getJob();
					// A groupIndex of -1 swaps in the card loaded by id from DataHelper, so the
					// photo is then set on that object and not on the list entry.
					if(cd.getGroupIndex()==-1){
						cd=DataHelper.getCardById(bookId);
					}
					cd.photo = DataHelper.getSyncInfo(bookId);
				}
				if (cd.photo != null) {
					CardFaceView cfv = new CardFaceView(context, cd);
					if (cfv != null) {
						cfv.setIsClickable(false);
						cfv.setYOffset(false);
					}
					return cfv;
				}
			}
		}
                
		return createAddView();
	}

	private View createAddView() {
		View view = null;
		view = (LinearLayout) View.inflate(context, R.layout.view_add_mymipian, null);
		return view;
	}

	@Override
	public int getCount() {
		return cards == null ? extraCount : cards.size() + extraCount;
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
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// This must be set before createCardView, which takes no parameter and reads this field to
		// choose the card.
		this.position = position;
		View v = createCardView();
		v.setTag(Integer.valueOf(341));
		if (clickListener != null && v!=null) {
			v.setOnClickListener(clickListener);
		}
		container.addView(v, 0);
		return v;
	}
	
	public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

}
