/*
 * Hosts the two card-entry form views for a new card. The "type" extra sets their modes: 0 gives
 * editMode 0 and cardType 1, and any other value gives 10 and 11. One NewViaManuallyClickListener
 * serves the second view's tag 299 and the menu action tag 310. When request 0 returns OK, this
 * screen also finishes with OK. onPause collects both views' input.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quavovo.view.MakeMiPianFirstView;
import com.quavovo.view.MakeMiPianSecondView;

/**
 *         手动输入 创建名片 /创建他名片
 * 
 */
public class NewViaManuallyActivity extends BaseActivity {

    MakeMiPianFirstView firstView;
    MakeMiPianSecondView secondView;

    android.support.v7.app.ActionBar actionBar;

    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mipian_via_manually);
        initViews();
        initEvents();
        readIntent();
        initCloseReceiver();
    }

    private void readIntent() {
        // Without the extra, type stays 0, so readIntent still configures the views for type 0.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        setupViews();
    }

    private void setupViews() {
        // Any non-zero type, not only 1, selects editMode 10 and cardType 11.
        firstView.editMode = type == 0 ? 0
                : 10;
        firstView.getData();
        secondView.cardType = type == 0 ? 1
                : 11;
    }

    @Override
    protected void initEvents() {
        secondView.setReverseTagListener(299, clickListener);
    }

    View.OnClickListener clickListener = new NewViaManuallyClickListener(this);

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.manually_first);
        firstView = (MakeMiPianFirstView) findViewById(R.id.firstview);
        secondView = (MakeMiPianSecondView) findViewById(R.id.secondview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        // The item is titled "next", but its action view shows R.string.ok and carries tag 310.
        menuItem = menu.add(getString(R.string.next));
        setActionViewAlways(menuItem, getTextMenuItem(310, R.string.ok, clickListener));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 0:
            // Only RESULT_OK is passed on, and without the returned data; other results leave this
            // screen open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Both views are collected before super.onPause.
        firstView.collectItems(false);
        secondView.collectAndValidate(false);
        super.onPause();
    }

}
