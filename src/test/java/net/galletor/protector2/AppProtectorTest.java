/*
 * Drives the settings screen under Robolectric. Each test starts AppProtector through the
 * package's launch intent, works either the licence dialog or a preference dialog through the
 * shadows, and reads the stored result back with ProtectorPreferences.getPref. Helpers idle the
 * main looper after clicks, so posted handlers have run and any new dialog is showing before it is
 * fetched as the latest one.
 */
package net.galletor.protector2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppProtectorTest {

	/** Starts the app as the launcher does. */
	private AppProtector launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup runs the activity through create, start and resume, so onCreate's licence check
		// has already answered when this returns.
		return Robolectric.buildActivity(AppProtector.class, launcher).setup().get();
	}

	private AlertDialog licenceDialog() {
		// It is fetched as the latest alert, so it must be read before any preference dialog
		// opens. The title check guards against taking the wrong one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unlicensed_dialog_title),
				shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private Dialog openPreference(AppProtector activity, String key) {
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			// Clicks the row whose adapter item is the preference itself, as the list would.
			if (screen.getRootAdapter().getItem(i) == activity.findPreference(key)) {
				screen.onItemClick(activity.getListView(), null, i, i);
			}
		}
		// Runs the posted work so the preference's dialog exists before getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsRefusedLicenceAndBuyOpensTheMarket() {
		AppProtector activity = launch();
		// The shown LicenseChecker always answers dontAllow, so the refusal dialog is up. Its
		// positive button must open this package's market page.
		click(licenceDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=net.galletor.protector2", market.getDataString());
	}

	@Test
	public void quitOrCancelOnTheLicenceDialogFinishes() {
		AppProtector activity = launch();
		click(licenceDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());

		activity = launch();
		// Cancelling, as Back does, must finish too. The idle delivers the cancel that the dialog
		// posts.
		licenceDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chosenDismissModeReachesThePreferences() {
		AppProtector activity = launch();
		assertEquals("1", ProtectorPreferences.getPref(activity).dismissMode);
		Dialog dialog = openPreference(activity, "dismissMode");
		// List position 6 must store "6", so entry values follow list positions.
		shadowOf((AlertDialog) dialog).clickOnItem(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6", ProtectorPreferences.getPref(activity).dismissMode);
	}

	private Dialog typePassword(Dialog dialog, String password, String confirmation) {
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		((EditText) dialog.findViewById(R.id.cofirm)).setText(confirmation);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// This is the same dialog unless a mismatch opened a new one.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void passwordTypedTwiceAlikeIsStored() {
		AppProtector activity = launch();
		typePassword(openPreference(activity, "password"), "secret", "secret");
		assertEquals("secret", ProtectorPreferences.getPref(activity).password);
	}

	@Test
	public void passwordMismatchStoresNothingAndAsksAgain() {
		AppProtector activity = launch();
		Dialog first = openPreference(activity, "password");
		// The texts differ only in case, so the comparison must be case-sensitive.
		Dialog again = typePassword(first, "secret", "secreT");
		assertNull(ProtectorPreferences.getPref(activity).password);
		// A fresh dialog titled password_not_match, not the first one kept open.
		assertTrue(again != first && again.isShowing());
		assertEquals(activity.getString(R.string.password_not_match), shadowOf(again).getTitle().toString());
		typePassword(again, "secret", "secret");
		assertEquals("secret", ProtectorPreferences.getPref(activity).password);
	}
}
