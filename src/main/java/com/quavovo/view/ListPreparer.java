/*
 * Callback that receives the newly inflated dialog list view to adjust it.
 */
package com.quavovo.view;

import android.widget.ListView;

public interface ListPreparer  {
	void customizeList(ListView listView);
}
