package com.quavovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.adapter.FileChooseAdapter;
import com.quavovo.view.CustomAlertBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Browses the storage card. Three uses: pick files for the caller (extra "flag" 1 picks several),
 * show where a file lies (extra "fold" is the file's path), or save a copy of that file into a
 * chosen folder (extras "fold" and "save").
 */
public class FileChooseActivity extends BaseActivity {

	private ActionBar actionBar;
	private ListView listView;
	private TextView pathView;
	private TextView emptyView;
	private File rootDir;

	FileChooseAdapter fileAdapter;
	List<File> fileList = new ArrayList<File>();
	File currentDir;
	/**
	 * 1 returns every checked file under "list"; otherwise one file is returned under "filename".
	 */
	int selectMode;
	/**
	 * True when the caller waits for picked files.
	 */
	boolean pickMode;
	/**
	 * True when a folder is chosen to save sourceFile into.
	 */
	boolean folderMode;
	String sourceFile;
	String fileName;
	AlertDialog dialog;
	View.OnClickListener clickListener = new FileChooseClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_choose);
		Intent intent = getIntent();
		selectMode = intent.getIntExtra("flag", 0);
		String fold = intent.getStringExtra("fold");
		folderMode = intent.getBooleanExtra("save", false);
		pickMode = TextUtils.isEmpty(fold);
		rootDir = Environment.getExternalStorageDirectory();
		currentDir = rootDir;
		if (!pickMode) {
			File file = new File(fold);
			if (folderMode) {
				sourceFile = file.getAbsolutePath();
				fileName = file.getName();
			} else if (file.getParentFile() != null) {
				currentDir = file.getParentFile();
			}
		}
		initViews();
		initEvents();
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			toast(R.string.insert_sd_card);
			finish();
			return;
		}
		refreshFiles();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(folderMode ? R.string.fold_choice : R.string.file_choice);
		pathView = (TextView) findViewById(R.id.file_path_tv);
		listView = (ListView) findViewById(R.id.file_choose_lv);
		emptyView = (TextView) findViewById(R.id.file_empty_tv);
		fileAdapter = new FileChooseAdapter(this);
		fileAdapter.setChoiceMode(selectMode == 1 ? 1 : 0);
		listView.setAdapter(fileAdapter);
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(new FileChooseItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (folderMode) {
			setActionViewAlways(menu.add(getString(R.string.save)),
					getTextMenuItem(512, R.string.save, clickListener));
		} else if (pickMode && selectMode == 1) {
			setActionViewAlways(menu.add(getString(R.string.ok)),
					getTextMenuItem(320, R.string.ok, clickListener));
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Lists the current folder: folders first, hidden entries left out.
	 */
	final void refreshFiles() {
		fileList = new ArrayList<File>();
		File[] files = currentDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.isHidden()) {
					fileList.add(file);
				}
			}
		}
		Collections.sort(fileList, new FileNameComparator(this));
		fileAdapter.setFiles(fileList);
		pathView.setText(currentDir.getAbsolutePath());
	}

	final void enterDirectory(File dir) {
		currentDir = dir;
		refreshFiles();
	}

	/**
	 * In folder mode only folders can be entered; a tapped file stays where it is.
	 */
	final void chooseFolder(File file) {
		if (file.isDirectory()) {
			if (file.canRead()) {
				enterDirectory(file);
			} else {
				showNoAccess();
			}
		}
	}

	/**
	 * Called after a file's row was toggled: one file is returned at once, several wait for the
	 * confirm button.
	 */
	final void confirmPick() {
		if (selectMode == 1) {
			return;
		}
		List<File> checked = fileAdapter.getCheckedFiles();
		if (!checked.isEmpty()) {
			Intent intent = new Intent();
			intent.putExtra("filename", checked.get(0).getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	final void showNoAccess() {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.error_sdcard_access);
		builder.setPositiveButton(R.string.ok, new FileChooseDismissListener(this));
		dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back climbs one folder until the folder the screen started in.
		File parent = currentDir.getParentFile();
		if (parent != null && !currentDir.equals(rootDir)
				&& currentDir.getAbsolutePath().startsWith(rootDir.getAbsolutePath())) {
			enterDirectory(parent);
		} else {
			super.onBackPressed();
		}
	}
}
