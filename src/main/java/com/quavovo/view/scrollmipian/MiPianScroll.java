/*
 * Horizontal card pager with a page indicator and an alias label. setCardList hands the cards to
 * the adapter, rebuilds the indicator and selects page 0. Dot taps, swipes through
 * ScrollPageListener and setCurrentId all go through setCurrentPage. It updates the adapter
 * position, the pager, the indicator, cardInfo and the alias text, then notifies the
 * OnCardChangeListener. setCurrentPage reads the list's size, so a list must be set before any
 * page is chosen.
 */
package com.quavovo.view.scrollmipian;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.adapter.CardPagerAdapter;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardDetail;

import java.util.List;

public class MiPianScroll extends LinearLayout {
	
	private Context				context;
	private View				rootView;
	private TextView			aliasText;
	private TextView			pageText;
	private LinearLayout		dotLayout;
	private ViewPager			viewPager;
	
	private CardPagerAdapter				cardAdapter;
	private OnCardChangeListener			changeListener;

	private List<CardDetail>		cardList;
	private CardDetail				cardInfo;
	/**
	 * Holds one dot per indicator page and stays null until showDots first runs.
	 */
	private ImageView[]				dots;
	
	private int						prevPage = 0;
	private int						currentPage = 0;
	
	private LinearLayout.LayoutParams	pagerParams;
	
	private int		type = 1; 									//是否只显示名片，0显示名片，1显示模板
	
	private int		syncStatus = 0;
	
	/**
	 * The field initializer runs before the constructor body, so this listener exists by the time
	 * updateAliasText attaches it.
	 */
	View.OnClickListener	aliasClickListener = new AliasClickListener(this);
	
	public MiPianScroll(Context context) {
		super(context);
		this.context = context;
		
		initViews();
		bindListeners();
	}
	
	public MiPianScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
		bindListeners();
	}
	
	public int getType() {
		return type;
	}

	/**
	 * The value also counts the extra pages after the cards. The adapter gets it at once, the page
	 * text on the next page change, and the dots only on the next setCardList.
	 */
	public void setType(int type) {
		this.type = type;
		cardAdapter.setExtraCount(this.type);
	}
	
	private void bindListeners() {
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_mipian_scroll, this, true);
		aliasText = (TextView) rootView.findViewById(R.id.alias_tv);
		pageText = (TextView) rootView.findViewById(R.id.page_tv);
		
		cardAdapter = new CardPagerAdapter(context);
		viewPager = (ViewPager) rootView.findViewById(R.id.mipian_vp);
		dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_layout);
		
		// 调整pager高宽比
		int pagerHeight = (int)(QuavovoApplication.displayMetrics.widthPixels / 720.0F * 440.0F);
		// Keeps a 720:440 ratio to the screen width: a 1080 px screen gives 1080 / 720 * 440 = 660
		// px, which onMeasure applies on every pass.
		pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pagerHeight);
	}
	
	public List<CardDetail> getCardList() {
		return cardList;
	}

	/**
	 * The indicator is rebuilt before setCurrentPage, so the dot array matches the new list when
	 * page 0 is marked.
	 */
	public void setCardList(List<CardDetail> cardList) {
		this.cardList = cardList;
		cardAdapter.setCards(this.cardList);
		viewPager.setAdapter(cardAdapter);
		updateIndicator();
		setCurrentPage(0);
	}

	/**
	 * Eleven or more cards switch to page text, while ten or fewer, or no list, use dots.
	 */
	private void updateIndicator() {
		// 根据名片数量选择显示方案
		if(cardList != null && cardList.size() > 10) {
			showPageText();
		} else {
			showDots();
		}
	}
	
	// 显示点状指示器
	private void showDots() {
		if(pageText.getVisibility() == View.VISIBLE) {
			pageText.setVisibility(View.GONE);
		}
		
		if(cardList != null && cardList.size() > 0) {
			// Cards plus extra pages, so 3 cards with type 1 give 4 dots; an empty or null list
			// gets one dot whatever the type.
			dots = new ImageView[cardList.size() + type];
		} else {
			dots = new ImageView[1];
		}
		if(dotLayout.getVisibility() == View.GONE) {
			dotLayout.setVisibility(View.VISIBLE);
		}
		// Old dots are discarded, so a rebuild starts with none selected and updateDots must mark
		// the current one.
		dotLayout.removeAllViews();
		for(int i = 0; i < dots.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setTag(i);
			imageView.setClickable(true);
			imageView.setOnClickListener(new DotClickListener(this));
			imageView.setImageResource(R.drawable.selector_dot);
			imageView.setPadding(8, 0, 0, 0);
			dots[i] = imageView;
			dots[i].setSelected(false);
			dotLayout.addView(dots[i]);
		}
	}
	
	// 显示页码文本
	private void showPageText() {
		if(dotLayout.getVisibility() == View.VISIBLE) {
			dotLayout.setVisibility(View.GONE);
		}
		
		if(pageText.getVisibility() == View.GONE) {
			pageText.setVisibility(View.VISIBLE);
		}
	}
	
	private void updatePageText() {
		// Page index 4 with 12 cards and type 1 shows "5 / 13".
		pageText.setText(new StringBuilder(String.valueOf(currentPage + 1)).append(" / ").append(cardList.size() + type).toString());
	}
	
	private void updateDots() {
		if(dots == null) {
			showDots();
		}
		
		// 根据当前页更换焦点
		if(currentPage >= 0 && currentPage <= dots.length - 1) {
			// prevPage may point past a rebuilt, shorter array, so it is cleared only while in
			// range; an out-of-range currentPage changes no dot.
			if(prevPage < dots.length) {
				dots[prevPage].setSelected(false);
			}
			dots[currentPage].setSelected(true);
			prevPage = currentPage;
		}
	}

	public CardDetail getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardDetail cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	// 选择与该id对应的名片
	public void setCurrentId(String id) {
		if(TextUtils.isEmpty(id)) {
			setCurrentPage(0);
			return;
		}
		// Each card's getJob value is compared in order and the first match wins; no match falls
		// back to page 0.
		if(cardList != null && cardList.size() > 0) {
			for(int i = 0; i < cardList.size(); i++) {
				if(id.equals(cardList.get(i).getJob())) {
					setCurrentPage(i);
					return;
				}
			}
		}
		
		setCurrentPage(0);
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * No range check is made here: indices at or past the card count are treated as extra pages,
	 * which have no card.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		cardAdapter.setPosition(this.currentPage);
		viewPager.setCurrentItem(this.currentPage);
		refreshIndicator();
		updateCardInfo();
	}

	private void refreshIndicator() {
		if(cardList != null && cardList.size() > 10) {
			updatePageText();
		} else {
			updateDots();
		}
	}
	
	// 更新instance变量
	private void updateCardInfo() {
		if(currentPage < cardList.size()) {
			cardInfo = cardList.get(currentPage);
		} else {
			cardInfo = null;
		}
		updateAliasText();
		
		// The listener runs last, once cardInfo and the alias text already show the new page.
		if(changeListener != null) {
			changeListener.onCardChanged();
		}
	}

	private void updateAliasText() {
		int textColor = getResources().getColor(R.color.main_text_color);
		// 加载别名
		String aliasText = context.getString(R.string.make_mipian_my);
		if(currentPage < cardList.size()) {
			aliasText = cardInfo.getPhoneticText();
			if(TextUtils.isEmpty(aliasText)) {
				// With no phonetic text, an image type ending in 02, such as 2, 102 or 202, gets
				// the photo label.
				if(cardInfo.getImageType() % 100 == 2) {
					aliasText = context.getString(R.string.mipian_photo);
				}
			}
			// Types 101 to 199 add the recognising suffix, and types above 200 add the failure
			// suffix in red. Type 200 and types up to 100 add nothing, so 102 with no phonetic
			// text shows the photo label plus the recognising suffix.
			if(cardInfo.getImageType() > 100 && cardInfo.getImageType() < 200) {
				aliasText = new StringBuilder(String.valueOf(aliasText)).append("(").append(context.getString(R.string.mipian_photo_recoging)).append(")").toString();
			} else if(cardInfo.getImageType() > 200) {
				aliasText = new StringBuilder(String.valueOf(aliasText)).append("(").append(context.getString(R.string.mipian_photo_recognized_fail)).append(")").toString();
				textColor = getResources().getColor(R.color.red);
			}
		}
		this.aliasText.setText(aliasText);
		this.aliasText.setTextColor(textColor);
		this.aliasText.setOnClickListener(aliasClickListener);
	}
	
	public void setAliasTag(int tag) {
		aliasText.setTag(tag);
	}
	
	public void setOnChangeListener(OnCardChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	public void setClickListener(OnClickListener clickListener) {
		this.cardAdapter.setClickListener(clickListener);
	}
	
	OnPageChangeListener	pageChangeListener = new ScrollPageListener(this);

	/**
	 * ViewGroup passes this request up to its parent, so the second call wins. During down and
	 * move, ancestors are barred from intercepting and the gesture stays with this view; on up the
	 * bar is lifted.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(false);
			requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(false);
			requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(true);
			requestDisallowInterceptTouchEvent(false);
			break;

		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
	
	/**
	 * Repeats the onTouchEvent handling, so the bar is set on a down even when a child consumes
	 * it.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(false);
			requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(false);
			requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(true);
			requestDisallowInterceptTouchEvent(false);
			break;

		default:
			break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(viewPager != null) {
			viewPager.setLayoutParams(pagerParams);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public int getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(int status) {
		this.syncStatus = status;
		applySyncStatus();
	}

	private void applySyncStatus() {
		switch (syncStatus) {
		default:
			break;
		}
	}
}
