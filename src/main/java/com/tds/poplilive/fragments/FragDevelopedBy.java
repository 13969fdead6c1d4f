/*
 * Shows the developed_by_text string through FragTextPage's single TextView.
 */
package com.tds.poplilive.fragments;

import com.tds.poplilive.Activities.R;

/**
 * The Developed By page.
 */
public class FragDevelopedBy extends FragTextPage {

	@Override
	protected int getTextId() {
		return R.string.developed_by_text;
	}
}
