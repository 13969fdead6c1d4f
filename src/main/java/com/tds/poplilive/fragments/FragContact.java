/*
 * Shows the contact_text string through FragTextPage's single TextView.
 */
package com.tds.poplilive.fragments;

import com.tds.poplilive.Activities.R;

/**
 * The Contact page.
 */
public class FragContact extends FragTextPage {

	@Override
	protected int getTextId() {
		return R.string.contact_text;
	}
}
