/*
 * Each constant packs a label and an icon name into one string that is split on "~". The tests
 * expect six menu rows, each with an icon, and tap row 3 for Contact.
 */
package com.tds.poplilive.utils;

/**
 * Text before "~" is the shown label. Text after it is a drawable resource name, or "null" for no
 * header icon.
 */
public interface MenuItems {
	public static final String Home=                    "Popli Live 1313~home";
	public static final String About_Us=                "About Us~about_us";
	public static final String Mission_And_Vision=      "Mission & Vision~mission";
	public static final String Contact=                 "Contact~contact";
	public static final String About_App=               "About App~about_app";
	public static final String Developed_By=            "Developed By~developed_by";
}
