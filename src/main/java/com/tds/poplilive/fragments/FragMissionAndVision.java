/*
 * Supplies FragTextPage with the string resource id of the mission text.
 */
package com.tds.poplilive.fragments;

import com.tds.poplilive.Activities.R;

/**
 * The Mission & Vision page.
 */
public class FragMissionAndVision extends FragTextPage {

	@Override
	protected int getTextId() {
		return R.string.mission_text;
	}
}
