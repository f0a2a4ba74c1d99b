/*
 * Shows the watch hint as a long toast until a countdown reaches zero. The countdown is kept as a
 * stored Category's name, and mode chooses which counter id is used.
 */
package com.quavovo.tip.hint;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Category;
import com.quavovo.view.CustomToast;

/**
 * 手表提示类
 * 
 */
public class WatchTip extends BaseTip {
	int mode = 0;
	int source = 0;

	public WatchTip(Context context, int mode, int source) {
		super(context);
		this.mode = mode;
		this.source = source;
	}

	/**
	 * 显示提示次数
	 */
	public void showTip() {
		int id = 105;
		// Mode 1 uses counter 106 and shows nothing for sources 102 and 113. Any other mode uses
		// 105, whatever the source.
		if (mode == 1) {
			if (source == 102 || source == 113) // 这两种来源不提示
				return;
			else
				id = 106;
		}
		Category category = QuavovoApplication.getDatabase().getCategory(id);
		String count = category.getName();
		// The countdown works as in ContactsTip.
		if (TextUtils.isEmpty(count) || Integer.valueOf(count) != 0) {
			int remaining = TextUtils.isEmpty(count) ? 3 : Integer
					.valueOf(count);
			CustomToast.makeCustomTextResource(context,
					R.string.tip_watch_mi, Toast.LENGTH_LONG).show();
			category = new Category();
			category.setId(id);
			category.setName(String.valueOf(--remaining));
			QuavovoApplication.getDatabase().saveCategory(category);
		}
	}
}
