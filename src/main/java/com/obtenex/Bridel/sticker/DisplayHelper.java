package com.obtenex.Bridel.sticker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Needs an Activity context, because the constructor cast fails for any other Context.
 */
public class DisplayHelper {
	Activity activity;
	public DisplayHelper(Context activity)
	{
		this.activity = (Activity) activity;
	}
	int screenHeight , screenWidth;
	/**
	 * Returns {width, height} in pixels for the default display and caches them in the fields.
	 */
	public int[] getScreenSize()
	{
	DisplayMetrics displaymetrics = new DisplayMetrics();
	activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	this.screenHeight = displaymetrics.heightPixels;
	this.screenWidth = displaymetrics.widthPixels;
	return new int[]{screenWidth , screenHeight };
	}

}
