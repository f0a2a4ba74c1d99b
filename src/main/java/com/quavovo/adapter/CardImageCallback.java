/*
 * Applies a finished thumbnail load to a grid cell only if the cell still shows the card the load
 * was started for, since a recycled view may have been rebound meanwhile. The key in params[0] is
 * compared with getDisplayText of the current tag, and a mismatch drops the bitmap.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmerix.selectphoto.image.DisplayCallback;
import com.quavovo.model.AlbumInfo;

class CardImageCallback implements DisplayCallback {
    final CardGridAdapter adapter;

    CardImageCallback(CardGridAdapter cardGridAdapter) {
        this.adapter = cardGridAdapter;
    }

    @Override
    public void onLoadComplete(ImageView imageView, Bitmap imageBitmap, Object... params) 
    {
    	//控件或图片为null时直接返回
        if ((imageView == null)  || (imageBitmap == null))
        {
        	return;
        }
        //params[0]为传入的图片路径
        String content = (String) params[0];
		AlbumInfo info =  (AlbumInfo) imageView.getTag();
        // 获取要显示的文字
		String infoContent = adapter.getDisplayText(info);
		// 路径与控件当前对应项一致时才设置图片
		if(content != null && content.equals(infoContent))
		{
			ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
			//重新设置宽高为imageview宽高
			params2.width = imageView.getWidth();
			params2.height = imageView.getHeight();
			//设置新宽高
			imageView.setLayoutParams(params2);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageBitmap(imageBitmap);
		}
    }
}
