/*
 * Shows one organization document from the intent: submitter, status text, upload date, remark and
 * attachments. It also asks TaskDispatcher for the approval flow and for the type's form fields.
 * setData fills the flow and detail sections when tasks 2110 and 2114 return, and opens a file
 * when task 1124 returns. The approve and reject buttons are shown only when approvalState is 1
 * and approvalStep is 0. They open dialogs built in onCreateDialog, and an edit menu item appears
 * only at state 3, step 1. Task 2108 and request 100 both finish with RESULT_OK, and an approver
 * picked under request 1002 triggers a reviewDoc call.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.quavovo.adapter.AttachListAdapter;
import com.quavovo.adapter.DocDetailAdapter;
import com.quavovo.adapter.DocFlowAdapter;
import com.quavovo.model.Attribute;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.FormField;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.FileUtils;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.OrgDocDetailItemView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

public class OrgDocDetailActivity extends BaseActivity {

	OrgDocDetailItemView startView, stateView, personView, reasonView;
	ListView attachListView, detailListView, flowListView;
	LinearLayout buttonLayout, detailLayout, attachLayout, flowLayout;
	Button agreeButton, backButton;
	ScrollView scrollView;
	AlertDialog dialog;
	DocumentItem orgDoc;
	/**
	 * Holds the type's field definitions from task 2114. showDetailItems merges them with orgDoc's
	 * values.
	 */
	private DocumentItem pendingDoc;
	PageData company;
	private Attribute approver;
	List<AttachmentFile> attachments = new ArrayList<AttachmentFile>();

	private View.OnClickListener clickListener = new OrgDocDetailTagClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_doc_detail);
		orgDoc = (DocumentItem) getIntent().getSerializableExtra("orgdoc");
		company = (PageData) getIntent().getSerializableExtra("company");
		TaskDispatcher.requestDocFlow(this, company.id, orgDoc.docId, 0, 0);
		TaskDispatcher.requestDocTypeFields(this, company.id, orgDoc.status);
		initViews();
		initData();
		initEvents();

	}

	@Override
	protected void initEvents() {
		// Tags 1012 and 1013 are the dialog ids that onCreateDialog handles for approve and
		// reject.
		agreeButton.setTag(1012);
		agreeButton.setOnClickListener(clickListener);
		backButton.setTag(1013);
		backButton.setOnClickListener(clickListener);
		attachListView
				.setOnItemClickListener(new OrgDocDetailItemClickListener(OrgDocDetailActivity.this));
	}

	@Override
	protected void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		personView = (OrgDocDetailItemView) findViewById(R.id.ll_title_person);
		startView = (OrgDocDetailItemView) findViewById(R.id.ll_title_start);
		stateView = (OrgDocDetailItemView) findViewById(R.id.ll_title_state);
		reasonView = (OrgDocDetailItemView) findViewById(R.id.ll_title_reason);
		flowListView = (ListView) findViewById(R.id.lv_flow);
		attachListView = (ListView) findViewById(R.id.lv_attach);
		detailListView = (ListView) findViewById(R.id.lv_detail_information);
		buttonLayout = (LinearLayout) findViewById(R.id.ll_btn_layout);
		detailLayout = (LinearLayout) findViewById(R.id.ll_detail_information);
		attachLayout = (LinearLayout) findViewById(R.id.ll_detaill_attach);
		flowLayout = (LinearLayout) findViewById(R.id.ll_detail_flow);
		agreeButton = (Button) findViewById(R.id.btn_agree);
		backButton = (Button) findViewById(R.id.btn_back);
		personView.setContent(orgDoc.upload101);
		String statustext = statusText(orgDoc.status);
		stateView.setContent(statustext);
		startView.setContent(FileSizeFormatter.formatSize(orgDoc.uploadDate, 2));
		reasonView.setContent(orgDoc.remark);
		int paddingBottom = mContext.getResources().getDimensionPixelSize(
				R.dimen.doc_detail_flow_top);
		// Adds bottom space under the remark row, using the flow-top dimension.
		reasonView.setPadding(0, 0, 0, paddingBottom);
		// The button bar only becomes visible in this one state. Otherwise it keeps its layout
		// default.
		if (orgDoc.approvalState == 1 && orgDoc.approvalStep == 0)
			buttonLayout.setVisibility(View.VISIBLE);
		setTitle(this.orgDoc.docTypeName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The edit action appears only when approvalState is 3 and approvalStep is 1.
		if (orgDoc != null && orgDoc.approvalState == 3
				&& orgDoc.approvalStep == 1) {
			MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,
					getString(R.string.edit));
			setActionViewAlways(item, getTextMenuItem(336, R.string.edit,
					new OrgDocDetailEditClickListener(this)));
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void initData() {

		AttachListAdapter adapter = new AttachListAdapter(
				OrgDocDetailActivity.this, 1);
		attachListView.setAdapter(adapter);
		// attachments is the document's own list, not a copy. Calling size() on it requires the
		// document to carry a non-null list.
		attachments = orgDoc.attachments;
		adapter.setAttachments(attachments);
		setListHeight(attachListView, adapter);
		if (attachments.size() != 0) {
			attachLayout.setVisibility(View.VISIBLE);
		} else
			attachLayout.setVisibility(View.GONE);
	}

	@Override
	public void setData(int task, TaskData data) {
		// A non-zero return code goes to the base class.
		if (data.getReturnCode() != 0) {
			super.setData(task, data);
		} else {
			if (task == 1124) {
				openAttachmentFile((AttachmentFile) data.getPayload());
			} else if (task == 2108) {
				toastLong(R.string.t_organization_doc_operation_success);
				setResult(Activity.RESULT_OK);
				finish();
			} else if (task == 2110) {
				// The flow rows are drawn according to the document's approvalStep, then the list
				// is sized to show every row.
				ArrayList lists = (ArrayList) data.getPayload();
				DocFlowAdapter flowAdapter = new DocFlowAdapter(this);
				flowListView.setAdapter(flowAdapter);
				flowAdapter.setStatusMode(orgDoc.approvalStep);
				flowAdapter.setItems(lists);
				setListHeight(flowListView, flowAdapter);
			} else if (task == 2114) {
				pendingDoc = (DocumentItem) data.getPayload();
				showDetailItems();
			} else
				super.setData(task, data);
		}
	}

	/**
	 * Keeps only type fields that the document has a value for, matched by fieldId, and copies
	 * value and extra across. Example: the type defines a, b and c and the document has a and c,
	 * so two rows show. With no matches the section is hidden.
	 */
	private void showDetailItems() {
		List<FormField> details = new ArrayList<FormField>();
		for (FormField p : pendingDoc.fields) {
			FormField found = orgDoc.fieldMap.get(p.fieldId);
			if (found != null) {
				p.value = found.value;
				p.extra = found.extra;
				details.add(p);
			}
		}
		if (details.size() > 0) {
			detailLayout.setVisibility(View.VISIBLE);
			DocDetailAdapter detailAdapter = new DocDetailAdapter(this);
			detailListView.setAdapter(detailAdapter);
			detailAdapter.setItems(details);
			setListHeight(detailListView, detailAdapter);
		} else
			detailLayout.setVisibility(View.GONE);
	}

	void openAttachmentFile(AttachmentFile afile) {
		// A missing local file is silently ignored.
		if (afile.getFile().exists()) {
			FileUtils.openFile(afile.getFile());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		View view;
		EditText editText;
		AlertDialog.Builder dialog = new CustomAlertBuilder(this);
		switch (id) {
		case 1013:
			view = (LinearLayout) View.inflate(this,
					R.layout.view_edittext, null);
			// The edit text is passed to both button listeners so they can read or clear the typed
			// reason.
			editText = (EditText) view.findViewById(R.id.content_et);
			dialog.setTitle(R.string.t_organization_doc_deny);
			editText.setHint(R.string.t_organization_doc_input_deny_reason);
			StringUtils.configureEditText(editText);
			dialog.setNegativeButton(R.string.ok,
					new OrgDocDetailRejectConfirmListener(this, editText));
			dialog.setPositiveButton(R.string.cancel,
					new OrgDocDetailRejectCancelListener(this, editText));
			this.dialog = dialog.create();
			this.dialog.setView(view, 0, 0, 0, 0);
			this.dialog.setOnCancelListener(new OrgDocDetailDialogCancelListener(
					this));
			break;
		case 1012:
			view = (RadioGroup) View.inflate(OrgDocDetailActivity.this,
					R.layout.view_choice_doc_operate, null);
			RadioButton others = (RadioButton) view
					.findViewById(R.id.rb_filter_others);
			RadioButton finish = (RadioButton) view
					.findViewById(R.id.rb_filter_succeed);
			// Appends a description under the finish option in the hint color. RelativeSizeSpan(1)
			// keeps the text at its normal size.
			SpannableString descCurr = new SpannableString(getResources().getString(R.string.t_organization_doc_finish_desc));
			descCurr.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.hint_text_color)), 0,
					descCurr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			descCurr.setSpan(new RelativeSizeSpan(1), 0, descCurr.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			finish.append("\n");
			finish.append(descCurr);
			dialog.setTitle(R.string.t_organization_doc_agree);
			dialog.setNegativeButton(R.string.ok,
					new OrgDocDetailApproveClickListener(this, (RadioGroup) view));
			dialog.setPositiveButton(R.string.cancel,
					new OrgDocDetailDismissClickListener(this));
			this.dialog = dialog.create();
			this.dialog.setView(view, 0, 0, 0, 0);
			// Tags the radio group with 1014 after it is handed to the approve listener.
			view.setTag(1014);
			this.dialog.setOnCancelListener(new OrgDocDetailCancelListener(this));
			break;
		default:
			return super.onCreateDialog(id);
		}
		return this.dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results go straight to the base class. OK results also reach it after the switch.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case 1002:
				// The approver picked under request 1002 is sent at once in a reviewDoc call, with
				// its value as the approver id.
				if (data != null) {
					approver = (Attribute) data
							.getSerializableExtra("data");
					TaskDispatcher.reviewDoc(
							OrgDocDetailActivity.this, company.id,
							orgDoc.docId, null, 1, approver.value);
				}
				break;
			// Request 100 returning OK closes this screen with RESULT_OK as well.
			case 100:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sizes the list to the sum of its measured row heights plus the dividers between rows.
	 * Example: two 50px rows with a 1px divider give 101.
	 */
	private void setListHeight(ListView list, Adapter adapter) {
		ListAdapter listAdapter = list.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, list);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams par = list.getLayoutParams();
			par.height = totalHeight
					+ (list.getDividerHeight() * (listAdapter.getCount() - 1));
			list.setLayoutParams(par);
		}
	}
	
	/**
	 * The text is chosen from orgDoc's approvalState and approvalStep. State 1 shows checking at
	 * step 0 and in progress at any other step. States outside 0 to 3 fall back to the
	 * not-committed text.
	 */
	public String statusText(int state) {

		String text = mContext.getResources().getString(
				R.string.t_organization_doc_filter_not_commit);
		switch (orgDoc.approvalState) {
		case 0:
			text = mContext.getResources().getString(
					R.string.t_organization_doc_filter_not_commit);
			break;
		case 1:
			text = orgDoc.approvalStep == 0 ? mContext
					.getResources().getString(
							R.string.t_organization_doc_filter_checking)
					: mContext
							.getResources()
							.getString(
									R.string.t_organization_doc_status_inprogress);
			break;
		case 2:
			text = mContext.getResources().getString(
					R.string.t_organization_doc_status_approved);
			break;
		case 3:
			text = mContext.getResources().getString(
					R.string.t_organization_doc_status_failed);
			break;
		default:
			break;
		}
		return text;
	}
}
