/*
 * Feeds a sticky-header grid of AlbumInfo cards, each cell a thumbnail plus a check icon, with
 * headers grouped by kind. The adapter owns the card list and a selection list, and
 * CheckClickListener, SendFailedClickListener and CardImageCallback read both through package
 * fields. Every card starts selected. Selection changes end in updateCheckAll, which syncs an
 * optional select-all CheckBox.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.selectphoto.image.DisplayCallback;
import com.melmerix.selectphoto.image.ImageLoader;
import com.quavovo.activity.R;
import com.quavovo.model.AlbumInfo;

import java.util.ArrayList;

public class CardGridAdapter extends BaseAdapter 
		implements com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter{
	//数据源
    ArrayList<AlbumInfo> cards=null;
    //选中的项数据
    ArrayList<AlbumInfo> selectedCards= new ArrayList<AlbumInfo>();
	//上下文
	Context context = null;
	//全选框
	private CheckBox checkBox = null;	
	//点击图片时回传Intent的接口
	IntentCallback callback = null ;	
	//图片下载管理器
	private ImageLoader imageLoader;
	//用于处理当display函数返回之前controller滚出屏幕，避免item中控件被错误赋值成其他item中的数据
	private DisplayCallback imageCallback = new CardImageCallback(CardGridAdapter.this) ;	
	
	/**
	 * setDataSource selects every card; updateCheckAll does nothing here because no CheckBox is
	 * attached until setCheckBox is called.
	 */
	public CardGridAdapter(Context context,ArrayList<AlbumInfo> cards){
		this.context = context;
		setDataSource(cards);
		updateCheckAll();
		imageLoader = new ImageLoader();
		imageLoader.setPlaceholder(R.drawable.ic_card);
	}
	
	@Override 
    public int getCount() { 
        return cards == null ? 0 : cards.size(); 
    }

    @Override 
    public Object getItem(int position) {
        return cards != null && position < cards.size() ? cards.get(position)  : null; 
    } 

    @Override 
    public long getItemId(int position) { 
        return position; 
    }
	
    /**
     * 类别Header
     */
    @Override
    public long getHeaderId(int position) {
    	//getObject，实际为AlbumInfo
        AlbumInfo info = (AlbumInfo) getItem(position);
        // The kind becomes the header id, so the grid groups cards by kind; a missing item falls
        // into group 0.
        return info == null ? 0 : info.getKind();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
		CardGridHeaderHolder holder = null;
		if (view == null) {
			holder = new CardGridHeaderHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_stickygridview_header,parent, false);
			//项要显示的标题
			holder.titleView = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(holder);
		} else
			holder = (CardGridHeaderHolder)view.getTag();
		//AlbumInfo为空或者holder为空，直接返回
		AlbumInfo info =  (AlbumInfo) getItem(position);		
		if(info == null || holder == null) return view;

		// Only kinds 13 and 2 set a title; any other kind leaves the text view as it is.
		// SendFailedClickListener maps the same two kinds to the same strings.
		if(info.getKind() == 13)
		{
			holder.titleView.setText(R.string.card_101_err);
		}
		else if(info.getKind() == 2)
		{
			holder.titleView.setText(R.string.t_card_mycard);
		} 
        return view;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;		
		
		if (convertView == null) {
			// 创建每项
			holder = new GridItemHolder(this);

			//网格名片的视图
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stickygridview_content,parent, false);
			//显示图片
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else
			holder = (GridItemHolder) convertView.getTag();
		
		//设置Tag为AlbumInfo对象
    	AlbumInfo info =  (AlbumInfo) getItem(position);		
		// Both views carry the item so the click listeners and CardImageCallback can recover it
		// from the view alone, even after the view is recycled for another position.
		holder.iconView.setTag(info);
		holder.checkView.setTag(info);
		

		//获取图片标签值
		String content = getDisplayText(info);
		System.out.println("cccc----path = "+content);
		// The load key is getDisplayText(info); CardImageCallback recomputes it from the tag and
		// applies the bitmap only if the two still match.
		imageLoader.display(holder.iconView,content,imageCallback);
		//设置图标
		holder.checkView.setImageResource(selectedCards.contains(info) ? R.drawable.chk_select_pressed : R.drawable.chk_select_normal ) ;
		//点击图片打开上传失败页面
		holder.iconView.setOnClickListener(new SendFailedClickListener(this));	
		//已选项被选或反选操作
		holder.checkView.setOnClickListener(new CheckClickListener(this));
		return convertView;
	}
	
	/**
	 * 设置数据源
	 * @param objects
	 */
    private void setDataSource(ArrayList<AlbumInfo> objects) { 
        // A null source becomes an empty list; otherwise the caller's list is kept by reference,
        // so removeCards also shrinks the caller's list. The selection is then rebuilt to hold
        // every card.
        this.cards = objects==null ? new ArrayList<AlbumInfo>() : objects;
        selectedCards.clear();
        //全选
        for (AlbumInfo info : cards) {
                selectedCards.add(info);
		}
    }
    
    
    
	/**
	 * Compares counts only: 5 cards with 5 selected checks the box, 4 selected unchecks it, and an
	 * empty grid with nothing selected shows it checked.
	 */
	final void updateCheckAll() {
        if (checkBox != null) {
            checkBox.setChecked(selectedCards.size() == cards.size());
        }
    }
	
	/**
	 * 获取要显示的文字
	 * @param info
	 * @return
	 */
	String getDisplayText(AlbumInfo info){
		// Author wins when non-empty, otherwise cover; a null item gives an empty string, so the
		// image key is never null.
		return info != null ? 
				(TextUtils.isEmpty(info.getAuthor()) ? info.getCover() : info.getAuthor())
					: "";
	}

	/**
	 * 设置全选CheckBox
	 * @param checkBox
	 */
	public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
        updateCheckAll();
    }
	
	/**
	 * 获取列表数据
	 * @return
	 */
	public ArrayList<AlbumInfo> getCards() {
		return cards;
	}

	
	/**
	 * 获取已选数据
	 * @return
	 */
	public ArrayList<AlbumInfo> getSelectedCards() {
		return selectedCards;
	}
	
	/**
	 * 全选
	 * @param allSelected
	 */
	public void selectAll(boolean allSelected) {
        // true reselects every card through setDataSource. false clears only when all cards are
        // selected, so with 3 of 5 selected it changes nothing.
        if (allSelected) {
            setDataSource(cards);
            notifyDataSetChanged();
        } else if (selectedCards.size() == cards.size()) {
            selectedCards.clear();
            notifyDataSetChanged();
        }
    }
	
	 public void setItemSelected(int position, boolean selected) {
        // Out-of-range positions are ignored, and each branch refreshes only when membership
        // really changes, so no duplicate entries appear.
        if (position < 0 || position >= cards.size()) {
            return;
        }
        AlbumInfo info = cards.get(position);
        if (selected) {
            if (!selectedCards.contains(info)) {
                selectedCards.add(info);
                updateCheckAll();
                notifyDataSetChanged();
            }
        } else {
            if (selectedCards.contains(info)) {
                selectedCards.remove(info);
                updateCheckAll();
                notifyDataSetChanged();
            }
        }
    }

	public void removeCards(ArrayList<AlbumInfo> cards) {
        // The parameter shadows the field; removeAll matches by equals on both lists before the
        // box and the grid are refreshed.
        this.cards.removeAll(cards);
        this.selectedCards.removeAll(cards);
        updateCheckAll();
        notifyDataSetChanged();
    }

	/**
	 * SendFailedClickListener hands its intent to this callback; while it is null, a thumbnail tap
	 * builds the intent and discards it.
	 */
	public void setCallback(IntentCallback allbackIn) {
		callback = allbackIn;
	}
}
