/*
 * Watches the radio log for an incoming ONLINE report. If the report is recent, it marks the
 * floating view online and schedules its dismissal after 3000 ms. logcat without -d keeps
 * streaming, so the loop and this run() continue until the process ends or reading fails.
 */
package com.quavovo.view;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

class LogcatReader implements Runnable {
	final FloatingPhoneView owner;
	LogcatReader(FloatingPhoneView owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		Process logcatProcess = null;
		BufferedReader bufferedReader = null;
		try {
			logcatProcess = Runtime.getRuntime().exec(
					"logcat -v time -b radio");
			InputStream in = logcatProcess.getInputStream();
			InputStreamReader inStreamReader = new InputStreamReader(in);
			bufferedReader = new BufferedReader(inStreamReader);

			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				if (line
						.contains("========Report Message incoming ^ONLINE=============")) {
					// With -v time, lines start "MM-DD HH:MM:SS.mmm", so characters 12 and 13 are
					// the seconds. A log second of 10 at current second 12 gives an offset of 2,
					// which is accepted.
					String second = line.substring(12, 14);
					int logSecond = Integer.parseInt(second);
					long now = System.currentTimeMillis();
					owner.calendar.setTimeInMillis(now);
					int currentSecond = owner.calendar.get(Calendar.SECOND);
					int offset = Math.abs(currentSecond - logSecond);
					if (offset < 3) {
						owner.online = true;
						owner.timer.schedule(owner.dismissTask, 3000);
					}
				}
			}
		} catch (Exception e) {
			Log.w("LogcatReader", "Reading the radio log failed", e);
		} finally {
			// Closes the reader and kills logcat whether reading ended normally or with an error.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ignored) {
				}
			}
			if (logcatProcess != null) {
				logcatProcess.destroy();
			}
		}
	}
}
