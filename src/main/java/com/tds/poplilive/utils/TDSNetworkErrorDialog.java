/*
 * A dialog without a title that shows one button. Concrete subclasses supply onClickBtn, which
 * runs on a tap just before the dialog dismisses itself. The window width is the screen width
 * minus a margin, and the rounded white layout sits on a transparent window.
 */
package com.tds.poplilive.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.tds.poplilive.Activities.R;

public abstract class TDSNetworkErrorDialog extends Dialog implements View.OnClickListener
{
	public Button	tryAgain;
	public Context activity;

	public TDSNetworkErrorDialog(Context context)
	{
		super(context, R.style.DialogSlideAnim);
		activity = context;
	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.network_error_dialog);
		setCanceledOnTouchOutside(false);
		tryAgain = (Button) findViewById(R.id.tryAgain);
		tryAgain.setOnClickListener(this);

		int scrWidth = activity.getApplicationContext().getResources().getConfiguration().screenWidthDp;
		// screenWidthDp is converted to pixels by DataUtil.getPxFromDip, then 50 pixels are taken
		// off so the dialog does not touch the screen edges.
		getWindow().setLayout(DataUtil.getPxFromDip(activity, scrWidth) - 50, LayoutParams.WRAP_CONTENT);
		findViewById(R.id.DialogLayout).setBackgroundDrawable(DataUtil.getRoundedCornerDrawable(Color.parseColor("#FFFFFF"), 0, 10, new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }));
		// A transparent window background lets the layout's rounded corners show.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public abstract void onClickBtn();

	@Override
	public void onClick(View v) {
		onClickBtn();
		dismiss();
	}
	
	/**
	 * Ignoring the back key, together with setCanceledOnTouchOutside(false), leaves the button as
	 * the way this class closes the dialog.
	 */
	@Override
	public void onBackPressed() {
	}
	
}
