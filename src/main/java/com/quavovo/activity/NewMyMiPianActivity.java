/*
 * Offers three ways to create the user's own card: manual entry, a template list and the camera.
 * initEvents gives each SegmentItem an integer tag, and one shared listener switches on that tag
 * to start the matching activity. initViews must run before initEvents, because the tags are set
 * on the views it looks up.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovo.R;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.view.ComActionBar;
import com.quavovo.view.preference.SegmentItem;

public class NewMyMiPianActivity extends BaseActivity {
	private ComActionBar mActionBar;
	private SegmentItem fi_manually;
	private SegmentItem mi_template;
	private SegmentItem li_camera;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_mipian_my);
		initViews();
		initEvents();
		initCloseReceiver();
	}

	@Override
	protected void initEvents() {
		fi_manually.setTag(190);
		fi_manually.setOnClickListener(mOnClickListener);
		mi_template.setTag(191);
		mi_template.setOnClickListener(mOnClickListener);
		li_camera.setTag(192);
		li_camera.setOnClickListener(mOnClickListener);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tag 190 starts manual entry, 191 starts the template list and 192 starts the camera;
			// any other tag does nothing.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 190:
				Intent intent = new Intent(NewMyMiPianActivity.this,
						NewViaManuallyActivity.class);
				startActivity(intent);
				break;
			case 191:
				Intent templateIntent = new Intent(NewMyMiPianActivity.this,
						TemplateListActivity.class);
				startActivity(templateIntent);
				break;
			case 192:
				Intent cameraIntent = new Intent(NewMyMiPianActivity.this,CameraActivity.class);
				// Source 2 is the same value MiPianActivity sends for its first photo option.
				cameraIntent.putExtra(EMJsonKeys.SOURCE, 2);
				startActivity(cameraIntent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initViews() {
		mActionBar = (ComActionBar) findViewById(R.id.actionbar);
		mActionBar.setBackEnable();
		mActionBar.setTitle(R.string.make_mipian_my);
		fi_manually = (SegmentItem) findViewById(R.id.manually_fi);
		mi_template = (SegmentItem) findViewById(R.id.template_mi);
		li_camera = (SegmentItem) findViewById(R.id.camera_li);
		fi_manually.setTitle(R.string.make_via_manually);
		mi_template.setTitle(R.string.make_via_template);
		li_camera.setTitle(R.string.photo_self);
	}

}
