package com.quavovo.view;

import android.view.View;
import android.widget.AdapterView;

/**点击某一条联系人的响应类**/
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	/**引用的联系人视图**/
	final ContactView owner;

	/**
	 * Instantiates a new contact item click listener.
	 *
	 * @param owner 联系人视图
	 */
	ContactItemClickListener(ContactView owner) {
		this.owner = owner;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only checks. Tapping a checked contact does nothing, so unchecking happens
        // elsewhere.
        if(owner.adapter.isChecked(position)) {
            return;
        }
        owner.adapter.toggle(position);
    }
}
