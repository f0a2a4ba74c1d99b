/*
 * ToFolderMoveClickListener handles the OK button, tag 310, which sends the move for the adapter's
 * selected folder. It also handles tag 336, which opens dialog 336 for a new folder name. Server
 * replies then arrive in setData: 1061 after a move closes the screen, and 1043 after a folder is
 * created reloads the list. Both start the folder sync service first.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.adapter.FoldAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ChangeEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.view.CustomAlertBuilder;
import com.manager.task.core.TaskData;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the cards of the "list" extra into a folder chosen here; a new folder can be made on the
 * way.
 */
public class ToFolderMoveActivity extends BaseActivity {

	private ActionBar actionBar;
	private Button okButton;
	private ListView folderList;

	FoldAdapter folderAdapter;
	ArrayList<CardDetail> cards;
	RequestOptions selectedFolder;
	AlertDialog createDialog;
	/**
	 * One instance serves okButton and the add menu item; it reads the activity's fields only when
	 * clicked.
	 */
	View.OnClickListener clickListener = new ToFolderMoveClickListener(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder_move);
		// Null when the extra is missing; loadFolders then leaves OK disabled.
		cards = (ArrayList<CardDetail>) getIntent().getSerializableExtra("list");
		initViews();
		initEvents();
		loadFolders();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.fold_choice);
		folderList = (ListView) findViewById(R.id.fold_lv);
		okButton = (Button) findViewById(R.id.ok_btn);
	}

	@Override
	protected void initEvents() {
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		okButton.setTag(310);
		okButton.setOnClickListener(clickListener);
	}

	private void loadFolders() {
		List<RequestOptions> folders = DataHelper.getFoldersWithAll(3, 1);
		if (folders != null && folders.size() > 0) {
			// A new adapter on every load, so after a folder is created the list is rebuilt and
			// the earlier selection is gone.
			folderAdapter = new FoldAdapter(this, folders);
			folderList.setAdapter(folderAdapter);
			// OK needs a folder and a card: 4 folders with an empty list still leave it disabled.
			okButton.setEnabled(cards != null && cards.size() > 0);
		} else {
			okButton.setEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem addItem = menu.add(getString(R.string.add));
		setActionViewAlways(addItem, getIconMenuItem(336,
				R.drawable.icon_actionbar_add_normal, clickListener));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// A dropped dialog is built anew on the next showDialog, so the name field starts empty.
		removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 336:
			AlertDialog.Builder builder = new CustomAlertBuilder(this);
			LinearLayout content = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.view_edittext, null);
			EditText nameEdit = (EditText) content.findViewById(R.id.content_et);
			// Longer names are cut at input: pasting 35 characters keeps the first 30.
			nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			nameEdit.setHint(R.string.fold_add_hint);
			builder.setTitle(R.string.fold_add);
			builder.setPositiveButton(R.string.cancel, new FolderNameCancelListener(this));
			// The save listener gets nameEdit so it can read the typed name when pressed.
			builder.setNegativeButton(R.string.save, new FolderNameConfirmListener(this, nameEdit));
			createDialog = builder.create();
			createDialog.setView(content, 0, 0, 0, 0);
			return createDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public void setData(int taskType, TaskData taskData) {
		// Non-zero return codes go to BaseActivity's handling and skip both cases.
		if (taskData.getReturnCode() != 0) {
			super.setData(taskType, taskData);
			return;
		}
		switch (taskType) {
		case 1061:
			toast(R.string.move_success);
			startSyncFolderService();
			finish();
			break;
		case 1043:
			// Other EventBus subscribers hear of the new folder; the list here is then reloaded,
			// enabling OK again if cards exist.
			EventBus.getDefault().post(new ChangeEvent(ChangeKind.ADD, ""));
			toast(R.string.create_success);
			startSyncFolderService();
			loadFolders();
			break;
		default:
			break;
		}
	}
}
