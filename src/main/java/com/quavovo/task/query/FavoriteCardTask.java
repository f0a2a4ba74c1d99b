/*
 * Sends a PhotoTimeRequest for one card code and returns its code and result data through
 * taskData. On return code 0 it also stores the card locally as a NamedValue tied to the current
 * user and drops two cached bitmaps.
 */
package com.quavovo.task.query;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.NamedValue;
import com.quavovo.task.remote.user.PhotoTimeRequest;
import com.quavovo.util.BitmapCache;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 收藏名片
 */
public class FavoriteCardTask extends BaseTask {
	
	private String cardCode = "";
	
	@Override
	public int getParamValue() {
		// cardCode must be non-null here, since its hashCode is read directly.
		return cardCode.hashCode();
	}

	public FavoriteCardTask(String cardCode) {
		this.cardCode = cardCode;
	}

	@Override
	public int getDefaultId() {
		return 1611;
	}
	
	@Override
	public TaskData buildData(TaskHandle handler) {
		PhotoTimeRequest request = new PhotoTimeRequest(cardCode);
		int rtn = request.execute();
		taskData.setReturnCode(rtn);
		
		if(rtn == 0){
			NamedValue namedValue = new NamedValue();
			namedValue.value = cardCode;
			namedValue.name = DataHelper.getCurrentUserId();
			// This runs outside the try, so on success the result must be present and hold a Long.
			// Any exception here leaves buildData before the payload is set.
			namedValue.id = (Long) request.getResult().getData();
			QuavovoApplication.getDatabase().insert(namedValue);
			BitmapCache.getCache().remove(namedValue.name);
			BitmapCache.getCache().remove(DataHelper.getCurrentAccountKey());
		}
		
		try {
			taskData.setPayload(request.getResult().getData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return taskData;
	}
}
