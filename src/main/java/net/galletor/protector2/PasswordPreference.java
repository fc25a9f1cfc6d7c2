/*
 * Lets the user set a password with a confirmation field. The dialog view is kept from
 * onCreateDialogView so onDialogClosed can read both fields. On OK, matching entries are persisted
 * through setText, while a mismatch shows a toast and reopens the dialog with a warning title.
 */
package net.galletor.protector2;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordPreference extends DialogPreference {
	/**
	 * Null until the dialog view is first created; onDialogClosed depends on it.
	 */
	private View contentView;
	public PasswordPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PasswordPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/* (non-Javadoc)
	 * @see android.preference.DialogPreference#onDialogClosed(boolean)
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		EditText confirm = contentView.findViewById(R.id.cofirm);
		EditText password = contentView.findViewById(R.id.password);
		if (positiveResult) {
			String newPassword = password.getText().toString();
			String confirmation = confirm.getText().toString();
			// For example, "abc" against "abd" reopens the dialog, while two empty fields match
			// and store an empty string.
			if (newPassword == null || !newPassword.equals(confirmation)) {
				Toast.makeText(contentView.getContext(), R.string.password_not_match, Toast.LENGTH_LONG).show();
				// The title is set after showDialog so it applies to the newly shown dialog.
				showDialog(null);
				getDialog().setTitle(R.string.password_not_match);
			} else {
				setText(newPassword);
			}
		}
	
	}

	/* (non-Javadoc)
	 * @see android.preference.DialogPreference#onCreateDialogView()
	 */
	@Override
	protected View onCreateDialogView() {
		contentView=super.onCreateDialogView();
		return contentView;
	}
	
	public void setText(String text) {
		// Blocking state is compared before and after persisting, so dependent preferences are
		// notified only when it actually changes.
		final boolean wasBlocking = shouldDisableDependents();

		persistString(text);

		final boolean isBlocking = shouldDisableDependents();
		if (isBlocking != wasBlocking) {
			notifyDependencyChange(isBlocking);
		}
	}
}
