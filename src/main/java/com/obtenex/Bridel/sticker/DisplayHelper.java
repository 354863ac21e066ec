/*
 * Reads the current display's pixel size through the activity's window manager and returns it as
 * {width, height}.
 */
package com.obtenex.Bridel.sticker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayHelper {
	Activity activity;
	public DisplayHelper(Context activity)
	{
		// The context must be an Activity; any other Context fails this cast.
		this.activity = (Activity) activity;
	}
	int screenHeight , screenWidth;
	public int[] getScreenSize()
	{
	DisplayMetrics displayMetrics = new DisplayMetrics();
	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	this.screenHeight = displayMetrics.heightPixels;
	this.screenWidth = displayMetrics.widthPixels;
	return new int[]{screenWidth , screenHeight };
	}

}
