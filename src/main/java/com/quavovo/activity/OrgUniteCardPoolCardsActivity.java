/*
 * Lists the uploaded cards whose names clashed, each under its own letter header, and lets the
 * user act on a selection. initData turns the "cardinfos" extra into header-and-card pairs inside
 * the same list object the adapter shows. When action 1607 succeeds, the selected cards and their
 * headers are removed from that list. Once the list is empty, the screen jumps back to the card
 * pool list for the same company.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quavovo.adapter.RepeatCardAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ContactSummary;
import com.quavovo.model.PageData;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交上传名片，重名的合并名片池页面
 */
public class OrgUniteCardPoolCardsActivity extends BaseActivity {

	private ActionBar actionBar;

	private Button okButton;
	private Button cancelButton;
	private ListView cardListView;

	private ArrayList<ContactSummary> cardInfos;

	RepeatCardAdapter adapter;
	PageData company;
	/**
	 * The OK and cancel buttons share this one listener, and each button carries a different tag.
	 */
	View.OnClickListener clickListener = new OrgUniteCardPoolClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_select_repeat);
		cardInfos = (ArrayList<ContactSummary>) getIntent().getSerializableExtra("cardinfos");
		company = (PageData) getIntent().getSerializableExtra("company");
		initViews();
		initData();
		initEvents();
	}

	@Override
	protected void initViews() {

		actionBar = getSupportActionBar();

		actionBar.setTitle(R.string.t_organization_title_replacecard);
		actionBar.setDisplayHomeAsUpEnabled(true);

		okButton = (Button) findViewById(R.id.select_repeat_ok_btn);
		cancelButton = (Button) findViewById(R.id.select_repeat_cancel_btn);
		cardListView = (ListView) findViewById(R.id.repeat_card_listview);
		adapter = new RepeatCardAdapter(this);
		cardListView.setAdapter(adapter);
	}

	@Override
	protected void initData() {

		List<ContactSummary> cards = new ArrayList<ContactSummary>();

		// Every card gets its own header, even when its letter matches the previous card. For
		// example, two names that start with the same letter give two identical headers, so three
		// cards become six rows.
		for (int i = 0; i < cardInfos.size(); i++) {

			ContactSummary oldCi = cardInfos.get(i);
			oldCi.itemType = 0;
			String name = oldCi.getName();
			// The header text is the first letter the database works out from the card's name.
			String pinyin = QuavovoApplication.getDatabase().getFirstLetter(name);
			// 创建并填充字母分组项，放在名片之前
			ContactSummary lettertag = new ContactSummary();
			lettertag.subtitle = pinyin;
			lettertag.itemType = 1;
			cards.add(lettertag);
			cards.add(oldCi);
		}

		// The list is refilled in place rather than replaced. The adapter and the removal loop in
		// setData must both work on this same object.
		cardInfos.clear();
		cardInfos.addAll(cards);
		adapter.setCards(cardInfos);
	}

	@Override
	protected void initEvents() {

		okButton.setTag(335);
		okButton.setOnClickListener(clickListener);

		cancelButton.setTag(513);
		cancelButton.setOnClickListener(clickListener);
	}

	@Override
	public void setData(int action, TaskData data) {
		switch (action) {

		case 1607:
			if (data.getReturnCode() == 0) {
				ArrayList<ContactSummary> chooseCards = adapter
						.getSelectedCards();
				for (int i = 0; i < chooseCards.size(); i++) {
					ContactSummary cardInfo = chooseCards.get(i);
					// 删除选中的名片及其前面的字母项
					for (int ibak = 0; ibak < cardInfos.size(); ibak++) {
						// Matches by reference, so only objects that are the very entries of
						// cardInfos are removed.
						if (cardInfo == cardInfos.get(ibak)) {
							// This step removes the card and then the header just before it, which
							// relies on the pairing built in initData. Example: in [H0,C0,H1,C1]
							// with C0 selected at index 1, removing index 1 and then index 0
							// leaves [H1,C1]. The loop's increment then puts ibak back at 1, so
							// the check goes on at C1.
							cardInfos.remove(ibak);
							ibak--;
							cardInfos.remove(ibak);
						}
					}
				}

				if (cardInfos.size() != 0) {
					adapter.setCards(cardInfos);
				} else {
					// With no clashes left, the screen returns to the pool list. CLEAR_TOP brings
					// an existing list screen forward and closes this one.
					Intent intent = new Intent(this,
							OrgCardPoolCardsListActivity.class);
					intent.putExtra("company", company);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					this.startActivity(intent);
					this.finish();
				}

			}
			break;

		default:
			break;
		}
		// Runs for every action and every return code, including after the success handling above.
		super.setData(action, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
