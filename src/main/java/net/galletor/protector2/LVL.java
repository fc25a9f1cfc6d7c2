package net.galletor.protector2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

public class LVL {

	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	private final static String BASE64_PUBLIC_KEY = 
		"YOUR_BASE64_PUBLIC_KEY";
	private Activity activity;
	private final static byte[] SALT={
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	public LVL(Activity activity){
		this.activity=activity;
		String deviceId = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		mChecker=new LicenseChecker(
				activity, new ServerManagedPolicy(activity,
						new AESObfuscator(SALT, activity.getPackageName(), deviceId)),
						BASE64_PUBLIC_KEY  // Your public licensing key.
				);
		
	}
	
	void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	/**
	 * Callback that handles the result of an application license check.
	 */
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		public void allow() {
			Log.v("Remote Mobile", "allowed");
		}

		public void dontAllow() {
			Log.v("Remote Mobile", "don't allowed");
			// The dialog is skipped when the activity is already finishing, since a finishing
			// activity cannot host it.
			if (!activity.isFinishing()) {
				showDialog();
			}
		}

		/**
		 * Licensing errors are only logged and do not block the app.
		 */
		public void applicationError(ApplicationErrorCode errorCode) {
			Log.v("Remote Mobile", "LVL error: "+errorCode.toString());
		}
	}
	
	/**
	 * The buy button opens this package's store listing, while quit and cancel both finish the
	 * activity.
	 */
	protected void showDialog(){
		new AlertDialog.Builder(activity)
		.setTitle(R.string.unlicensed_dialog_title)
		.setMessage(R.string.unlicensed_dialog_body)
		.setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id="+activity.getPackageName()));
				activity.startActivity(marketIntent);
			}
		})
		.setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		})
		.show();
	}

	void destroy(){
		mChecker.onDestroy();
	}
}
