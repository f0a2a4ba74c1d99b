/*
 * Shows the organization list layout with an up button and a fixed title; it sets no listeners and
 * loads no data of its own.
 */
package com.quavovo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

/**
 * 公司列表
 */
public class OrgListActivity extends BaseActivity {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);

        initViews();
    }

    @Override
    protected void initViews() {
        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.org);
        
    }

    @Override
    protected void initEvents() {
        
    }

}
