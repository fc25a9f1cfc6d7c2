/*
 * Holds one app's display data and orders apps alphabetically by name, ignoring letter case.
 */
package net.galletor.protector2;

import android.graphics.drawable.Drawable;

import java.util.Date;

public class AppModel implements Comparable<AppModel> {
	public String name;
	public String pname;
	public Drawable icon;
	public Date updateDate;
	public String version;
	public int size;
	
	/**
	 * Upper-cases both names before comparing, so "mail" and "Mail" compare equal; both names must
	 * be non-null.
	 */
	public int compareTo(AppModel object) {
		return name.toUpperCase().compareTo(object.name.toUpperCase());
	}
}
