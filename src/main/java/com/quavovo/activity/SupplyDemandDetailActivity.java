/*
 * Web-based detail screen that guards against leaving while a publish is in progress. getCard
 * reads the card and the publishing flag from the launch intent. Back and the home button both
 * call showCancelPublishDialog, which shows a confirmation and consumes the event when publishing
 * is set. Back first steps through the web history before that check.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.quavovo.model.CardDetail;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.LoadingProgressDialog;

public class SupplyDemandDetailActivity extends WebViewActivity {

    private boolean publishing = false;
    AlertDialog cancelDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * publishing is set only as a side effect of this method, so until getCard has run the exit
     * checks see false and let the screen close normally. A missing "cardinfo" extra returns null.
     */
    @Override
    public CardDetail getCard() {
        CardDetail card = null;
        if( getIntent().hasExtra("cardinfo")){
            card = (CardDetail)getIntent().getSerializableExtra("cardinfo");
        }
        if( getIntent().hasExtra("finish")){
            publishing = getIntent().getExtras().getBoolean("finish",false);
        }
        return card;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if( webFragment.webView.canGoBack()){
                webFragment.webView.goBack();
                return true;
            }
            
            if( showCancelPublishDialog()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( android.R.id.home == item.getItemId()){
            if( showCancelPublishDialog() ) return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * The dialog is built once and then reused. The ok label sits on the negative button and
     * cancel on the positive one. The returned flag tells callers whether to consume the key or
     * menu event.
     */
    protected boolean showCancelPublishDialog(){
        if( publishing ){
            if( cancelDialog == null ){
                AlertDialog.Builder builder = new CustomAlertBuilder(this);
                builder.setTitle(R.string.t_business_cancelpublish_title);
                builder.setMessage(R.string.t_business_cancelpublish_msg);
                builder.setNegativeButton(R.string.ok, new DismissAndFinishListener(this));
                builder.setPositiveButton(R.string.cancel, new DismissListener(this));
                cancelDialog = builder.create();
                cancelDialog.setCancelable(true);
                cancelDialog.setCanceledOnTouchOutside(true);
            }
             
            if( !cancelDialog.isShowing()){
                cancelDialog.show();
            }
        }
        
        return publishing;
    }

    /**
     * Each call builds a new dialog. A touch outside does not dismiss it, and cancelling it goes
     * to CancelListener.
     */
    @Override
    public ProgressDialog getProgressDialog() {
        ProgressDialog item = new LoadingProgressDialog(this, "");
        item.setCanceledOnTouchOutside(false);
        item.setOnCancelListener(new CancelListener(this));
        return item;
    }
}
