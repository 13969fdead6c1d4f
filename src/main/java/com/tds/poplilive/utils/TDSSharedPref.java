/*
 * Stores one boolean, "isFirstInstance", in the private preferences file "TDS_POPLI_LIVE". If it
 * was never written it reads as true, so a new install counts as a first run until
 * setFirstAppInstance(false) is called.
 */
package com.tds.poplilive.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TDSSharedPref {
	private static TDSSharedPref tdsSharedPref = null;

	public static TDSSharedPref getInstance() {
		if (tdsSharedPref == null) {
			tdsSharedPref = new TDSSharedPref();
		}
		return tdsSharedPref;
	}

	public void setFirstAppInstance(Context context, boolean appInstance) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"TDS_POPLI_LIVE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("isFirstInstance", appInstance);
		// commit writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		editor.commit();
	}

	public boolean isFirstAppInstance(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"TDS_POPLI_LIVE", Context.MODE_PRIVATE);

		return sharedPref.getBoolean("isFirstInstance", true);
	}

}
