/*
 * Settings screen where a seek bar picks a vibration interval, whose value is shown beside it and
 * saved to preferences as a string. onCreate hides the title and keyboard, inflates the layout and
 * binds both views before calling init, which needs those views.
 */
package com.welredex.ipcalc;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingActivity extends Activity
{
	/**
	 * Lets the anonymous listener pass this activity as the preference context.
	 */
	Activity _this;
	Utils utils = new Utils();

	SeekBar vibrationInterval;
	TextView vibrationIntervalValue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		_this = this;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.setting);

		vibrationInterval = findViewById(R.id.vibration_interval);
		vibrationIntervalValue = findViewById(R.id.vibration_interval_value);

		init();
	}

	public void init()
	{
		// 設定情報を取得
		String intervalStr = utils.getPrefStr(_this, "vibration_interval", "0");
		// The bar is set before the listener is attached, so loading does not write the value
		// back.
		vibrationInterval.setProgress(Integer.parseInt(intervalStr));
		vibrationIntervalValue.setText(intervalStr);

		vibrationInterval.setOnSeekBarChangeListener(
			new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// This runs on every progress change, not only user drags. Dragging to 5 shows
					// "5" and stores "5" straight away.
					vibrationIntervalValue.setText(vibrationInterval.getProgress() + "");
					utils.setPrefStr(_this, "vibration_interval", vibrationInterval.getProgress() + "");
				}
			
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			}
		);

	}
}
