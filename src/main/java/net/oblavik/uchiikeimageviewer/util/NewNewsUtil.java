/*
 * Keeps one persistent "new" flag for Sengo No.3 in a private SharedPreferences file, read and
 * written through the same helper.
 */
package net.oblavik.uchiikeimageviewer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewNewsUtil {

	private static final String PREF_KEY = "new_news_util_key";
	
	// 戦後No.3の新着フラグキー
	private static final String SENGO_NO3_KEY = "sengo_no3_key";
	
	public static void setNewNewsSengoNo3(Context context, Boolean flag) {
		SharedPreferences pref = getPref(context);
		// commit() writes synchronously, so the flag is saved before this method returns.
		pref.edit().putBoolean(SENGO_NO3_KEY, flag).commit();
	}
	
	public static boolean isNewNewsSengoNo3(Context context) {
		SharedPreferences pref = getPref(context);
		// Defaults to true, so the item counts as new until false is stored.
		return pref.getBoolean(SENGO_NO3_KEY, true);
	}
	
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
	}
	
}
