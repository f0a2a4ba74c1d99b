/*
 * On a thumbnail tap, packages the tagged card for SeekUploadfailedActivity: its selection state,
 * the card itself, its index in the adapter's list and, for kinds 13 and 2, a group name. The
 * intent goes to the adapter's IntentCallback rather than being started here, so nothing opens if
 * no callback is set.
 */
package com.quavovo.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavovo.activity.R;
import com.quavovo.activity.SeekUploadfailedActivity;
import com.quavovo.model.AlbumInfo;

class SendFailedClickListener implements OnClickListener {
    final CardGridAdapter adapter;

    SendFailedClickListener(CardGridAdapter cardGridAdapter) {
        this.adapter = cardGridAdapter;
    }

    @Override
    public void onClick(View v) {
    	
		AlbumInfo info =  (AlbumInfo) v.getTag();
		if(info == null) return;
		
		//新建上传失败查看页面
		Intent intent = new Intent(adapter.context,SeekUploadfailedActivity.class);
		//是否选中，设置
		intent.putExtra("info", adapter.selectedCards.contains(info));
		//名片信息
		intent.putExtra("data", info);
		//确定第几张名片
		intent.putExtra("mi_id", adapter.cards.indexOf(info));
		//传入group_name
		if(info.getKind() == 13)
		{
			intent.putExtra("group_name", adapter.context.getString(R.string.card_101_err));
		}
		else if(info.getKind() == 2)
		{
			intent.putExtra("group_name", adapter.context.getString(R.string.t_card_mycard));
		}
		//回调intent
		if(adapter.callback != null)adapter.callback.handleIntent(intent);
    }
}
