/*
 * Toggles the tapped card in the adapter's shared selectedCards list, swaps the check icon in
 * place instead of refreshing the whole grid, then lets updateCheckAll resync the select-all box.
 * The contains test keeps the list free of duplicates.
 */
package com.quavovo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.quavovo.activity.R;
import com.quavovo.model.AlbumInfo;

class CheckClickListener implements OnClickListener {
    final CardGridAdapter adapter;

    CheckClickListener(CardGridAdapter cardGridAdapter) {
        this.adapter = cardGridAdapter;
    }

    @Override
    public void onClick(View v) {
    	AlbumInfo info =  (AlbumInfo) v.getTag();  
    	//如果选中列表中已经包含该项，则移除
    	if(adapter.selectedCards.contains(info))
    	{
    		adapter.selectedCards.remove(info);
    		((ImageView)v).setImageResource(R.drawable.chk_select_normal);
    	}
    	//如果选中列表中不包含该项，添加
    	else
    	{
    		adapter.selectedCards.add(info);
    		((ImageView)v).setImageResource(R.drawable.chk_select_pressed);
    	}
    	adapter.updateCheckAll();
    }
}
