/*
 * Public-field record of one send: ids, alias, accept info, send and valid times, status, count,
 * and a list of SendLog entries that starts empty.
 */
package com.quavovo.entity;

import com.quavovo.model.SendLog;

import java.util.ArrayList;
import java.util.List;

public class EntitySendLog {
	public String sExauthid = "";
	public String sCardid = "";
	public String sAlias = "";
	public String sAccepinfo = "";
	public long lSendtime = 0;
	public long lValidtime = 0;
	public int iStatus = 0;
	public int iCount = 0;
	
	public List<SendLog> listLogs = new ArrayList<SendLog>();
	
}
