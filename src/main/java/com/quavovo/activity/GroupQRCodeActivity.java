/*
 * Shows a group's QR code, logo, name and number from a CardInfo passed in the intent, and lets
 * the user save the rendered card as a JPEG. loadIntentData reads the extras after the views exist
 * and calls bindGroup to fill them only if a group was supplied. The hardware menu key toggles a
 * popup that is built on first use and then reused; its save item, like the action bar icon, uses
 * the shared clickListener. saveQrCode takes a snapshot of qrLayout and writes it to the public
 * DCIM/Camera folder.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.util.FileUtils;
import com.quavovo.util.QrUtils;
import com.quavovo.view.CustomToast;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.manager.task.core.TaskData;

public class GroupQRCodeActivity extends BaseActivity{

	private LinearLayout qrLayout;
	private ImageView qrImage;
	private ImageView logoImage;
	private TextView groupNameView;
	private TextView groupNoView;
	CardInfo group;
	private MorePopupWindow morePopup;
	private View menuAnchor;
	private int groupType = 0;
	private ActionBar actionBar;
	private String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_qrcode);
		initViews();
		initEvents();
		loadIntentData();
	}
	
	private void loadIntentData(){
		if(getIntent().hasExtra("group"))
			group = (CardInfo) getIntent().getSerializableExtra("group");
		if(getIntent().hasExtra("group_type")){
			// This title is replaced in bindGroup whenever a group is present.
			title = getIntent().getStringExtra("which");
			// Since the extra exists, the fallback (group.viewCount, or the current 0) is used
			// only when "group_type" is not stored as an int.
			groupType = getIntent().getIntExtra("group_type", group != null ? group.viewCount : groupType);
		}
		if(group!=null){
			bindGroup();
		}
	}
	
	private void bindGroup(){
		if(OrgRelation.isPersonal(groupType))
			title = getResources().getString(R.string.group_qrcode);
		else
			title = getResources().getString(R.string.t_discussion_qrcode);
		actionBar.setTitle(title);
		// Encodes the group's cardId, with an empty second argument.
		QrUtils.showGroupQr(group.cardId,"", qrImage);
		if(!TextUtils.isEmpty(group.logoPath)){
			// logoPath holds Base64 image data. If the bytes are not a decodable image,
			// decodeByteArray returns null and the ImageView is left blank.
			byte[] logoData = Base64.decode(group.logoPath, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(logoData, 0, logoData.length);
			logoImage.setImageBitmap(bitmap);
		}
		else
			logoImage.setImageResource(R.drawable.ic_group_head);
		groupNameView.setText(group.title);
		// The number line shows group.company.
		groupNoView.setText(group.company);
	}

	@Override
	public void setData(int what, TaskData data) {
		
	}

	@Override
	protected void initEvents() {
	}

	View.OnClickListener clickListener = new GroupQRCodeClickListener(this);
	
	public void saveQrCode(){
		qrLayout.setDrawingCacheEnabled(true);
		// Copies the cache before destroyDrawingCache, so the copied bitmap survives the cache
		// being released.
		Bitmap bitmap = Bitmap.createBitmap(qrLayout.getDrawingCache());
		qrLayout.destroyDrawingCache();
		if(null!=bitmap){
			String qrName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera";
			// The millisecond timestamp gives each save a new file name, e.g.
			// ".../DCIM/Camera/QuavovoQRCode1700000000000.jpg", saved at quality 100.
			String qrCodeName = "/QuavovoQRCode"+System.currentTimeMillis()+".jpg";
			boolean flag = FileUtils.saveBitmap(qrName+qrCodeName, bitmap, 100);
			if(flag)
				CustomToast.makeCustomTextResource(this, R.string.group_qrcode_save_succ, Toast.LENGTH_SHORT).show();
			else
				CustomToast.makeCustomTextResource(this, R.string.group_qrcode_save_fail, Toast.LENGTH_SHORT).show();
		}
		else
			CustomToast.makeCustomTextResource(this, R.string.group_qrcode_save_fail, Toast.LENGTH_SHORT).show();
	}
	
	private void toggleMorePopup(){
		if(null!=morePopup&&morePopup.isShowing()){
			dismissMorePopup();
		}else{
			showMorePopup();
		}
	}
	
	protected void showMorePopup(){
		// Built lazily on the first show and kept for later toggles.
		if(morePopup==null)
			createMorePopup();
		morePopup.showAsDropDown(menuAnchor);
	}
	
	protected void dismissMorePopup(){
		if(null!=morePopup&&morePopup.isShowing())
			morePopup.dismiss();
	}
	
	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		qrLayout = (LinearLayout) findViewById(R.id.qrcode_layout);
		qrImage = (ImageView) findViewById(R.id.iv_qrcode);
		logoImage = (ImageView) findViewById(R.id.iv_grouplogo);
		groupNameView = (TextView) findViewById(R.id.tv_groupname);
		groupNoView = (TextView) findViewById(R.id.tv_groupno);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add(getString(R.string.more));
		// menuAnchor is kept so that showMorePopup can drop the popup down beneath this icon.
		menuAnchor = super.getIconMenuItem(504, R.drawable.actionbar_ic_more, clickListener);
		super.setActionViewAlways(menuItem, menuAnchor);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void createMorePopup(){
		morePopup = new MorePopupWindow(this);
		MoreButtonView saveItem = new MoreButtonView(this);
		saveItem.setTitle(R.string.save_to_phone);
		// The tag is the only thing that separates this item from the other views sharing
		// clickListener.
		saveItem.setTag(Integer.valueOf(3009));
		saveItem.setIcon(R.drawable.qr_ic_album);
		saveItem.setOnClickListener(clickListener);
		morePopup.addItemView(saveItem);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			toggleMorePopup();
			break;

		default:
			break;
		}
		// The key is still passed to super after the popup is toggled.
		return super.onKeyDown(keyCode, event);
	}

}
