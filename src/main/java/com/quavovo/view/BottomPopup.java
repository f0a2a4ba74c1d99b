/*
 * A full-width popup with four action rows: delete, fold, mail and message. Each row's tag holds
 * its action code. A click posts that code as a NumberEvent on the default EventBus and leaves the
 * handling to subscribers. The popup does not dismiss itself on a click.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;
import com.quavovo.activity.R;
import com.quavovo.event.payload.NumberEvent;

public class BottomPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	
	private View contentView;
	private TabItem deleteRow;
	private TabItem foldRow;
	private TabItem mailRow;
	private TabItem messageRow;
	
	public BottomPopup(Context context) {
		
		super(context);
		this.context = context;
		setUpViews();
		setRowTags();
	}

	/**
	 * The codes are 141, 142, 143 and 145; onClick casts the tag to Integer, so every clickable
	 * row needs an integer tag.
	 */
	private void setRowTags() {
		deleteRow.setTag(141);
		deleteRow.setOnClickListener(this);
		
		foldRow.setTag(142);
		foldRow.setOnClickListener(this);
		
		mailRow.setTag(143);
		mailRow.setOnClickListener(this);
		
		messageRow.setTag(145);
		messageRow.setOnClickListener(this);
	}

	private void setUpViews() {
		contentView = LayoutInflater.from(context).inflate(R.layout.view_bottompop, null, true);
		deleteRow = (TabItem)contentView.findViewById(R.id.row_del);
		deleteRow.setTitleAndColor(R.string.delete, R.color.main_text_color);
		
		foldRow = (TabItem)contentView.findViewById(R.id.row_fold);
		foldRow.setTitleAndColor(R.string.pop_fold, R.color.main_text_color);
		
		mailRow = (TabItem)contentView.findViewById(R.id.row_mail);
		mailRow.setTitleAndColor(R.string.mail, R.color.main_text_color);
		
		messageRow = (TabItem)contentView.findViewById(R.id.row_message);
		messageRow.setTitleAndColor(R.string.message, R.color.main_text_color);
		
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is neither focusable nor outside-touchable, so it does not take focus from the
		// window below and is not closed by touches outside it.
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(false);
		
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}

	@Override
	public void onClick(View v) {
		
		// The row tag is posted as the chosen action
		int action = (Integer)v.getTag();
		EventBus.getDefault().post(new NumberEvent(action));
	}
}
