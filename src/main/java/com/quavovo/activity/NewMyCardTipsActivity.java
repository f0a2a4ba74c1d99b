/*
 * Shows a tip page chosen by the "tag" extra. Tag 301 sets the PC card title and text, tag 302
 * sets the organization card ones, and any other tag keeps the layout's defaults. actionBar is
 * fetched before initEvents, which uses it.
 */
package com.quavovo.activity;

import android.support.v7.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

public class NewMyCardTipsActivity extends BaseActivity {

    private ActionBar actionBar;
    private TextView tipText;
    /**
     * The -1 start value is replaced in onCreate, where a missing extra gives 0.
     */
    private int tag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mipian_my_tips);
        // The support ActionBar, as on the other screens: under the app's AppCompat theme the
        // platform one is null.
        actionBar = getSupportActionBar();
        tag = getIntent().getIntExtra("tag", 0);
        initViews();
        initEvents();
    }

    @Override
    protected void initEvents() {
        // Needs tipText from initViews, so initEvents must run after it.
        switch (tag) {
        case 301:
            actionBar.setTitle(R.string.make_card_pc_tip);
            tipText.setText(R.string.make_card_pc_tip_content);
            break;
        case 302:
            actionBar.setTitle(R.string.make_organization_card_tip);
            tipText.setText(R.string.make_organization_card_tip_content);
            break;
        default:
            break;
        }
    }

    @Override
    protected void initViews() {
        tipText = (TextView) findViewById(R.id.text);
    }
}
