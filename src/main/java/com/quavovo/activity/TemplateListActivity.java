package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.TempInfoAdapter;
import com.quavovo.model.ResponseData;
import com.quavovo.model.ShareRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;

import java.util.List;

/**
 * The card templates the server offers. A tap opens the template in the editor; a long press asks
 * to delete it.
 */
public class TemplateListActivity extends BaseActivity {

	private ActionBar actionBar;
	private ListView listView;
	private TextView emptyView;
	TempInfoAdapter adapter;

	/**
	 * The "type" the opener passes: 0 makes a new card from the template, any other value edits
	 * with it.
	 */
	int listType;
	List<ShareRecord> templates;
	String templateId;
	int selectedPosition = -1;
	AlertDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template_list);
		listType = getIntent().getIntExtra("type", 0);
		initViews();
		initEvents();
		loadTemplates();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.make_via_template);
		listView = (ListView) findViewById(R.id.template_list_lv);
		emptyView = (TextView) findViewById(R.id.template_empty_tv);
		adapter = new TempInfoAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(new TemplateListItemClickListener(this));
		listView.setOnItemLongClickListener(new TemplateItemLongClickListener(this));
	}

	/**
	 * Asks the server for the templates of this list's type.
	 */
	private void loadTemplates() {
		ResponseData request = new ResponseData();
		request.total = listType;
		request.message = "";
		TaskDispatcher.runResponseDataRequest(this, request);
	}

	/**
	 * Deletes the template chosen by the last long press.
	 */
	final void deleteTemplate() {
		TaskDispatcher.runStringBarRequest(this, templateId);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 518:
			AlertDialog.Builder builder = new CustomAlertBuilder(this);
			builder.setTitle(R.string.delete);
			builder.setNegativeButton(R.string.ok, new TemplateConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new TemplateCancelListener(this));
			deleteDialog = builder.create();
			return deleteDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(int requestCode, TaskData taskData) {
		if (taskData.getReturnCode() != 0) {
			super.setData(requestCode, taskData);
			return;
		}
		switch (requestCode) {
		case 1069:
			templates = (List<ShareRecord>) taskData.getPayload();
			adapter.setItems(templates);
			listView.setEmptyView(emptyView);
			break;
		case 1070:
			// The adapter holds the same list, so this also drops the template from templates.
			if (selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
				adapter.removeItem(selectedPosition);
			}
			selectedPosition = -1;
			toast(R.string.delete_succ);
			break;
		}
	}
}
