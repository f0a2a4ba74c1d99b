package com.quavovo.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.view.preference.SegmentItem;
import com.manager.task.core.TaskData;

public class AboutActivity extends BaseActivity{

	private android.support.v7.app.ActionBar actionBar;
	
	private TextView versionText;
	private TextView copyrightText;
	private SegmentItem checkUpdateItem;
	private SegmentItem agreementItem;
	private SegmentItem expandItem;
	
	private PackageInfo packageInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		initEvents();
		loadVersionInfo();
	}
	
	private void loadVersionInfo(){
		// Package info comes from the application object, so no lookup happens here; versionName
		// is appended right after the app name with no separator.
		packageInfo=((QuavovoApplication) getApplication()).getPackageInfo();
		versionText.setText(getString(R.string.app_name)+packageInfo.versionName);
		versionText.setVisibility(View.VISIBLE);
		
		refreshUpdateItem();
	}

	@Override
	protected void initViews() {
		actionBar=getSupportActionBar();
		actionBar.setTitle(R.string.about);
		actionBar.setDisplayHomeAsUpEnabled(true);
		versionText=(TextView) findViewById(R.id.about_mid);
		copyrightText=(TextView) findViewById(R.id.setting_copyright);
		checkUpdateItem=(SegmentItem) findViewById(R.id.check_fi);
		agreementItem=(SegmentItem) findViewById(R.id.agreement_mi);
		expandItem=(SegmentItem) findViewById(R.id.expand_li);
	}

	@Override
	public void setData(int event, TaskData data) {
		// Only event 1027 is handled here: return code 0 clears the shared flag and reports no
		// update, 100 sets the flag, starts the update flow and repoints the row's tag to 457, and
		// -4 starts the update flow without touching the flag; everything else goes to the base
		// class.
		switch (event) {
		case 1027:
			switch (data.getReturnCode()) {
			case 0:
				//版本最新
				QuavovoApplication.setForeground(false);
				toast(R.string.update_noupdate);
				break;

			case 100:
				QuavovoApplication.setForeground(true);
				doNewVersionUpdate(100);
				refreshUpdateItem();
				this.checkUpdateItem.setTag(457);
				break;

			case -4:
				doNewVersionUpdate(-4);
				break;

			default:
				super.setData(event, data);
				break;
			}
			break;

		default:
			super.setData(event, data);
			break;
		}
	}
	
	private void refreshUpdateItem(){
		// Reads the same static flag as initEvents, so it has to be called after setData changes
		// the flag for the row to match it.
		if(QuavovoApplication.isForeground()){
			this.checkUpdateItem.setTitle(R.string.update_version);
			this.checkUpdateItem.setRightLabel("new");
			this.checkUpdateItem.setRightLabelColor(this.getResources().getColor(R.color.red));
		}else {
			this.checkUpdateItem.setTitle(R.string.check_for_update);
			this.checkUpdateItem.setLabel("");
		}
	}
	
	/**
	 * Built with the instance fields, before onCreate runs, so initEvents can attach this single
	 * listener to every tagged view.
	 */
	View.OnClickListener clickListener=new AboutClickListener(this);

	@Override
	protected void initEvents() {
		// The tag is set here from the flag. A later code 100 relabels the row and switches the tag
		// to 457.
		if(QuavovoApplication.isForeground()){
			this.checkUpdateItem.setTag(457);
			this.checkUpdateItem.setOnClickListener(clickListener);
		}else {
			this.checkUpdateItem.setTag(458);
			this.checkUpdateItem.setOnClickListener(clickListener);
		}
		// The other rows get fixed tags, because only the update row's state depends on the flag.
		this.agreementItem.setTag(459);
		this.agreementItem.setOnClickListener(clickListener);
		this.expandItem.setTag(460);
		this.expandItem.setOnClickListener(clickListener);
		this.copyrightText.setTag(465);
		this.copyrightText.setOnClickListener(clickListener);
	}
}
