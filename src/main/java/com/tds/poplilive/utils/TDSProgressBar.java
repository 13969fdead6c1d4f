/*
 * dismiss() is overridden to call onDismiss after the dialog closes, so callers hook the close
 * without a listener. The title bar is dropped before the content is set, because window features
 * must be requested before setContentView.
 */
package com.tds.poplilive.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner. Subclasses supply onDismiss, which runs when it is dismissed.
 */
public abstract class TDSProgressBar extends Dialog {

	public TDSProgressBar(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}

	public abstract void onDismiss();

	@Override
	public void dismiss() {
		super.dismiss();
		onDismiss();
	}
}
