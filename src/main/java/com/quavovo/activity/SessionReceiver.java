/*
 * Updates SessionActivity from three broadcasts, each tested separately against the intent action.
 * A refreshlogo action redraws the message list through messageHelper. An attachment-download
 * action passes the attachment's id, path and status to messageHelper. A push-service action can
 * register the records receiver, but only while a current session is set.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.model.AttachmentFile;

public class SessionReceiver extends BroadcastReceiver
{

	final SessionActivity activity;

	public SessionReceiver(SessionActivity sessionActivity)
	{
		this.activity = sessionActivity;
	}

	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.quavovo.refreshlogo".equals(action))
		{
			activity.messageHelper.notifyDataSetChanged();
		}
		if ("com.android.quavovo.download.attach".equals(intent.getAction()))
		{
			AttachmentFile attach = (AttachmentFile) intent.getSerializableExtra("attach");
			// A broadcast without a Serializable attach extra yields null and is skipped.
			if (attach != null)
			{
				if (activity.messageHelper != null)
				{
					activity.messageHelper.updateAttach(attach.attachId, attach.filePath, attach.status);
				}
			}
		}
		if ("com.android.quavovo.pushservice_active".equals(action))
		{
			if (!TextUtils.isEmpty(activity.getCurrentSession())){
				String fromUserid = intent.getStringExtra("quavovo_push_service_fromuserid");
				// The records receiver registers only when the push sender matches
				// getCurrentSession(); a missing sender id never matches.
				if (activity.getCurrentSession().equals(fromUserid)){
					activity.registerRecordReceiver();
				}
			}
			
		}
	}
}
