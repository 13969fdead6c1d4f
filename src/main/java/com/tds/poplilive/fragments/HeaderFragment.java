/*
 * Draws the header bar from the arguments that MainActivity.getBundle sets. "Header_Name" holds
 * "title~drawable", where the literal text "null" after the "~" hides the image. A true
 * "isEditPage" turns button1 into a back arrow tagged "Back", which MainActivity.onClickButton
 * treats as a pop.
 */
package com.tds.poplilive.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tds.poplilive.Activities.R;

public class HeaderFragment extends Fragment {

	private View				view;
	private Activity			activity;
	private String				header_name;
	private boolean				isEditPage;
	private Button		button;
	private ImageView	pageImg;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.header, container, false);
		// init must run before the splits below because it fills header_name; arguments must have
		// been set, or getArguments returns null.
		init();

		TextView headerText = (TextView) view.findViewById(R.id.headerText);
		headerText.setText(header_name.split("~")[0]);

		pageImg = (ImageView) view.findViewById(R.id.pageImg);

		// The check compares against the four-letter string "null", not a null reference.
		if(header_name.split("~")[1].equals("null")){
			pageImg.setVisibility(View.GONE);
		}
		else{
			pageImg.setVisibility(View.VISIBLE);
			pageImg.setImageResource(activity.getResources().getIdentifier(header_name.split("~")[1],
					"drawable", activity.getPackageName()));
		}
		if (isEditPage) {
			button = (Button) view.findViewById(R.id.button1);
			button.setBackgroundResource(R.drawable.back);
			button.setTag("Back");
		}

		return view;
	}

	private void init() {
		header_name = getArguments().getString("Header_Name");
		isEditPage = getArguments().getBoolean("isEditPage");
	}
}
