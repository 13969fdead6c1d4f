/*
 * Static helpers with no shared state; a caller builds the ad view with makeAdView, then hands it
 * and its layout to showAd.
 */
package com.tds.poplilive.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Small helpers for the banner ad, pixel sizes and rounded backgrounds.
 */
public class DataUtil {

	public static AdView makeAdView(Activity activity) {
		return new AdView(activity);
	}

	public static void showAd(AdView adView, LinearLayout adLayout) {
		adLayout.addView(adView);
		adView.loadAd();
	}

	public static int getPxFromDip(Context context, int dp) {
		// For example, 10 dp at density 2.0 gives 20 px, and 15 dp at density 1.5 gives 22.5,
		// which rounds to 23.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static GradientDrawable getRoundedCornerDrawable(int color, int strokeColor, int strokeWidth, float[] radii) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setStroke(strokeWidth, strokeColor);
		// radii needs eight values, an x and a y radius for each corner, in the order top-left,
		// top-right, bottom-right, bottom-left.
		drawable.setCornerRadii(radii);
		return drawable;
	}
}
