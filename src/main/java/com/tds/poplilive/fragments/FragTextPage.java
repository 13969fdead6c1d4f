/*
 * Each subclass names one string resource, and onCreateView inflates frag_page and sets that
 * string on it. The layout's root must be a TextView; a layout with any other root fails with
 * ClassCastException when the page is created.
 */
package com.tds.poplilive.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tds.poplilive.Activities.R;

/**
 * A page that shows one text.
 */
public abstract class FragTextPage extends Fragment {

	protected abstract int getTextId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = (TextView) inflater.inflate(R.layout.frag_page, container, false);
		view.setText(getTextId());
		return view;
	}
}
