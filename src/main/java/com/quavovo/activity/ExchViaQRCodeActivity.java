/*
 * Shows the QR code and phonetic name of a card passed as the "cardinfo" extra, plus a scan
 * button. A "more" action-bar item and the hardware menu key toggle a popup that has a single
 * save-to-phone entry. Clicks from the scan button, the action item and the popup entry all go to
 * one listener, told apart by tags 517, 123 and 3009. The popup is built lazily the first time it
 * is shown.
 */
package com.quavovo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.model.CardDetail;
import com.quavovo.util.FileUtils;
import com.quavovo.util.QrUtils;
import com.quavovo.view.CustomToast;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;

public class ExchViaQRCodeActivity extends BaseActivity {
	private ActionBar actionBar;
	private ImageView qrImage;
	private TextView nameText;
	private Button scanButton;

	private View menuAnchor;

	private CardDetail card;
	private MorePopupWindow popupMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exch_via_qrcode);
		initViews();
		initEvents();
		loadCard();
	}

	/**
	 * Without the extra, the card stays null, and the name and QR image keep their layout
	 * defaults.
	 */
	private void loadCard() {
		if (getIntent().hasExtra("cardinfo")) {
			card = (CardDetail) getIntent().getSerializableExtra("cardinfo");
		}

		if (card != null) {
			nameText.setText(card.getPhoneticText());
			// The QR content is built from the card's job value and an empty second argument.
			QrUtils.showCardQr(card.getJob(), "", qrImage);
		}
	}

	View.OnClickListener clickListener = new ExchViaQRCodeClickListener(this);

	@Override
	protected void initEvents() {
		scanButton.setTag(Integer.valueOf(517));
		scanButton.setOnClickListener(clickListener);
	}

	public void saveQrCode() {
		// This captures the QR area as it is drawn on screen, so it includes the code and the name
		// shown beside it.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.qrcode_layout);
		linearLayout.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(linearLayout.getDrawingCache());
		linearLayout.destroyDrawingCache();
		if (bmp != null) {
			// The name is unique per millisecond, e.g. /QuavovoQRCode123456.jpg. It is written
			// under DCIM/Camera at quality 100.
			String filePath = "/QuavovoQRCode" + System.currentTimeMillis()
					+ ".jpg";
			// saveBitmap's boolean result picks the success or failure toast.
			if (FileUtils.saveBitmap(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					+ "/Camera" + filePath, bmp, 100)) {
				CustomToast.makeCustomTextResource(this,
						R.string.group_qrcode_save_succ, Toast.LENGTH_SHORT)
						.show();
			} else {
				CustomToast.makeCustomTextResource(this,
						R.string.group_qrcode_save_fail, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			CustomToast.makeCustomTextResource(this,
					R.string.group_qrcode_save_fail, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showMenu() {
		// The popup and its save item are created only once and reused on later opens.
		if (popupMenu == null) {
			buildMenu();
		}

		popupMenu.showAsDropDown(menuAnchor);
	}

	protected void hideMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.exch_via_qrcode);
		qrImage = (ImageView) findViewById(R.id.qrcode_iv);
		nameText = (TextView) findViewById(R.id.mipian_name_tv);
		scanButton = (Button) findViewById(R.id.scan_qrcode_hzb);
		scanButton.setText(R.string.scan);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuItem shareMenu = menu.add(getString(R.string.more));
		// The icon view with tag 123 becomes the action view and also the anchor the popup drops
		// down from.
		menuAnchor = getIconMenuItem(123,
				R.drawable.actionbar_ic_more, clickListener);
		setActionViewAlways(shareMenu, menuAnchor);
		return super.onCreateOptionsMenu(menu);
	}

	private void buildMenu() {
		popupMenu = new MorePopupWindow(this);
		MoreButtonView saveBtn = new MoreButtonView(this);
		saveBtn.setTitle(R.string.save_to_phone);
		saveBtn.setIcon(R.drawable.qr_ic_album);
		// Tag 3009 identifies the save-to-phone entry to the shared listener.
		saveBtn.setTag(Integer.valueOf(3009));
		saveBtn.setOnClickListener(clickListener);
		popupMenu.addItemView(saveBtn);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key toggles the popup and still passes the key to the base handling.
			toggleMenu();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toggleMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			hideMenu();
		} else {
			showMenu();
		}
	}
}
