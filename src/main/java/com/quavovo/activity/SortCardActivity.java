/*
 * Lets the user reorder cards in a drag list. loadCards takes the current cards, falls back to the
 * type 20 cards sorted by order, writes each card back through DataHelper.saveCard, then rebinds
 * the adapter. The save button reads the adapter's items and reports success only when
 * DataHelper.countCards returns 0.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quavovo.adapter.ReorderGridAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomToast;
import com.quavovo.view.DragListView;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 调整名片的排序
 * 
 */
public class SortCardActivity extends BaseActivity {

	private DragListView dragListView;
	private ReorderGridAdapter adapter;
	private ActionBar actionBar;
	private ArrayList<CardDetail> cards = new ArrayList<CardDetail>();// 用于拖拽的列表
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sortcard);
		initViews();
		initEvents();
		loadCards();
	}

	private void loadCards() {
		// The type 20 cards are used only when no current cards are found.
		cards = (ArrayList<CardDetail>) DataHelper.getCurrentCards();
		if (cards == null || cards.size() == 0) {
			cards = (ArrayList<CardDetail>) DataHelper.getCardsByType(20);
			Collections.sort(cards, comparator);
		}
		for (int i = 0; i < cards.size(); i++) {// 更新数据库中记录的 名片的顺序
			DataHelper.saveCard(cards.get(i));
		}
		initAdapter();
	}

	// 设置适配器
	private void initAdapter() {
		adapter = new ReorderGridAdapter(SortCardActivity.this, cards);
		dragListView.setAdapter(adapter);
	}

	protected void saveOrder() {
		// A count of 0 from DataHelper.countCards is treated as a successful save; any other value
		// shows the error toast.
		cards = adapter.getSelectedItems();
		if (DataHelper.countCards(cards) == 0) {
			CustomToast.makeCustomTextResource(SortCardActivity.this, R.string.sort_save_succ,
					Toast.LENGTH_SHORT).show();
		} else {
			CustomToast.makeCustomTextResource(SortCardActivity.this, R.string.sort_save_err,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setData(int requestCode, TaskData taskData) {
	}

	@Override
	protected void initEvents() {
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveOrder();
			}
		});
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.pop_sort);
		dragListView = (DragListView) findViewById(R.id.sortcard_lv);
		// Binds an adapter over the still-empty list; loadCards replaces it with one over the
		// loaded cards.
		adapter = new ReorderGridAdapter(SortCardActivity.this, cards);
		dragListView.setAdapter(adapter);
		saveButton = (Button) findViewById(R.id.save_hzb);
	}

	Comparator<CardDetail> comparator = new Comparator<CardDetail>() {
		@Override
		public int compare(CardDetail first, CardDetail second) {
			// Sorts by ascending order value; for example, orders 3 and 1 give 3 - 1 = 2, so the
			// card with order 1 comes first.
			return (first.getOrder() - second.getOrder());
		}
	};
}
