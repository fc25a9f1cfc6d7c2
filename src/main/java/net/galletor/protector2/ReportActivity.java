package net.galletor.protector2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The report screen of dismiss mode "4": sending the protection password returns action "1";
 * any other text, or Back, ends it cancelled.
 */
public class ReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		final EditText content = findViewById(R.id.content);
		findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String password = ProtectorPreferences.getPref(ReportActivity.this).password;
				if (content.getText().toString().equals(password)) {
					setResult(RESULT_OK, new Intent("1"));
				}
				finish();
			}
		});
	}
}
