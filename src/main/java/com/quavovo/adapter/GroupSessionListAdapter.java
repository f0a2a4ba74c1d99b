/*
 * Binds CardData rows of two kinds, dataType 0 and dataType 1, to a title and an image, and leaves
 * the rest of row handling to ChatAdapter. With dataType 0, mode 0 shows the "me" string and the
 * current user's avatar. Other dataType 0 rows use bookId, converted when TextNormalizer asks for
 * it, and alias and mark for the avatar. dataType 1 shows groupName and a logo loaded by fileName.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.util.TextNormalizer;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardData;

import java.util.List;

/**
 * 联系人、群组等列表
 */
public class GroupSessionListAdapter extends ChatAdapter 
{
    public GroupSessionListAdapter(BaseActivity activity, List<CardData> chats)
    {
    	super(activity);

        // The caller's list is stored as-is in the inherited items field.
        this.items = chats;
    }

    @Override
    protected void bindTitle(CardData userCache, TextView textView)
    {
        // Any other dataType value leaves the title empty.
        String text = "";

        if(userCache.dataType == 0)	//联系人
        {
        	if (mode == 0)// 自己
            {
                text = context.getString(R.string.me);
            }
            else
            {
            	text = userCache.bookId;
            	
            	if(TextNormalizer.needsConversion(text))
                {
            		text = TextNormalizer.convertText(text);
                }
            			
            }
        }
        else if(userCache.dataType == 1)	//群组
        {
        	text = userCache.groupName;
        }
        

        textView.setText(text);
    }

    @Override
    protected void bindImage(CardData userCache, ImageView imageView)
    {
    	if(userCache.dataType == 0)
    	{
    		String uid = "";
    		
    		// For the current user, mark stays empty and only the current user id is passed.
    		String mark = "";
            if (mode == 0)// 自己
            {
            	uid = DataHelper.getCurrentUserId();
            }
            else
            {
            	uid = userCache.alias;
            	
            	mark = userCache.mark;
            }
            
            QuavovoApplication.melmerixClient.displayContactAvatar(mark, uid, imageView);
    	}
    	else if(userCache.dataType == 1)
    	{
    		QuavovoApplication.melmerixClient.displayGroupLogo(userCache.fileName, imageView);
    	}
    }
}
