/*
 * Shows the about_us_text string through FragTextPage's single TextView.
 */
package com.tds.poplilive.fragments;

import com.tds.poplilive.Activities.R;

/**
 * The About Us page.
 */
public class FragAboutUs extends FragTextPage {

	@Override
	protected int getTextId() {
		return R.string.about_us_text;
	}
}
