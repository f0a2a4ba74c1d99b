/*
 * Builds a vertical list of attachment rows from a CardData's items, one AttachItem view per item
 * that createItemView accepts. Each addAttachments call removes all children first, then either
 * adds the new rows or hides the layout. createItemView chooses the AttachItem subclass from the
 * file's kind and stores it in currentItem, which release then uses.
 */
package com.quavovo.view.attach;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.melmerix.cache2.BitmapLoader;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;

import java.util.ArrayList;

public class AttachBaseLayout extends LinearLayout {

	private AttachItem currentItem;
	public Context context;
	
	public AttachBaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public void addAttachments(CardData cardData,int mode, BitmapLoader bitmapLoader,BaseAdapter adapter,String source){
		removeAllViews();
		// Rows appear only when revision is positive and the item list is non-empty; otherwise the
		// layout is GONE and, since removeAllViews already ran, empty.
		if(cardData.revision > 0 && cardData.getItems()!=null && cardData.getItems().size()>0){
			setVisibility(VISIBLE);
			ArrayList<AttachmentFile> attachmentFiles = cardData.getItems();
			int size = cardData.getItems().size();
			for(int i=0 ;i<size; i++){
				View itemView = createItemView(attachmentFiles.get(i),mode,bitmapLoader,adapter,source);
				// A null view means createItemView rejected the item, so the child count can be
				// lower than size.
				if(itemView != null){
					addView(itemView);
				}
			}
		}
		else{
			setVisibility(GONE);
		}
	}
	
	private View createItemView(AttachmentFile file,int mode, BitmapLoader bitmapLoader,BaseAdapter adapter,String source){
		// Kind 1 builds an AttachPictureItem, kind 2 an AttachFileItem but only when the file name
		// is non-empty, and kind 3 an AttachRecordItem; any other kind yields null and no row.
		int layoutKind = file.getKind();
		switch(layoutKind){
		default:
			return null;
		case 2:
			if(!TextUtils.isEmpty(file.getFileName())){				
				this.currentItem = new AttachFileItem(context,mode,file);
			}
			else{
				return null;
			}
			break;
		case 1:
			this.currentItem = new AttachPictureItem(context,mode,file,bitmapLoader);
			break;
		case 3:
			this.currentItem = new AttachRecordItem(context,mode,file,adapter,source);
			break;
		}
		// currentItem is overwritten on every call, so after addAttachments it holds the item
		// built last.
		return this.currentItem.getView();	
		
	}

	/**
	 * Acts only on the most recently built item and needs at least one item to have been built, or
	 * currentItem is null.
	 */
	public void release(){
		this.currentItem.bind();
	}
	
	
}
