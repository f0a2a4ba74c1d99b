// Stand-in for the push SDK agent the application starts: it records nothing and sends nothing.
package com.vendor.sdk;

import android.content.Context;

public class SdkAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
