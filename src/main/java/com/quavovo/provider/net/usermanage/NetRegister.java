/*
 * Registers a user from the caller's User and posts to the system URL that DBManager gives for
 * index 6. After parsing, that same User object holds the server's user number, id and URL. It is
 * returned in a RegisterObj together with the verification auth code and send mobile.
 */
package com.quavovo.provider.net.usermanage;

import android.text.TextUtils;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.RegisterObj;
import com.quavovo.entity.SendMobileObj;
import com.quavovo.entity.User;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 	用户注册
 */
public class NetRegister extends DataProviderNet {

	public String 		sUserid =  "";
	public int          iReturncode = 0 ;
	private int         iAuthMode = 1 ;
	public User mUser ;
	public NetRegister(User user , int authmode  ) {
		mUser = user ;
		iAuthMode = authmode ;
	}

	
	@Override
	public String getURL() {
		return DBManager.getSysURL(6) ;
	}
	
	@Override
	public void paramToJSON() throws JSONException {
		
		mJobj.put(EMJsonKeys.PASSWORD, mUser.getsPassword())
			 .put(EMJsonKeys.NAME, mUser.getsName())
			 .put(EMJsonKeys.TYPE, mUser.getiType())
			 .put(EMJsonKeys.IMAGECODE, mUser.getsImagecode())
			 .put(EMJsonKeys.REGSRC, mUser.getiRegSrc())
			 .put("branchcode", mUser.getiBranchcode())
			 .put("authmode", iAuthMode) ;

		// Just one identifier is added, preferring name, then mail, then mobile. With name empty
		// and both mail and mobile set, only MAIL goes out; with all three empty, none does.
		if(!TextUtils.isEmpty(mUser.getsName())){
			mJobj.put(EMJsonKeys.USERNAME , mUser.getsName()) ;
		}else if(!TextUtils.isEmpty(mUser.getsMail())){
			
			mJobj.put(EMJsonKeys.MAIL, mUser.getsMail()) ;
		}else if(!TextUtils.isEmpty(mUser.getsMobile())){
			
			mJobj.put(EMJsonKeys.MOBILE, mUser.getsMobile()) ;
		}
	}

	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		
		int    userno 	    = -1 ;
		String userid		= "" ;
		String url          = "" ;
		
		RegisterObj retuObj = new RegisterObj();
		
		// 用户信息
		userno     = jobj.getInt(EMJsonKeys.USERNO) ;
		// getInt and getString throw JSONException when a key is missing, so a reply without user
		// number, id or URL fails the whole parse.
		userid     = jobj.getString(EMJsonKeys.USERID) ;
		url        = jobj.getString(EMJsonKeys.URL) ;
		mUser.setiUserno(userno);
		mUser.setsUserId(userid);
		mUser.setsURL(url);
		retuObj.setUser(mUser);
		
		 // 验证信息 
		final SendMobileObj mMobile = new SendMobileObj();
		// optString yields an empty string for an absent key, so these verification fields are
		// optional.
		mMobile.setAuthCode(jobj.optString(EMJsonKeys.AUTHCODE)) ;
		mMobile.setSendMobile(jobj.optString("sendmobile"));
		retuObj.setMobile(mMobile);

		return retuObj ;
	}

	@Override
	public String getAction() {
		return EMServerAction.REGISTER ;
	}

}
