package net.galletor.protector2;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher: the settings screen, shown behind the licence check.
 */
public class AppProtector extends PreferenceActivity {
	private LVL lvl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.protector_prefs);
		lvl = new LVL(this);
		lvl.doCheck();
	}

	@Override
	protected void onDestroy() {
		lvl.destroy();
		super.onDestroy();
	}
}
