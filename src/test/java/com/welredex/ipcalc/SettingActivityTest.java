/*
 * Opens SettingActivity through MainActivity's Settings button and checks the vibration interval
 * seek bar: its label follows the progress, the value is saved so a second opening restores it,
 * and MainActivity vibrates for that interval on a keypad press.
 */
package com.welredex.ipcalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * The intent is taken from what MainActivity started, so the settings screen is built just as
	 * the button opens it.
	 */
	private SettingActivity openSettings() {
		MainActivityTest.click(main, "Settings");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	@Test
	public void intervalIsShownSavedAndRestored() {
		SettingActivity setting = openSettings();
		// A fresh install starts at 0.
		assertEquals("0", MainActivityTest.text(setting, R.id.vibration_interval_value));
		((SeekBar) setting.findViewById(R.id.vibration_interval)).setProgress(7);
		assertEquals("7", MainActivityTest.text(setting, R.id.vibration_interval_value));

		SettingActivity again = openSettings();
		assertEquals(7, ((SeekBar) again.findViewById(R.id.vibration_interval)).getProgress());
		assertEquals("7", MainActivityTest.text(again, R.id.vibration_interval_value));
	}

	@Test
	public void keypadPressVibratesForTheSetInterval() {
		((SeekBar) openSettings().findViewById(R.id.vibration_interval)).setProgress(12);
		MainActivityTest.press(main, "3");
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 1 ms, then vibrates for ten times the progress: 12 gives 120 ms; a
		// repeat of -1 plays it once.
		assertArrayEquals(new long[] {1, 120}, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}
}
