/*
 * Shows the supply friends list layout and sets up the action bar; onCreate calls initViews, while
 * initEvents stays empty.
 */
package com.quavovo.activity;

import android.os.Bundle;

public class SupplyFriendsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_friends_list);
        initViews();
    }

    @Override
    protected void initEvents() {
       
    }
    
    @Override
    protected void initViews() {
        // Enables up navigation and sets a fixed title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.t_msg_businessactivity);
    }
}
