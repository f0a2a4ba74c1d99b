/*
 * Loads contacts for a ContactView in the background while a loading dialog is shown.
 * doInBackground merges phone-book contacts with cards from DataHelper folder 3, turning a card
 * into a UserAccount with login type 1 only if it has a usable phone or email. The merged list is
 * then sorted with the owner's comparator. onPostExecute closes the dialog, builds the owner's
 * index, and either shows the content layout or hooks up the empty view.
 */
package com.quavovo.view;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.model.CardDetail;
import com.quavovo.model.UserAccount;
import com.quavovo.util.ContactsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加载联系人异步处理器
 */
class LoadContactsTask extends AsyncTask<Void, Void, Void>{
	
	private LoadingProgressDialog progressDialog = null;
	
	final ContactView owner;
	
	LoadContactsTask(ContactView view){
		this.owner = view;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// loaded is set at the start of the work, before any data is in place.
		owner.loaded = true;
		
		AccountQuery query = new AccountQuery();
		//加载电话簿
		owner.contacts = ContactsManager.loadPhoneContacts(0, true);
		//加载名片夹联系人
		if(owner.contacts == null){
			// A null phone-book result becomes an empty list so that cards can still be appended.
			owner.contacts = new ArrayList<UserAccount>();
		}
		owner.cards = DataHelper.getCardsByFolder(3);
		for(int i = 0; i<owner.cards.size(); i++){
			UserAccount contact = new UserAccount();
			CardDetail card = owner.cards.get(i);
			contact.setLoginType(1);
			contact.setAccount(card.getFormattedSortKey());
			contact.setToken(card.getPhonetic());
			boolean isPhone = false;
			//原始的电话或Email, 用作昵称
			String value = "";
			String mail = "";
			//提取相应的电话或Email
			if(card.getMobiles() != null && card.getMobiles().size() > 0){
				value = card.getMobiles().get(0);
				// The first mobile number is normalized; an empty result means it is unusable, and
				// the first email is tried instead.
				mail = query.normalizePhone(value);
				if(!TextUtils.isEmpty(mail)){
					isPhone = true;
				}else{
					mail = "";
				}
			}
			if(!isPhone){
				if(card.getEmails() != null && card.getEmails().size() > 0){
					value = card.getEmails().get(0);
					//只接受邮箱
					if(PhoneValidator.isEmail(value)){
						mail = value;
					}
				}
			}
			if(!TextUtils.isEmpty(mail)){
				// The nickname keeps the raw phone or email, while the email field holds the
				// normalized phone or the address.
				contact.setNickname(value);
				contact.setEmail(mail);
				contact.setAvatarUrl(card.getJob());
				
				owner.contacts.add(contact);
			}
		}
		
		Collections.sort(owner.contacts,owner.comparator);
		
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = LoadingProgressDialog.showLoading(
				owner.context, owner.context.getString(R.string.rcv_get_contacts), owner.context.getResources().getString(R.string.wait));
		super.onPreExecute();
	}
	
	protected void showContacts(Void v){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		owner.buildIndex();
		if(owner.contacts != null && owner.contacts.size()>0){
			owner.contentLayout.setVisibility(View.VISIBLE);
		}else{
			owner.listView.setEmptyView(owner.emptyView);
            owner.contentLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		//加载完成后，显示联系人
		showContacts(result);
		super.onPostExecute(result);
	}
}
