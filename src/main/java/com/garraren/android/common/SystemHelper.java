/*
 * Static helpers that read the app's version name from the package manager and the default
 * display's metrics from an activity's window.
 */
package com.garraren.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class SystemHelper {

	/**
	 * The manifest's versionName, or "" when it can't be read.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName == null ? "" : versionName;
	}

	public static DisplayMetrics getScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills the new object in place with the size and density of the activity's default
		// display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
