/*
 * Collects contacts to upload into a client card pool and handles the server's reply. The upload
 * button stays disabled until the list holds items. Items can come from the "listfold" extra or
 * from a pick that returns with request code 317. initEvents reads the optional company, client id
 * and path extras that the later steps use. When action 3040 succeeds, any repeated cards go to
 * the merge screen. With no repeats, it returns to the pool list instead.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.adapter.CardUploadChoiceAdapter;
import com.quavovo.model.ContactSummary;
import com.quavovo.model.PageData;
import com.quavovo.model.UserAccount;
import com.quavovo.view.CustomToast;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgUpLoadlCardsToCardPoolActivity extends BaseActivity implements
		TaskDataCallback {

	/**
	 * Shows the "clientpath" extra when the caller supplies it.
	 */
	TextView pathTextView;// 文件路径

	ActionBar actionBar;

	ImageView editPathImage;
	ImageView chooseCardsImage;
	Button uploadButton;

	ListView cardListView;

	/**
	 * This is the list passed to the adapter's constructor, and its size decides whether the
	 * upload button is enabled.
	 */
	List<UserAccount> cardList;
	CardUploadChoiceAdapter adapter;

	PageData company;
	String clientId;
	private String clientPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_clientcards);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.t_organization_title_uploadcard);

		pathTextView = (TextView) findViewById(R.id.upload_clientcard_path);
		uploadButton = (Button) findViewById(R.id.upload_btn_clientcards);

		editPathImage = (ImageView) findViewById(R.id.upload_clientcard_pathedit);
		editPathImage.setImageResource(R.drawable.selector_edit_client);
		editPathImage
				.setOnClickListener(new OrgUploadCardsPoolClickListener(this));

		chooseCardsImage = (ImageView) findViewById(R.id.choice_cards_to_client_img);
		chooseCardsImage
				.setImageResource(R.drawable.selector_choose_cardsto_client);
		chooseCardsImage
				.setOnClickListener(new OrgUploadCardsPickContactsListener(this));

		uploadButton.setOnClickListener(new OrgUploadCardsSubmitListener(this));
		// Starts disabled. The button is enabled again only once cardList or the "listfold" extra
		// holds items.
		uploadButton.setEnabled(false);

		cardListView = (ListView) findViewById(R.id.my_clientcard_listview);
		cardList = new ArrayList<UserAccount>();
		adapter = new CardUploadChoiceAdapter(this, cardList);
		cardListView.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 317:
			if (data == null)
				break;
			List<UserAccount> contacts = (List<UserAccount>) data
					.getSerializableExtra("list");
			// Contacts are added through the adapter, but the check below reads cardList. Its size
			// never disables the button again when it is empty.
			adapter.addItems(contacts);
			if (cardList.size() > 0)
				uploadButton.setEnabled(true);
			// The list is redrawn even when the returned list adds nothing.
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// 初始化团队点击后的信息
		if (this.getIntent().hasExtra("company")) {
			company = (PageData) this.getIntent().getSerializableExtra(
					"company");
		}
		if (this.getIntent().hasExtra("clientid")) {
			clientId = this.getIntent().getStringExtra("clientid");
		}
		if (this.getIntent().hasExtra("clientpath")) {
			clientPath = this.getIntent().getStringExtra("clientpath");
			pathTextView.setText(clientPath);
		}
		if (this.getIntent().hasExtra("listfold")) {
			List<UserAccount> folds = (List<UserAccount>) getIntent()
					.getSerializableExtra("listfold");
			adapter.addItems(folds);
			// The button state here depends only on the "listfold" extra. cardList was created
			// empty in initViews, so nothing else is in it yet.
			if(folds != null && folds.size() > 0){
				uploadButton.setEnabled(true);
			}else{
				uploadButton.setEnabled(false);
			}
		}

		// The adapter callback is set last, after the initial items have been added.
		adapter.setCallback(new OrgUploadCardsEnableListener(this));
	}

	@Override
	public void setData(int action, TaskData data) {
		// The success toast appears for any action that returns code 0, before the action is
		// checked. Failures go to the base class.
		if (data.getReturnCode() == 0) {
			CustomToast.makeCustomTextResource(this,
					R.string.t_organization_alertmsg_uploadcardsuccess,
					Toast.LENGTH_SHORT).show();
			// 假设是批量传名片
			switch (action) {
			case 3040:
				// 返回的结果为重名片的名片
				ArrayList<HashMap<String, String>> repeatcards = (ArrayList<HashMap<String, String>>) data
						.getPayload();
				ArrayList<ContactSummary> needupreps = new ArrayList<ContactSummary>();
				if (repeatcards != null && repeatcards.size() != 0) {
					for (int i = 0; i < repeatcards.size(); i++) {
						// Fields are reused to carry the reply: company holds the card id and name
						// holds "scardid". url holds the team id and title holds "scarddata". The
						// merge screen later takes its letter headers from getName, which here is
						// the "scardid" value.
						String cardId = repeatcards.get(i).get(ParamKeys.cardId);
						String scardId = repeatcards.get(i).get("scardid");
						ContactSummary cardInfo = new ContactSummary();
						cardInfo.setCompany(cardId);
						cardInfo.setName(scardId);
						cardInfo.setUrl(company.id);
						cardInfo.setTitle(repeatcards.get(i).get("scarddata"));
						needupreps.add(cardInfo);
					}

					Intent intent = new Intent(this,
							OrgUniteCardPoolCardsActivity.class);
					intent.putExtra("cardinfos", needupreps);
					intent.putExtra("company", company);
					// This activity is not finished here, so it stays on the stack under the merge
					// screen.
					this.startActivity(intent);

				} else {
					// 返回重复名片的结果时空的
					Intent intent = new Intent(this,
							OrgCardPoolCardsListActivity.class);
					intent.putExtra("company", company);
					// CLEAR_TOP brings an existing pool list screen forward and closes the screens
					// above it, including this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
				}

				break;

			default:
				break;
			}
		} else {
			super.setData(action, data);
		}
	}
}
