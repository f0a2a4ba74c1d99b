/*
 * Screen for writing a new organization document or editing one passed in the intent. It reads the
 * company, an optional document type and an optional existing document from the launching intent,
 * then asks TaskDispatcher for the type's form fields. The user types a remark, picks an approver
 * in another activity, and adds attachments from a file chooser or a photo result. submit checks
 * these inputs and either creates the document or updates it with attachment lists diffed against
 * the original. setData reacts to task results: task 2102 opens a confirmation dialog, and the
 * success codes clear the remark draft and finish with RESULT_OK.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.AttachCountListener;
import com.quavovo.adapter.AttachListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.dialog.ConfirmDialog;
import com.quavovo.model.Attribute;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.FormField;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.UserPrefs;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.docitem.DocItemView;
import com.manager.task.core.TaskData;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgDocAddActivity extends BaseActivity implements
		AttachCountListener {

	private EditText contentEdit;
	private TextView approverNameView;
	TextView addAttachView;
	private ListView attachListView;
	private LinearLayout attachLayout, rootLayout, detailLayout;
	/**
	 * Built only in showItems, and only when the fetched type has at least one field. It stays
	 * null otherwise, and that null is how submit skips field validation.
	 */
	private Map<FormField, View> attachViewMap;
	PageData company;
	private Attribute approver;
	private AttachListAdapter attachAdapter;
	/**
	 * Stores the remark draft. initViews restores it, saveDraft writes it, and a successful commit
	 * clears it.
	 */
	UserPrefs draftCache;
	/**
	 * A non-null orgDoc means edit mode. It also drives the title, the field prefill, the
	 * attachment diff and the back-press warning.
	 */
	DocumentItem orgType, orgDoc;
	private ArrayList<FormField> items;
	/**
	 * attachments is the list the adapter shows. added/removedAttachments are rebuilt by submit on
	 * each update.
	 */
	List<AttachmentFile> attachments = new ArrayList<AttachmentFile>(),
			addedAttachments = new ArrayList<AttachmentFile>(),
			removedAttachments = new ArrayList<AttachmentFile>();

	private View.OnClickListener clickListener = new OrgDocAddTagClickListener(
			this);
	/**
	 * Read only when a result for request 1003 arrives, as the path of the captured photo.
	 */
	String photoPath;
	/**
	 * Keeps the last option dialog so onCreateDialog can dismiss it if it is still showing before
	 * building a new one.
	 */
	AlertDialog dialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_doc_add);
		initViews();
		initEvents();
		initData();
		loadIntentData();
		fillViews();
	}

	private void loadIntentData() {
		// Stays -1 if the intent carries neither a type nor a document.
		int orgstatus = -1;
		company = (PageData) getIntent().getSerializableExtra("company");
		if (getIntent().hasExtra("orgType")) {
			orgType = (DocumentItem) getIntent().getSerializableExtra("orgType");
			orgstatus = orgType.status;
		}

		// When both extras are present, the existing document's status overrides the type's.
		if (getIntent().hasExtra("orgdoc")) {
			orgDoc = (DocumentItem) getIntent().getSerializableExtra("orgdoc");
			if (orgDoc !=null) {
				setTitle(R.string.t_organization_doc_title_edit);
				orgstatus = orgDoc.status;
			}
		}
		TaskDispatcher.requestDocTypeFields(OrgDocAddActivity.this,
				company.id, orgstatus);
	}

	/**
	 * Runs after initViews, so an existing document's remark replaces the draft remark restored
	 * there.
	 */
	private void fillViews() {
		if (orgType != null)
			setTitle(orgType.docTypeName);
		if (orgDoc != null) {
			contentEdit.setText(orgDoc.remark);
			approverNameView.setText(orgDoc.orgName);
			if (orgDoc.attachments != null && orgDoc.attachments.size() > 0) {
				// Each file is copied into attachments, a separate list, so later adds and removes
				// don't touch orgDoc.attachments, which submit diffs against.
				for (AttachmentFile af : orgDoc.attachments)
					attachments.add(af);
				attachAdapter.setAttachments(attachments);
				attachLayout.setVisibility(View.VISIBLE);
			}

		}
	}
	@Override
	protected void initEvents() {
		// Tag 336 is the same id that onCreateDialog handles for the attachment-source dialog.
		addAttachView.setTag(336);
		addAttachView.setOnClickListener(clickListener);
		attachListView
				.setOnItemClickListener(new OrgDocAddItemClickListener(OrgDocAddActivity.this));

	}

	@Override
	protected void initViews() {
		contentEdit = (EditText) findViewById(R.id.tv_orgdoc_content);
		approverNameView = (TextView) findViewById(R.id.tv_approver_name);
		addAttachView = (TextView) findViewById(R.id.tv_add_attatch);
		attachLayout = (LinearLayout) findViewById(R.id.ll_attach);
		rootLayout = (LinearLayout) findViewById(R.id.doc_root_layout);
		detailLayout = (LinearLayout) findViewById(R.id.ll_detail_information);
		attachListView = (ListView) findViewById(R.id.group_res_attach_list);
		draftCache = new UserPrefs(getApplicationContext());
		// Restores the saved draft remark. The selection then puts the cursor at its end.
		contentEdit.setText(draftCache.getOrgDocRemark());
		contentEdit.setSelection(draftCache.getOrgDocRemark().length());
	}

	@Override
	protected void initData() {
		// This screen uses mode 0; the detail screen builds the same adapter with mode 1.
		attachAdapter = new AttachListAdapter(OrgDocAddActivity.this, 0);
		attachListView.setAdapter(attachAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,
				getString(R.string.submit));
		// The submit action is a text action view that is always shown, wired to
		// OrgDocAddSaveClickListener.
		setActionViewAlways(
				item,
				getTextMenuItem(327, R.string.submit,
						new OrgDocAddSaveClickListener(this)));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dismissing the old instance first means only one option dialog is visible at a time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder dialog = new CustomAlertBuilder(mContext);
		View contentview = LayoutInflater.from(mContext).inflate(
				R.layout.view_alert_common, null, false);
		TextView message = (TextView) contentview
				.findViewById(R.id.message_tv);
		ListView singleList = (ListView) contentview
				.findViewById(R.id.common_listview);

		switch (id) {
		case 336:
			message.setVisibility(View.GONE);
			singleList.setVisibility(View.VISIBLE);
			dialog.setTitle(R.string.options);

			// Two choices, take a photo or choose a file. The item click listener receives their
			// positions, 0 and 1.
			String[] dataArray = { getString(R.string.photo_take),
					getString(R.string.file_choice) };
			singleList.setAdapter(new ArrayAdapter<String>(mContext,
					R.layout.view_simple_item, dataArray));
			singleList.setOnItemClickListener(new OrgDocAddAttachItemClickListener(this));
			this.dialog = dialog.create();
			this.dialog.setView(contentview, 0, 0, 0, 0);
			return this.dialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Checks run in order: approver first, then a non-empty trimmed remark, then each form field.
	 * The first failure shows a toast and returns without sending anything. The status comes from
	 * orgType when it is set, otherwise from the existing document.
	 */
	final void submit() {
		int orgstatus = orgType == null ? orgDoc.status : orgType.status;
		// The approver is either picked in this session or already stored on the document being
		// edited. A freshly picked one wins.
		if (approver != null || (orgDoc != null && !TextUtils.isEmpty(orgDoc.approver))) {
			String approveid = approver == null ? orgDoc.approver : approver.value;
			
			String remark = contentEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(remark)) {
				DocumentItem ap = new DocumentItem();
				ap.title = "";
				ap.remark = remark;
				ap.status = orgstatus;
				ap.approver = approveid;
				// A new document is sent with an empty docId; an edit keeps its id.
				ap.docId = orgDoc == null || TextUtils.isEmpty(orgDoc.docId) ? "" : orgDoc.docId;
				// items and attachViewMap are set together in showItems, so each field in items
				// has a view in the map.
				if(attachViewMap != null){
					for (FormField field : items) {
						DocItemView itemView = (DocItemView) attachViewMap
								.get(field);
						// Stops at the first invalid field. Fields before it already had their
						// values written back, but nothing is sent. The toast names the field's
						// prefix when it has one.
						if (itemView.markInvalid()) {
							if(TextUtils.isEmpty(field.prefix))
								toast(R.string.t_organization_doc_input_toast);
							else
								toast(String.format(getResources().getString(R.string.t_organization_doc_must_input_toast), field.prefix));
							return;
						}
						// Results are written into the shared FormField objects, which are then
						// added to the outgoing document.
						field.value = itemView.getResult();
						field.extra = itemView.getResultAdditional();
						ap.fields.add(field);
					}
				}
				List<AttachmentFile> newAllAttachments = attachAdapter.getAttachments();
				List<AttachmentFile> oldAttachments = orgDoc == null ? null : orgDoc.attachments;
				// In edit mode only changes are sent. Membership uses AttachmentFile equality.
				// Example: old [A,B] and new [B,C] give added [C] and removed [A].
				if(orgDoc != null){
					addedAttachments = new ArrayList<AttachmentFile>();
					removedAttachments = new ArrayList<AttachmentFile>();
					
					if(oldAttachments ==null || oldAttachments.size() == 0){
						// With no old attachments, every current attachment counts as added. This
						// is the adapter's own list, not a copy.
						addedAttachments = newAllAttachments;
					}else{
						if(newAllAttachments == null || newAllAttachments.size() == 0){
							removedAttachments = oldAttachments;
						}else{
							for(AttachmentFile newAttach : newAllAttachments){
								if(!oldAttachments.contains(newAttach)){
									addedAttachments.add(newAttach);
								}
							}
							for(AttachmentFile oldAttach : oldAttachments){
								if(!newAllAttachments.contains(oldAttach)){
									removedAttachments.add(oldAttach);
								}	
							}
						}
					}
					
					TaskDispatcher.updateDoc(OrgDocAddActivity.this,
							company.id, ap, addedAttachments, removedAttachments);
				}else{
					// A new document carries its whole attachment list.
					ap.attachments = (ArrayList<AttachmentFile>) newAllAttachments;
					TaskDispatcher.createDoc(OrgDocAddActivity.this, company.id, ap);
				}
			} else {
				toast(R.string.t_organization_doc_input_reason);
			}
		} else {
			toast(R.string.t_organization_doc_select_approver_toast);
		}
	}


	/**
	 * Both branches use request code 1002, so onActivityResult reads the picked approver the same
	 * way. With no cached approvers for the company, the user first chooses a hierarchy level and
	 * team (from=1).
	 */
	public void selectApprover(View view) {
		List<Attribute> users = QuavovoApplication.getDatabase()
				.getApprovers(company.id);
		Intent intent;
		if (users == null || users.size() == 0) {
			intent = new Intent(OrgDocAddActivity.this, OrgHierarchyChoiceAcitvity.class); //选择层级和团队
			intent.putExtra("company", company);
			intent.putExtra("from", 1);
			startActivityForResult(intent, 1002);
		}else{
			intent = new Intent(OrgDocAddActivity.this, OrgSelectApproverActivity.class);//选择审批人
			intent.putExtra("list", (Serializable) users);
			intent.putExtra("company", company);
			startActivityForResult(intent, 1002);
		}
		
	}

	public void selectType(View view) {
		TaskDispatcher.requestDocTypes(OrgDocAddActivity.this, company.id, 0);
	}

	public void onAddAttach(View view) {
		Intent intent = new Intent();
		intent.setClass(this, FileChooseActivity.class);
		intent.putExtra("flag", 1);
		startActivityForResult(intent, 1001);
	}

	/**
	 * Each field from the type is prefilled from the edited document's fieldMap by fieldId. It
	 * gets a view, keyed by that same field object, so submit can read the view back while
	 * iterating items.
	 */
	public void showItems(DocumentItem orgDoc) {
		items = orgDoc.fields;
		if (items != null && items.size() != 0) {
			attachViewMap = new HashMap<FormField, View>();
			for (FormField field : items) {
				if (this.orgDoc != null) {
					FormField f = this.orgDoc.fieldMap.get(field.fieldId);
					if (f != null) {
						field.value = f.value;
						field.extra= f.extra;
					}
				}
				DocItemView view = DocItemView.create(mContext, field);
				attachViewMap.put(field, view);
				rootLayout.addView(view);
			}
		} else 
			detailLayout.setVisibility(View.GONE);
	}

	@Override
	public void setData(int task, TaskData data) {
		// A non-zero return code is handed to the base class to handle.
		if (data.getReturnCode() != 0) {
			super.setData(task, data);
		} else {
			if (task == 2102) {
				// The document id comes from the task payload. The approver id follows the same
				// rule as submit: the picked approver, otherwise the document's stored one.
				String docId = null;
				if (task == 2102)
					docId = (String) data.getPayload();
				else
					docId = orgDoc.docId;
				commitDoc( docId, approver == null ? orgDoc.approver : approver.value);
			} else if (task == 2106
					|| task == 2107
					|| task == 2113) {
				// Tasks 2106, 2107 and 2113 all end the screen the same way: toast, RESULT_OK,
				// draft cleared, finish.
				toast(R.string.t_organization_doc_commit_success);
				setResult(Activity.RESULT_OK);
				draftCache.clearOrgDocRemark();
				finish();
			} else if (task == 2114) {
				showItems((DocumentItem) data.getPayload());
			} else
				super.setData(task, data);
		}
	}

	/**
	 * Asks for confirmation before the final step. The OK listener gets the document id and
	 * approver id, and the cancel listener gets the dialog itself.
	 */
	private void commitDoc(final String docId, final String approveid) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		
		ConfirmDialog confirmDialog = ConfirmDialog.newInstance(mContext
				.getString(R.string.t_organization_doc_commit_hint), R.string.t_organization_doc_title_add);
		confirmDialog.setOkListener(new OrgDocAddSendClickListener(this,docId, approveid));
		confirmDialog.setCancelListener(new OrgDocAddConfirmClickListener(this, confirmDialog));
		confirmDialog.show(fragmentManager, "hint");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results go to the base class untouched.
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			switch (requestCode) {
			case 1001:
				if (data == null) {
					super.onActivityResult(requestCode, resultCode, data);
					break;
				}
				List<File> fileList = (List<File>) data
						.getSerializableExtra("list");
				// An empty selection returns without refreshing the list.
				if (fileList == null || fileList.size() == 0)
					return;
				for (int i = 0; i < fileList.size(); i++) {
					String path = fileList.get(i).getAbsolutePath();
					if (!TextUtils.isEmpty(path)) {
						// Chooser files are built with type 2 and photos with type 1. Both get
						// flag 2 before being added to the shown list.
						AttachmentFile afile = new AttachmentFile(
								2, path);
						afile.flag = 2;
						attachments.add(afile);
					}
				}
				attachAdapter.setAttachments(attachments);
				setListHeight(attachListView, attachAdapter);
				onCountChanged(attachments.size());
				break;
			case 1002:
				// The picked Attribute's value is the id submit sends, and its type field is what
				// is displayed as the name.
				approver = (Attribute) data
						.getSerializableExtra("data");
				approverNameView.setText(approver.type);
				break;
			case 1003:
				// The list is refreshed even when no photo path is set.
				if (!TextUtils.isEmpty(photoPath)) {
					AttachmentFile afile = new AttachmentFile(
							1, photoPath);
					afile.flag = 2;
					attachments.add(afile);
				}
				attachAdapter.setAttachments(attachments);
				setListHeight(attachListView, attachAdapter);
				onCountChanged(attachments.size());
				break;
			}
		}
	}

	@Override
	public void onCountChanged(int count) {
		// Hides the attachment section at zero. For any other count it shows the section and
		// resizes the list to fit all rows.
		if (count == 0) {
			attachLayout.setVisibility(View.GONE);
		} else {
			attachLayout.setVisibility(View.VISIBLE);
			setListHeight(attachListView, attachAdapter);
		}
	}

	/**
	 * Only OK runs OrgDocAddCancelClickListener. Cancel just closes the dialog and leaves the
	 * screen open.
	 */
	public void confirmLostAttachment() {
		ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
				getString(R.string.t_organization_doc_lostattachment),
				R.string.hint, R.string.ok, R.string.cancel);
		confirmDialog
				.setOkListener(new OrgDocAddCancelClickListener(this));
		confirmDialog.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onBackPressed() {
		// The draft is saved before any dialog, so the remark survives either outcome. Only new
		// documents with attachments warn, because those attachments exist nowhere else.
		saveDraft();
		if (orgDoc == null && attachments.size() > 0) {
			confirmLostAttachment();
		} else
			finish();
	}
	final void saveDraft() {
		String remark = contentEdit.getText().toString().trim();
		// An empty remark clears the draft instead of storing an empty one.
		if (TextUtils.isEmpty(remark)) {
			draftCache.clearOrgDocRemark();
		} else {
			draftCache.setOrgDocRemark(remark);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		switch (item.getItemId()) {
		// The toolbar home button takes the same path as the back key, including draft saving and
		// the attachment warning.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	/**
	 * Sizes the list to show all rows without scrolling itself. Each row is measured with
	 * unspecified specs, and dividers are added between rows. Example: three 60px rows with 2px
	 * dividers give 180 + 2×2 = 184.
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
}
