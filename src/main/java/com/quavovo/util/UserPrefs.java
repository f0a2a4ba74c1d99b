package com.quavovo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

public class UserPrefs {
	Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public UserPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// One editor is shared by all setters. Each commit writes every edit still pending on it.
		editor=prefs.edit();
	}
	
	/*config URL*/
	public String getConfigUrl(){
		return prefs.getString("configurl", "");
	}	
	public void setConfigUrl(String configurl){
		editor.putString("configurl", configurl);
		editor.commit();
	}
	/* When configurl is set, its scheme, host and port replace those of the address given; the path stays. */
	public String toConfiguredServer(String url){
		String server = getConfigUrl();
		int at = url == null ? -1 : url.indexOf("://");
		if (TextUtils.isEmpty(server) || at < 0 || server.indexOf("://") < 0) return url;
		int end = url.indexOf('/', at + 3), serverEnd = server.indexOf('/', server.indexOf("://") + 3);
		return (serverEnd < 0 ? server : server.substring(0, serverEnd)) + (end < 0 ? "" : url.substring(end));
	}
	/* A socket host ("msg://host", "msgs://host" or a bare host) keeps its prefix and takes configurl's host. */
	public String toConfiguredHost(String host){
		String server = getConfigUrl();
		if (TextUtils.isEmpty(server) || host == null) return host;
		return host.substring(0, host.indexOf("://") + (host.contains("://") ? 3 : 1)) + Uri.parse(server).getHost();
	}
	
	/*first used*/
	public void setFirstUsed(int isfirst){
		editor.putInt("FIRSTUSED", isfirst);
		editor.commit();
	}
	public int getFirstUsed(){
		// Returns 0 if it was never set.
		return prefs.getInt("FIRSTUSED", 0);
	}
	/*动态验证码*/
	public String getRegCode(){
		// The codes and visitor default to null, while most other strings here default to "".
		return prefs.getString("reg_code", null);
	}
	public void setRegCode(String code){
		editor.putString("reg_code", code);
		editor.commit();
	}
	/*注册时的访客*/
	public String getRegVisitor(){
		return prefs.getString("reg_visitor", null);
	}
	public void setRegVisitor(String visitor){
		editor.putString("reg_visitor", visitor);
		editor.commit();
	}
	
	public String getForgetCode(){
		return prefs.getString("forget_code", null);
	}
	public void setForgetCode(String code){
		editor.putString("forget_code", code);
		editor.commit();
	}
	public String getForgetMobile(){
		return prefs.getString("forget_mobile", null);
	}
	public void setForgetMobile(String mobile){
		editor.putString("forget_mobile", mobile);
		editor.commit();
	}
	
	public int getParamX(){
		return prefs.getInt("param_X", 0);
	}
	public void setParamX(int xindex){
		editor.putInt("param_X", xindex);
		editor.commit();
	}
	
	public int getParamY(){
		return prefs.getInt("param_Y", 0);
	}
	public void setParamY(int yindex){
		editor.putInt("param_Y", yindex);
		editor.commit();
	}
	
	public String getFocusMode(){
		// Falls back to "auto" when no mode has been stored.
		return prefs.getString("focus_mode_value", "auto");
	}
	public void setFocusMode(String mode){
		editor.putString("focus_mode_value", mode);
		editor.commit();
	}
	
	
	
	/*change mobilephone*/
	public String getLastBindMobile(){
		return prefs.getString("last_bind_mobile","");
	}
	public void setLastBindMobile(String mobile){
		editor.putString("last_bind_mobile", mobile);
		editor.commit();
	}
	/**
	 * Uses the same key as getLastBindMobile, so both getter and setter pairs read and write one
	 * value.
	 */
	public String getLastBindMobileFallback(){
		return prefs.getString("last_bind_mobile", "");
	}
	public void setLastBindMobileFallback(String mobile){
		editor.putString("last_bind_mobile", mobile);
		editor.commit();
	}
	
	public String getLastForgetMobile(){
		return prefs.getString("last_forget_mobile", "");
	}
	public void setLastForgetMobile(String mobile){
		editor.putString("last_forget_mobile", mobile);
		editor.commit();
	}
	
	/**
	 * The parameter value is stored under "orgdocremark".
	 */
	public void setOrgDocRemark(String course){
		editor.putString("orgdocremark", course);
		editor.commit();
	}
	public String getOrgDocRemark(){
		return prefs.getString("orgdocremark", "");
	}
	public void clearOrgDocRemark(){
		// Once this is committed, getOrgDocRemark returns "".
		editor.remove("orgdocremark");
		editor.commit();
	}
	
	/*authcode*/
	public String getAuthCode(){
		return prefs.getString("authcode", "");
	}
	public void setAuthCode(String authcode){
		editor.putString("authcode", authcode);
		editor.commit();
	}
	
	/*时间戳*/
	public long getTimestamp(){
		// Returns 0 if no timestamp was stored.
		return prefs.getLong("timestamp", 0);
	}
	public void setTimestamp(long timestamp){
		editor.putLong("timestamp", timestamp);
		editor.commit();
	}

	// ---- the same values under the names the login, registration and socket code read them by

	/** The code of a password reset, and the mobile it was sent to. */
	public String getUserCode(){
		return getForgetCode();
	}
	public String getAccountName(){
		return getForgetMobile();
	}
	/** The code a reset password is confirmed with: the reset code (type 1) ... */
	public String getAppContext(){
		return getForgetCode();
	}
	/** ... or the registration code (type 0). */
	public String getLanguageIndex(){
		return getRegCode();
	}
	public String getVerifyCode(){
		return getRegCode();
	}

	/** The id the registration left for logging in afterwards. */
	public String getMid(){
		return prefs.getString("mid", "");
	}
	public void setMid(String mid){
		editor.putString("mid", mid);
		editor.commit();
	}
	public String getAutoLoginAccount(){
		return getMid();
	}

	/** The chat server token is the auth code the server time request leaves, until its time. */
	public String getToken(){
		return getAuthCode();
	}
	public long getTokenExpire(){
		return getTimestamp();
	}

	/** This installation's ids for the chat server, made on first use. */
	public String getClientId(){
		String id = prefs.getString("client_id", null);
		if (id == null) {
			id = java.util.UUID.randomUUID().toString().replace("-", "");
			editor.putString("client_id", id);
			editor.commit();
		}
		return id;
	}
	public String getClientCode(){
		String code = prefs.getString("client_code", null);
		if (code == null) {
			code = String.valueOf(new java.util.Random().nextLong() & Long.MAX_VALUE);
			editor.putString("client_code", code);
			editor.commit();
		}
		return code;
	}

	/** Where the floating phone window was left. */
	public int getFloatX(){
		return getParamX();
	}
	public int getFloatY(){
		return getParamY();
	}
	public void setFloatX(int x){
		setParamX(x);
	}
	public void setFloatY(int y){
		setParamY(y);
	}

	public void clear(){
		editor.clear();
		editor.commit();
	}
}
