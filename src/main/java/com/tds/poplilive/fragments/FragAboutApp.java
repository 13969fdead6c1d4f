/*
 * Shows the about_app_text string through FragTextPage's single TextView.
 */
package com.tds.poplilive.fragments;

import com.tds.poplilive.Activities.R;

/**
 * The About App page.
 */
public class FragAboutApp extends FragTextPage {

	@Override
	protected int getTextId() {
		return R.string.about_app_text;
	}
}
