/*
 * Builds the request for the QR scan server action and turns its reply into a QRCodeObject.
 * paramToJSON fills the inherited mJobj with the scanned parameter, time zone, language, flag,
 * latest stored user and session id. getURL and getAction choose where the request goes, and
 * parseReturnValue reads the tip and button strings.
 */
package com.quavovo.provider.net.qr;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.QRCodeObject;
import com.quavovo.entity.User;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描
 */
public class NetSendQR_q extends DataProviderNet {

	private String sURL = "";

	private String sParam = "";
	
	private int iFlag = -1;
	
	/**
	 * 二维码扫描
	 * @param sURL
	 * @param sParam
	 * @param iFlag
	 */
	public NetSendQR_q(String sURL, String sParam, int iFlag) {
		super();
		this.sURL = sURL;
		this.sParam = sParam;
		this.iFlag = iFlag;
	}

	@Override
	public String getURL() {
		// An empty or null sURL falls back to the inherited URL.
		return TextUtils.isEmpty(sURL) ? super.getURL() : sURL;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put("param", sParam);

		// 时区偏移（小时）
		int iOffset = TimeZone.getDefault().getRawOffset() / 3600000;
		mJobj.put("zone", iOffset);

		// 0：中文，1：其他
		int type = 1;
		// Only an exact Locale.CHINA match sends 0; another Chinese locale such as Locale.TAIWAN
		// sends 1.
		if (QuavovoApplication.getLocalLanguage()
				.equals(Locale.CHINA)) {
			type = 0;
		}
		mJobj.put("lang", type);
		
		mJobj.put(EMJsonKeys.FLAG, iFlag);
		
		User user = DBManager.getLatestUser();
		mJobj.put(EMJsonKeys.USERID, user.getsUserId());
		mJobj.put(EMJsonKeys.AID, user.getsUser());

		mJobj.put("sessionid", QuavovoApplication
				.getSessionID());
	}

	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		QRCodeObject qrCodeObject = new QRCodeObject();
		// optString yields an empty string for a missing key, so an absent text never throws.
		qrCodeObject.setsTip(jobj.optString("tipstr"));
		qrCodeObject.setsBtn(jobj.optString("buttonstr"));
		qrCodeObject.setsTip0(jobj.optString("tipstr0"));
		qrCodeObject.setsBtn0(jobj.optString("buttonstr0"));
		
		return qrCodeObject;
	}

	@Override
	public String getAction() {
		return EMServerAction.SENDQR_Q;
	}

}
