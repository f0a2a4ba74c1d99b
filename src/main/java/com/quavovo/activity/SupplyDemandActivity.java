/*
 * Shows the supply and demand layout only; both init hooks are empty, and onCreate calls neither
 * of them.
 */
package com.quavovo.activity;

import android.os.Bundle;

public class SupplyDemandActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_dynamic);
    }

    @Override
    protected void initEvents() {

    }
    
    @Override
    protected void initViews() {

    }
}
