/*
 * Stand-in for the ReYun analytics SDK's helpers: reads the application's <meta-data>.
 */
package com.reyun.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Returns null when the metadata or the package is missing.
 */
public class CommonUtil {

	public static String GetMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
