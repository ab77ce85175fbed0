package com.welredex.ipcalc.application;

import android.app.Application;
import android.os.Vibrator;

import java.util.Map;

/**
 * The app's Application class: statics shared by the activities.
 */
public class App extends Application {

	/** Ad unit id of the main screen's banner (a placeholder, no real account's). */
	public static String ad_id = "ad-unit-placeholder";

	/** Set by MainActivity.onClickList, read by ListActivity. */
	public static Map<String, String> calcResult;

	/** Taken from the system by MainActivity, used on each keypad press. */
	public static Vibrator vibrator;
}
