/*
 * Checks that AppModel sorts by name with case ignored.
 */
package net.galletor.protector2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AppModelTest {

	@Test
	public void appsSortByNameIgnoringCase() {
		List<AppModel> apps = new ArrayList<AppModel>();
		for (String name : new String[] { "mail", "Camera", "browser", "Zoo" }) {
			AppModel app = new AppModel();
			app.name = name;
			apps.add(app);
		}
		Collections.sort(apps);
		List<String> names = new ArrayList<String>();
		for (AppModel app : apps) {
			names.add(app.name);
		}
		// A case-sensitive order would put Camera and Zoo before both lowercase names.
		assertEquals(List.of("browser", "Camera", "mail", "Zoo"), names);
	}
}
