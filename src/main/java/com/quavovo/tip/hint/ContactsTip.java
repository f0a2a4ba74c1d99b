/*
 * Shows the all-contacts hint as a long toast until a countdown reaches zero. The countdown is
 * kept as the name of a stored Category and starts at three when empty.
 */
package com.quavovo.tip.hint;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Category;
import com.quavovo.view.CustomToast;

public class ContactsTip extends BaseTip {

	public ContactsTip(Context context) {
		super(context);
	}

	/**
	 * 显示提示次数
	 */
	public void showTip() {
		// 107: 联系人提示的计数记录
		Category category = QuavovoApplication.getDatabase().getCategory(
				107);
		String count = category.getName();
		// An empty name counts as 3, so successive calls store 2, 1 and then 0, after which the
		// toast stops. A non-numeric name makes Integer.valueOf throw.
		if (TextUtils.isEmpty(count) || Integer.valueOf(count) != 0) {
			int remaining = TextUtils.isEmpty(count) ? 3 : Integer
					.valueOf(count);
			CustomToast.makeCustomTextResource(context,
					R.string.t_contact_allcontactstip, Toast.LENGTH_LONG)
					.show();
			category = new Category();
			category.setId(107);
			category.setName(String.valueOf(--remaining));
			QuavovoApplication.getDatabase().saveCategory(category);
		}
	}
}
