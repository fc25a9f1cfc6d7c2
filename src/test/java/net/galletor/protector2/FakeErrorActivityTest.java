/*
 * Specifies the lock screen FakeErrorActivity mode by mode. Each test stores dismissMode,
 * registers orientation and proximity sensors, and starts the activity with a packageName extra.
 * It then feeds in taps, sensor events and virtual time through the main looper's shadow. A
 * dismissal is checked as the activity finishing, the dialog gone and DISMISSING set, with the
 * last package still naming the app after pause. The other outcome is an ACTION_MAIN intent with
 * CATEGORY_HOME.
 */
package net.galletor.protector2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class FakeErrorActivityTest {
	private static final String MAIL = "com.example.mail";
	private Context context;
	private ActivityController<FakeErrorActivity> controller;
	private FakeErrorActivity activity;
	private AlertDialog dialog;

	@Before
	public void installApp() {
		context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = MAIL;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = MAIL;
		info.applicationInfo.nonLocalizedLabel = "Mail";
		shadowOf(context.getPackageManager()).installPackage(info);
		// Set before each test. After a pause, the tests expect it kept on dismissal and replaced
		// by "lastpackage_unlock" after Close.
		ProtectorService.lastPackageName = MAIL;
	}

	private void lock(String mode, String packageName) {
		// commit writes synchronously, so the mode is stored before the activity is built.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dismissMode", mode).commit();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Both sensors must be registered with the shadow manager, or getDefaultSensor in sense
		// would find none.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		Intent intent = new Intent(context, FakeErrorActivity.class).putExtra("packageName", packageName);
		controller = Robolectric.buildActivity(FakeErrorActivity.class, intent).setup();
		activity = controller.get();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void later(long millis) {
		// Advances the paused main looper's clock and runs whatever came due. Every gap the timing
		// rules measure comes from here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void sense(int type, float... values) {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		float[] reading = new float[3];
		System.arraycopy(values, 0, reading, 0, values.length);
		Sensor sensor = sensors.getDefaultSensor(type);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, reading).build(), sensor);
	}

	/** Turns the phone over (roll 180) and back to level after the given time. */
	private void turnOver(long millisDown) {
		// Roll is the third value: 180 is turned over, 0 is level again.
		sense(Sensor.TYPE_ORIENTATION, 0, 0, 180);
		later(millisDown);
		sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
	}

	private void tap(int times, long gapMillis) {
		TextView message = dialog.findViewById(R.id.message);
		for (int i = 0; i < times; i++) {
			// The gap comes before each tap but the first, so tap(2, 1600) taps at 0 and 1600 ms.
			if (i > 0) later(gapMillis);
			message.performClick();
		}
	}

	private void assertDismissed() {
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
		assertTrue(FakeErrorActivity.DISMISSING);
		// Pausing after a dismissal must leave the last package naming the app, unlike leaving by
		// Close.
		controller.pause();
		assertEquals(MAIL, ProtectorService.lastPackageName);
	}

	private void assertWentHome() {
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void messageNamesTheLockedAppOrUnknown() {
		lock("1", MAIL);
		String text = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		// The message carries the label and "(process <package>)". A package that is not installed
		// shows as Unknown with its name.
		assertTrue(text, text.contains("Mail") && text.contains("(process " + MAIL + ")"));
		assertEquals(context.getString(R.string.dialog_title_error), shadowOf(dialog).getTitle().toString());

		lock("1", "com.example.gone");
		text = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		assertTrue(text, text.contains("Unknown") && text.contains("com.example.gone"));
	}

	@Test
	public void twoQuickTapsDismissAndALateTapStartsTheCountAgain() {
		lock("1", MAIL);
		turnOver(400);
		assertFalse("mode 1 ignores the sensors", activity.isFinishing());
		// Taps at 0 and 1600 ms are too far apart. A third tap at 2600 ms, 1000 ms after the
		// second, dismisses.
		tap(2, 1600);
		assertFalse(activity.isFinishing());
		tap(1, 1000);
		assertDismissed();
	}

	@Test
	public void fiveTapsWithinThreeSecondsDismiss() {
		lock("5", MAIL);
		tap(4, 500);
		assertFalse(activity.isFinishing());
		later(1500);
		// Taps now stand at 0, 500, 1000, 1500 and 3000 ms: five spanning exactly 3000 ms, which
		// must not dismiss. The four taps that follow, from 3000 to 4500 ms, must dismiss.
		tap(1, 0);
		assertFalse(activity.isFinishing());
		tap(4, 500);
		assertDismissed();
	}

	@Test
	public void turningOverOnceDismissesInModeTwo() {
		lock("2", MAIL);
		tap(2, 100);
		assertFalse("mode 2 ignores taps", activity.isFinishing());
		turnOver(100);
		assertFalse("a flip back under 200 ms does not count", activity.isFinishing());
		later(500);
		turnOver(1600);
		assertFalse("a flip held past 1500 ms does not count", activity.isFinishing());
		later(500);
		// Only a flip held between the two limits, 400 ms here, dismisses.
		turnOver(400);
		assertDismissed();
	}

	@Test
	public void modeThreeNeedsTwoTurns() {
		lock("3", MAIL);
		// Two flips of 300 ms, 300 ms apart, are needed. One alone does not dismiss.
		turnOver(300);
		assertFalse(activity.isFinishing());
		later(300);
		turnOver(300);
		assertDismissed();
	}

	@Test
	public void shakingDismissesOnlyAFastMove() {
		lock("0", MAIL);
		// A move of 10 on each axis over 110 ms does not dismiss. A move of 30, 30 and 10 over the
		// next 110 ms does.
		sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
		later(110);
		sense(Sensor.TYPE_ORIENTATION, 10, 10, 10);
		assertFalse(activity.isFinishing());
		later(110);
		sense(Sensor.TYPE_ORIENTATION, 40, 40, 20);
		assertDismissed();
	}

	@Test
	public void coveringTheProximitySensorOverTwoSecondsDismisses() {
		lock("6", MAIL);
		// 0 means covered and 5 uncovered. A cover of 1000 ms does not dismiss; one of 2100 ms
		// does.
		sense(Sensor.TYPE_PROXIMITY, 0);
		later(1000);
		sense(Sensor.TYPE_PROXIMITY, 5);
		assertFalse(activity.isFinishing());
		sense(Sensor.TYPE_PROXIMITY, 0);
		later(2100);
		sense(Sensor.TYPE_PROXIMITY, 5);
		assertDismissed();
	}

	@Test
	public void closeGoesHomeAndLeavingResetsTheLastPackage() {
		lock("1", MAIL);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		later(0);
		assertWentHome();
		controller.pause();
		// Leaving by Close resets the last package on pause and finishes the lock screen.
		assertEquals("lastpackage_unlock", ProtectorService.lastPackageName);
		assertTrue(activity.isFinishing());
	}

	/** Opens the report screen from the lock screen and sends the text, or presses Back if null. */
	private void report(String text) {
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		later(0);
		controller.pause();
		assertFalse("the lock screen waits for the report", activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(MAIL, intent.getStringExtra("packageName"));
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		if (text == null) {
			report.onBackPressed();
		} else {
			((TextView) report.findViewById(R.id.content)).setText(text);
			report.findViewById(R.id.sendButton).performClick();
		}
		assertTrue(report.isFinishing());
		// Hands the report's result back as onActivityResult would. That is RESULT_OK with action
		// "1" for the password, otherwise the default cancelled code with no intent.
		shadowOf(activity).receiveResult(intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
	}

	@Test
	public void reportWithTheProtectionPasswordDismisses() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", "secret").commit();
		lock("4", MAIL);
		report("secret");
		assertDismissed();
	}

	@Test
	public void reportWithAnyOtherTextOrBackGoesHome() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", "secret").commit();
		// An empty text and Back (null) count the same as a wrong one.
		for (String text : new String[] { "wrong", "", null }) {
			lock("4", MAIL);
			report(text);
			assertWentHome();
			// Going home this way leaves the lock screen unfinished, unlike Close.
			assertFalse(activity.isFinishing());
		}
	}
}
