package net.galletor.protector2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class ProtectorPreferences {
	private static final Set<String> releasedApps = new HashSet<String>();

	/**
	 * Reads the settings from the default shared preferences; the dismiss mode is "1" when unset.
	 */
	public static ProtectorPrefModel getPref(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		ProtectorPrefModel pref = new ProtectorPrefModel();
		pref.dismissMode = prefs.getString("dismissMode", "1");
		pref.password = prefs.getString("password", null);
		return pref;
	}

	/**
	 * Records, in memory, a package whose lock screen was dismissed.
	 */
	public static void cacheApp(String packageName) {
		releasedApps.add(packageName);
	}
}
