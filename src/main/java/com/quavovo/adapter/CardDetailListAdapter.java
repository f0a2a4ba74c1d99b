/*
 * Shows a list of CardDetail rows, each with the formatted sort key on top and the primary name
 * below, and reuses inflated rows through a holder kept in the view tag. The third line appears
 * only if setShowAttributes(true) was called. That setter does not redraw, so the change shows
 * only on rows bound afterwards.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.CardDetail;

import java.util.List;

public class CardDetailListAdapter extends BaseAdapter{

	private Context context;
	private List<CardDetail> cards;
	
	private boolean showAttributes=false;
	
	public CardDetailListAdapter(Context context,List<CardDetail> cards){
		this.context=context;
		this.cards=cards;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return cards==null ? 0:cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardItemHolder holder;
		// Only a new row is inflated and searched for its views; a recycled one brings its holder
		// in the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.view_base_card, null);
			holder=new CardItemHolder();
			holder.logoImage=(ImageView)convertView.findViewById(R.id.logo_iv);
			holder.personNameView=(TextView)convertView.findViewById(R.id.person_name_tv);
			holder.orgNameView=(TextView)convertView.findViewById(R.id.org_name_tv);
			holder.attributeView=(TextView)convertView.findViewById(R.id.attr_tv);
			convertView.setTag(holder);
		}
		else{
			holder=(CardItemHolder)convertView.getTag();
		}
		CardDetail card=cards.get(position);
		holder.personNameView.setText(card.getFormattedSortKey());
		holder.orgNameView.setText(card.getPrimaryName());
		if(showAttributes){
			// The attributes line shows the card's avatar URL.
			holder.attributeView.setText(card.getAvatarUrl());
			holder.attributeView.setVisibility(View.VISIBLE);
		}
		else{
			holder.attributeView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
	public void setShowAttributes(boolean showTags){
		showAttributes=showTags;
	}
	
	public void removeCard(CardDetail card){
		// Removes the first equal card from the list passed in, which the caller shares, then
		// redraws.
		cards.remove(card);
		notifyDataSetChanged();
	}
	
}
