/*
 * Starts and stops a repeating wakeup alarm that sends an Intent with a given action to a service.
 * Both methods build a matching PendingIntent (request code 0, same service class and action), and
 * that match is what lets cancelAlarm find and remove the alarm that scheduleRepeating set.
 */
package com.melmerix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
	public static void scheduleRepeating(Context ctx, int intervalSeconds, Class<?> serviceClass, String action){
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx,serviceClass);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getService(ctx,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);  
        // The first firing is due at once because the start time is the current elapsed time. The
        // interval is computed in int arithmetic, so values above 2147483 seconds overflow.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), intervalSeconds * 1000, pi);  
	}
	
	public static void cancelAlarm(Context ctx, Class<?> serviceClass, String intentAction){
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ctx, serviceClass); // the receiver must be the service that is going to do the job
		intent.setAction(intentAction);
        PendingIntent sender = PendingIntent.getService(ctx,0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
	}
}
