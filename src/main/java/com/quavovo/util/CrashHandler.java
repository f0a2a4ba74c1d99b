package com.quavovo.util;

import android.content.Context;
import android.os.Build;

import com.quavovo.config.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a crash, or an error the code wants kept, with its stack trace to a file in
 * StoragePaths.crashDir. Installed as the default handler in debug mode; an uncaught exception is
 * logged and then handed on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLogWithSuffix(ex, "crash");
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** Writes the trace to crash-&lt;time&gt;-&lt;suffix&gt;.log; returns the file, or null. */
	public File saveCrashLogWithSuffix(Throwable ex, String suffix) {
		StringWriter trace = new StringWriter();
		PrintWriter pw = new PrintWriter(trace);
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
		if (context != null) {
			pw.println("package: " + context.getPackageName());
		}
		ex.printStackTrace(pw);
		pw.flush();
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File file = new File(StoragePaths.crashDir, "crash-" + time + "-" + suffix + ".log");
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(trace.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return file;
		} catch (Exception e) {
			LogUtil.e("CrashHandler", "cannot write " + file + ": " + e);
			return null;
		}
	}
}
