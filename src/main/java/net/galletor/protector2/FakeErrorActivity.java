/*
 * Shows a fake error dialog that names the app passed in the "packageName" extra, and only lets
 * that app through after the user performs the dismiss gesture chosen in preferences. onResume
 * reads dismissMode and sets up the gesture. Modes "1" and "5" count taps on the message, "6"
 * registers a proximity listener, "4" shows a dialog with a report button, and other modes
 * register an orientation listener for rotation or shake. Each accepted gesture ends in dismiss(),
 * which caches the package, sets the static DISMISSING flag and finishes. Otherwise onPause
 * finishes the screen whenever it leaves the front, unless the report screen was opened.
 */
package net.galletor.protector2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

public class FakeErrorActivity extends Activity implements SensorEventListener {
	private String packageName;
	/**
	 * Shake dismissal fires when the scaled speed computed in detectShake exceeds this value.
	 */
	private static final int SHAKE_THRESHOLD = 6000;
	private Dialog dialog;
	/**
	 * Time of the last processed orientation sample, shared by detectShake and detectRotation;
	 * starting at -1 makes the first sample's gap exceed 100 ms, so it is always processed.
	 */
	private long lastUpdate = -1;
	private float x, y, z;
	/**
	 * Previous shake reading; all start at 0, but the first sample's huge time gap makes its speed
	 * close to zero, so it cannot dismiss on its own.
	 */
	private float last_x, last_y, last_z;
    private SensorManager sensorMgr;
    ProtectorPrefModel pref;

	/**
	 * Set by dismiss() and read by onPause to skip resetting ProtectorService.lastPackageName;
	 * cleared again on every onResume.
	 */
	public static volatile boolean DISMISSING = false;
	public static volatile boolean started = false;
	private static final int GET_RESULT = 0;

	/**
	 * Rotation state: downForwarded is true while the device is tilted past 125 degrees,
	 * rotateCount counts tilts in the current window, and lastRotateTime marks the window's first
	 * tilt.
	 */
	boolean downForwarded = false;
	public int rotateCount = 0;
	public long lastRotateTime = 0;
	/**
	 * Stays "1" unless a sensor listener is registered in onResume, so sensor events are only
	 * routed once a sensor mode is active.
	 */
	private String mode="1";
	/**
	 * True while ReportActivity is in front, so onPause keeps this screen alive to receive its
	 * result.
	 */
	private boolean goReport=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_error);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gesture state is reset every time the screen returns to the front; beginProximity is
		// static and would otherwise survive across instances.
		goReport=false;
		DISMISSING = false;
		beginProximity=0;
		// Precondition: the launching intent carries extras, because getExtras is used without a
		// null check.
		Bundle extras = getIntent().getExtras();
		packageName = extras.getString("packageName");
		if (packageName != null) {
			String message = getText(R.string.dialog_content_error).toString();
			AppModel appModel = getAppInfo(this, packageName);
			// A package that is not installed or cannot be looked up still gets a dialog, labelled
			// "Unknown" with the app icon.
			if(appModel==null){
				appModel = new AppModel();
				appModel.icon = getResources().getDrawable(R.drawable.icon);
				appModel.name = "Unknown";
			}
			// The error text uses {1} for the app label and {2} for the package name.
			message = message.replace("{1}", appModel.name);
			message = message.replace("{2}", packageName);
			pref = ProtectorPreferences.getPref(this);
			if(pref.dismissMode.equals("4")){
				showReportDialog(getText(R.string.dialog_title_error), message);
			}else{
				if(pref.dismissMode.equals("6")){
					showDialog(getText(R.string.dialog_title_error), message);
					sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
					Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY);
					sensorMgr.registerListener(this, sensor,
							SensorManager.SENSOR_DELAY_GAME);
					mode=ProtectorPreferences.getPref(this).dismissMode;
				}else{
					showDialog(getText(R.string.dialog_title_error), message);
					// Tap modes need no sensor because showDialog wires the tap counting itself.
					if(!pref.dismissMode.equals("1") &&
							!pref.dismissMode.equals("5")){
						sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
						Sensor sensor = sensorMgr
								.getDefaultSensor(Sensor.TYPE_ORIENTATION);
						sensorMgr.registerListener(this, sensor,
								SensorManager.SENSOR_DELAY_GAME);
						mode=ProtectorPreferences.getPref(this).dismissMode;
					}
				}
			}
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		Log.d("ap", "Protector screen onPause");
		// Listeners are unregistered so sensor events stop once the screen is no longer in front;
		// a failure here is ignored.
		try{
		if(sensorMgr != null){
			sensorMgr.unregisterListener(this);
		}
		}catch(Exception e){}
		if(!goReport){
			// Without a gesture dismissal, lastPackageName is overwritten with a fixed marker
			// before the screen is finished.
			if(!DISMISSING) ProtectorService.lastPackageName="lastpackage_unlock";
			if(!this.isFinishing()) try{ finish();}catch(Exception e){e.printStackTrace();}
		}
	}

	/**
	 * Every key event sent to the activity is consumed, so keys such as back do nothing here; the
	 * dialog has its own key handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return true;
	}


	private void showDialog(CharSequence title, CharSequence content) {
		View view = View.inflate(this, R.layout.dialog_alert, null);
		TextView textView = view.findViewById(R.id.message);
		// Worked example for mode "1": a first tap at 0 ms records clickTime, and a second tap at
		// 1000 ms is under 1500 ms, so the dialog is dismissed. A second tap at 2000 ms instead
		// restarts counting with that tap as the first. Mode "5" needs five taps within 3000 ms of
		// the first.
		if(pref.dismissMode.equals("1")||
			pref.dismissMode.equals("5")){
			textView.setOnClickListener(new View.OnClickListener() {
				private int clickCount=0;
				private long clickTime=0;
				public void onClick(View v) {
					clickCount++;
					if(clickCount==1) clickTime=SystemClock.elapsedRealtime();
					if(pref.dismissMode.equals("1") && clickCount>=2){
						if (SystemClock.elapsedRealtime() - clickTime < 1500) {
							dismiss();
						} else {
							clickCount=1;
							clickTime=SystemClock.elapsedRealtime();
						}
					}else if(pref.dismissMode.equals("5") && clickCount>=5){
						if (SystemClock.elapsedRealtime() - clickTime < 3000) {
							dismiss();
						} else {
							clickCount=1;
							clickTime=SystemClock.elapsedRealtime();
						}
					}
				}
			});
		}
		textView.setText(content);
		// Cancelling the dialog or pressing close both launch the home screen; losing the front
		// then makes onPause finish this activity.
		dialog = new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(title).setView(
				view).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				goHome();
			}
		}).setPositiveButton(R.string.dialog_close_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent i = new Intent();
						i.setAction(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						FakeErrorActivity.this.startActivity(i);
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the search key keeps it from acting on the dialog; all other keys get
				// default dialog handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		}).show();

	}

	/**
	 * Used for mode "4", which has no tap or sensor gesture; the only route to dismissal is the
	 * report screen's result.
	 */
	private void showReportDialog(CharSequence title, CharSequence content) {
		View view = View.inflate(this, R.layout.dialog_alert, null);
		TextView textView = view.findViewById(R.id.message);
		textView.setText(content);
		dialog = new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(title).setView(
				view).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				goHome();
			}
		}).setPositiveButton(R.string.dialog_close_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							goHome();
					}
				}).setNegativeButton(R.string.dialog_report_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						goReportScreen();
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		}).show();

	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Orientation events go to rotation detection, needing two flips in mode "3" and one in mode
	 * "2", or to shake detection in other modes. Proximity events are only handled in mode "6".
	 */
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			if (mode.equals("3")) {
				detectRotation(event, 2);
			} else if (mode.equals("2")) {
				detectRotation(event, 1);
			} else {
				detectShake(event);
			}
		}else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			if (mode.equals("6")) {
				detectProximity(event);
			}
		}
	}

	private static long beginProximity=0;
	/**
	 * Worked example: the sensor reads 0 when covered, so covering at 10000 ms sets
	 * beginProximity. An uncovered reading at 12500 ms is 2500 ms later, over 2000, so the dialog
	 * is dismissed. Any uncovered reading resets the timer, so only one continuous cover counts.
	 */
	private void detectProximity(SensorEvent event){
		int proximity = (int)event.values[0];
		Log.v("ap", "proximity: "+proximity);
		if(proximity==0){
			if(beginProximity==0) beginProximity = SystemClock.elapsedRealtime();
		}else{
			Log.v("ap", "time: "+(SystemClock.elapsedRealtime()-beginProximity));
			if(beginProximity>0 && SystemClock.elapsedRealtime()-beginProximity>2000){
				dismiss();
			}
			beginProximity=0;
		}

	}

	private void detectShake(SensorEvent event) {
		// Synchronized on the activity because this method and detectRotation share lastUpdate and
		// the axis fields.
		synchronized (this) {
			float[] values = event.values;
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				// The speed is the change in the summed axes divided by the elapsed milliseconds,
				// times 10000. For example, a change of 70 over 100 ms gives 7000, which
				// dismisses, while 50 over 100 ms gives 5000, which does not.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;
				Log.d("ap", "diff: "+diffTime + " - speed: " + speed);
				if (speed > SHAKE_THRESHOLD) {
					dismiss();
				}
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}

	}

	/**
	 * A rotation is counted when the angle passes 125 degrees and completed when it falls back to
	 * 45 or below. The window expires 1500 ms after the first tilt. With count 2, tilting at 0,
	 * back at 300, tilting at 600 and back at 900 gives diff 900 with two rotations, so the dialog
	 * is dismissed.
	 */
	private void detectRotation(SensorEvent event, int count) {
		synchronized (this) {
			float[] values = event.values;
			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if (((curTime - lastUpdate) > 100) || rotateCount > 0) {
				lastUpdate = curTime;
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				// The angle comes from the roll value, mirrored when pitch is beyond 90 degrees.
				// For example, z=-150 with y=10 gives 150, and z=30 with y=120 also gives 150.
				int angle = (int) Math.abs(z);
				if (Math.abs(y) > 90) {
					angle = 180 - angle;
				}

				if (angle >= 125 && downForwarded == false) {
					// start detecting
					downForwarded = true;
					if (rotateCount <= 0) {
						lastRotateTime = curTime;
					}
					rotateCount++;
				}

				long diff = curTime - lastRotateTime;
				if (angle <= 45 && downForwarded == true) {
					downForwarded = false;
					if (diff <= 1500 && rotateCount >= count) {
						clear();
						// A completion within 200 ms of the first tilt is discarded as too fast,
						// after the state has already been cleared.
						if (diff < 200)
							return;
						dismiss();
					}
				}

				// Any partial sequence older than 1500 ms is dropped, so rotations must restart.
				if (diff >= 1500 && rotateCount > 0) {
					clear();
				}
			}
		}
	}

	private void clear() {
		downForwarded = false;
		rotateCount = 0;
		lastRotateTime = 0;
	}

	/**
	 * Scans installed applications linearly for an exact package match, returning null when none
	 * matches or the PackageInfo lookup fails. The size is set to 200 and updateDate to the
	 * current time rather than read from the package.
	 */
	public static AppModel getAppInfo(Context context, String pkgName){
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		ApplicationInfo appInfo = null;
		for(int i=0; i<apps.size(); i++){
			ApplicationInfo aInfo = apps.get(i);
			if(aInfo.packageName.equals(pkgName)){
				appInfo = aInfo;
				break;
			}
		}
		AppModel appModel = new AppModel();
		if (appInfo == null) {
			appModel = null;
		}else{
			PackageInfo pInfo = null;
			try {
				pInfo = pm.getPackageInfo(pkgName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
			appModel.pname=pInfo.packageName;
			appModel.name=appInfo.loadLabel(pm).toString();
			appModel.version=pInfo.versionName;
			appModel.icon=pm.getApplicationIcon(appInfo);
			appModel.size=200;
			appModel.updateDate=new Date();
		}
		return appModel;
	}

	private void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
		ProtectorPreferences.cacheApp(packageName);
		// DISMISSING is set only when the protected package differs from this app's own Java
		// package name; finish then runs onPause, which sees the flag.
		if (!AppProtector.class.getPackage().getName().equals(packageName)) {
			DISMISSING = true;
		}
		finish();
	}

	private void goHome() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		FakeErrorActivity.this.startActivity(i);

	}

	private void goReportScreen() {
		// Set before starting the report screen, so the onPause that follows does not finish this
		// activity.
		goReport=true;
		Intent intent = new Intent(FakeErrorActivity.this, ReportActivity.class);
		intent.putExtra("packageName", packageName);
		startActivityForResult(intent, GET_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GET_RESULT) {
			// Cancelling the report sends the user home. Otherwise only a result whose action is
			// "1" dismisses the dialog, and any other action leaves it showing.
			if (resultCode == RESULT_CANCELED) {
				goHome();
				Log.v("ap", "Result canceled");
			} else {
				String action = data.getAction();
				Log.v("ap", "Result passed");
				if (action.equals("1")) {
					dismiss();
				}
			}
		}
	}
}
