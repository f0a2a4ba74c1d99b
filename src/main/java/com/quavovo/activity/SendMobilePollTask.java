/*
 * Runs one polling round for SendMobileActivity and reschedules itself. When lastError is 0, it
 * counts the round, dispatches a request with the user id, SMS code and sendType, and shows a
 * progress dialog unless polling is set. While a handler exists, it reposts itself every 5 seconds
 * until pollCount exceeds 36, then stops polling and shows a failure toast.
 */
package com.quavovo.activity;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.LoadingProgressDialog;

class SendMobilePollTask implements Runnable {
	
	final SendMobileActivity activity;

	SendMobilePollTask(SendMobileActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		if (this.activity.sendData == null)
			return;
		if (this.activity.lastError == 0){
			this.activity.pollCount += 1;
			TaskDispatcher.runStringPairIntSimple(this.activity, this.activity.sendData.getAccount().getUserId(), this.activity.sendData.getSmsInfo().getCode(), this.activity.sendType);
			if (this.activity.progressDialog == null){
				this.activity.progressDialog = new LoadingProgressDialog(this.activity, this.activity.getString(R.string.server_certificate_hint));
			}
			this.activity.progressDialog.setCanceledOnTouchOutside(false);
			this.activity.progressDialog.setOnCancelListener(new SendMobileCancelListener(this));
			if ((this.activity.progressDialog != null) && (!this.activity.progressDialog.isShowing()) && (!this.activity.polling)){
				try{
					this.activity.progressDialog.show();
					this.activity.polling = false;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		
		if (this.activity.handler != null){
			if (this.activity.pollCount <= 36){
				this.activity.handler.postDelayed(this, 5000L);
			}else{
				this.activity.stopPolling();
				this.activity.toast(R.string.mbno_reg_fail);
			}
		}
		// lastError is reset to -1 after every round, so a later round only counts and dispatches
		// again if something sets it back to 0.
		this.activity.lastError = -1;
	}
}
