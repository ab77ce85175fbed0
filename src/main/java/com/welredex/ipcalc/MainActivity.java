/*
 * A keypad-driven IP calculator with four octet fields and a CIDR field. _focus marks the field
 * that button presses edit. Each press in onClickBtn changes a field or the focus, then
 * recalculates through Utils.CalcIP, shows the netmask, network, broadcast and count, and saves
 * all fields and the focus to preferences. onResume restores them with setIp before calculating.
 * setIp must run first, because setFocus and onClickBtn dereference _focus.
 */
package com.welredex.ipcalc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welredex.ipcalc.application.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

	List<TextView> ipList = new ArrayList<>();
	List<TextView> rList = new ArrayList<>();
	TextView tvip1oct, tvip2oct, tvip3oct, tvip4oct, tvcidr;
	TextView r_netmask, r_network, r_bcast, r_ipcount;
	/**
	 * The field that keypad input edits. Touch, the L, R and dot keys, and setIp all set it.
	 */
	TextView _focus;
	/** IP アドレス入力 */
	List<String> tvTagIps = Arrays.asList("101", "102", "103", "104");
	List<String> tvTagCidrs = Arrays.asList("105");
	List<String> btnNums = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9" );
	List<String> btnMoves = Arrays.asList("L", "R");
	List<String> btnDot = Arrays.asList(".");
	/** IP アドレス入力ここまで */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.main);
		App.vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		tvip1oct = findViewById(R.id.tvip1oct);
		tvip2oct = findViewById(R.id.tvip2oct);
		tvip3oct = findViewById(R.id.tvip3oct);
		tvip4oct = findViewById(R.id.tvip4oct);
		tvcidr = findViewById(R.id.tvcidr);
		r_netmask = findViewById(R.id.netmask);
		r_network = findViewById(R.id.network);
		r_bcast = findViewById(R.id.bcast);
		r_ipcount = findViewById(R.id.ipcount);

		ipList.add(tvip1oct);
		ipList.add(tvip2oct);
		ipList.add(tvip3oct);
		ipList.add(tvip4oct);
		ipList.add(tvcidr);
		rList.add(r_netmask);
		rList.add(r_network);
		rList.add(r_bcast);
		rList.add(r_ipcount);

		// Touching any field makes it the edit target; returning false lets the view's normal
		// touch handling continue.
		for (final TextView tv : ipList) {
			tv.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					_focus = tv;
					setFocus();
					return false;
				}
			});
		}

		loadAd();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fields and focus are restored before the calculation and highlight, both of which read
		// them.
		setIp();
		Map<String, String> r = Utils.CalcIP(getIpStr(), Integer.parseInt(tvcidr.getText().toString()));
		showResult(r);
		setFocus();
	}

	public boolean canEdit() {
		return true;
	}

	public void onClickBtn(View view) {
		String tag = (String)view.getTag();
		String target = _focus.getText().toString();
		String orig = target;

		// A full field (3 characters for an octet, 2 for CIDR) restarts from empty, so "192"
		// followed by 5 becomes "5". Otherwise the digit is appended, and fixIp or fixCidr rejects
		// out-of-range results.
		if (btnNums.contains(tag)) {
			if (tvTagIps.contains(_focus.getTag().toString())) {
				if (target.length() == 3 && canEdit()) {
					target = "";
				}
				if (target.length() < 3) {
					target = target + tag;
				}
				target = fixIp(target, orig);
				_focus.setText(target);
			}
			if (tvTagCidrs.contains(_focus.getTag().toString())) {
				if (target.length() == 2 && canEdit()) {
					target = "";
				}
				if (target.length() < 2) {
					target = target + tag;
				}
				target = fixCidr(target, orig);
				_focus.setText(target);
			}
		}
		else if (btnMoves.contains(tag)) {
			if (tag.equals("L")) {
				if (tvip2oct.getTag().equals(_focus.getTag())) {
					_focus = tvip1oct;
				}
				else if (tvip3oct.getTag().equals(_focus.getTag())) {
					_focus = tvip2oct;
				}
				else if (tvip4oct.getTag().equals(_focus.getTag())) {
					_focus = tvip3oct;
				}
				else if (tvcidr.getTag().equals(_focus.getTag())) {
					_focus = tvip4oct;
				}
				else if (tvip1oct.getTag().equals(_focus.getTag())) {
					_focus = tvcidr;
				}
			}
			if (tag.equals("R")) {
				if (tvip1oct.getTag().equals(_focus.getTag())) {
					_focus = tvip2oct;
				}
				else if (tvip2oct.getTag().equals(_focus.getTag())) {
					_focus = tvip3oct;
				}
				else if (tvip3oct.getTag().equals(_focus.getTag())) {
					_focus = tvip4oct;
				}
				else if (tvip4oct.getTag().equals(_focus.getTag())) {
					_focus = tvcidr;
				}
				else if (tvcidr.getTag().equals(_focus.getTag())) {
					_focus = tvip1oct;
				}
			}
			setFocus();

		}
		else if ("C".equals(tag)) {
			_focus.setText("0");
		}
		else if (btnDot.contains(tag)) {
			if (tvip1oct.getTag().equals(_focus.getTag())) {
				_focus = tvip2oct;
			}
			else if (tvip2oct.getTag().equals(_focus.getTag())) {
				_focus = tvip3oct;
			}
			else if (tvip3oct.getTag().equals(_focus.getTag())) {
				_focus = tvip4oct;
			}
			else if (tvip4oct.getTag().equals(_focus.getTag())) {
				_focus = tvcidr;
			}
			else if (tvcidr.getTag().equals(_focus.getTag())) {
				_focus = tvip1oct;
			}
			_focus.setText("0");
			setFocus();
		}
		// The result is recalculated, shown and saved after every button, including navigation.
		Map<String, String> r = Utils.CalcIP(getIpStr(), Integer.parseInt(tvcidr.getText().toString()));
		showResult(r);
		saveIp();
		int interval = Integer.parseInt(utils.getPrefStr(activity, "vibration_interval", "0"));
		// The pattern waits 1 ms, then vibrates for interval×10 ms, and -1 means no repeat; a
		// stored interval of "5" gives 50 ms.
		long[] pattern = {1, interval * 10};
		App.vibrator.vibrate(pattern, -1);
	}

	private void showResult(Map<String, String> r) {
		r_netmask.setText(r.get("netmask"));
		r_network.setText(r.get("network"));
		r_bcast.setText(r.get("bcastip"));
		r_ipcount.setText(r.get("ipcount"));
	}

	/**
	 * Parsing normalises leading zeros ("05" becomes "5"). Values above 32 are rejected by
	 * returning orig, so "3" followed by 3 stays "3".
	 */
	private String fixCidr(String cidr, String orig) {
		int iCidr = Integer.parseInt(cidr);
		if (iCidr <= 32) {
			orig = iCidr==0 ? "0" : iCidr + "";
		}
		return orig;
	}

	/**
	 * Works the same way with a limit of 255: "25" followed by 6 gives 256 and stays "25", while
	 * followed by 5 it becomes "255".
	 */
	private String fixIp(String ip, String orig) {
		int iIp = Integer.parseInt(ip);
		if (iIp <= 255) {
			orig = iIp==0 ? "0" : iIp + "";
		}
		return orig;
	}

	/**
	 * Resets every input and result view to its base colours, then highlights only the focused
	 * field. It also saves, so a focus change made by touch is kept.
	 */
	protected void setFocus() {
		String color = "#f0f0f0";
		String selColor = "#ff7700";
		String color_w = "#cdcdcd";
		String color_font2 = "#3e312b";
		for (TextView _tv : ipList) {
			_tv.setBackgroundColor(Color.parseColor(color_w));
			_tv.setTextColor(Color.parseColor(color_font2));
		}
		for (TextView _r : rList) {
			_r.setBackgroundColor(Color.parseColor(color));
			_r.setTextColor(Color.parseColor(color_font2));
		}
		_focus.setBackgroundColor(Color.parseColor(selColor));
		saveIp();
	}

	/**
	 * Uses the first four entries of ipList, which onCreate filled in octet order; index 4, the
	 * CIDR field, is left out.
	 */
	public String getIpStr () {
		return ipList.get(0).getText() +
				"." + ipList.get(1).getText() +
				"." + ipList.get(2).getText() +
				"." + ipList.get(3).getText();
	}


	/**
	 * The focus is stored as "1" to "4" or "CIDR", the same codes setIp reads back.
	 */
	public void saveIp () {
		utils.setPrefStr(activity, "IP1OCT", tvip1oct.getText()+"");
		utils.setPrefStr(activity, "IP2OCT", tvip2oct.getText()+"");
		utils.setPrefStr(activity, "IP3OCT", tvip3oct.getText()+"");
		utils.setPrefStr(activity, "IP4OCT", tvip4oct.getText()+"");
		utils.setPrefStr(activity, "CIDR", tvcidr.getText()+"");

		if (_focus == tvip1oct) {
			utils.setPrefStr(activity, "FOCUS","1");
		}
		else if (_focus == tvip2oct) {
			utils.setPrefStr(activity, "FOCUS","2");
		}
		else if (_focus == tvip3oct) {
			utils.setPrefStr(activity, "FOCUS","3");
		}
		else if (_focus == tvip4oct) {
			utils.setPrefStr(activity, "FOCUS","4");
		}
		else if (_focus == tvcidr) {
			utils.setPrefStr(activity, "FOCUS","CIDR");
		}
	}

	private void setIp() {
		tvip1oct.setText(utils.getPrefStr(activity, "IP1OCT", "192"));
		tvip2oct.setText(utils.getPrefStr(activity, "IP2OCT", "168"));
		tvip3oct.setText(utils.getPrefStr(activity, "IP3OCT", "1"));
		tvip4oct.setText(utils.getPrefStr(activity, "IP4OCT", "0"));
		tvcidr.setText(utils.getPrefStr(activity, "CIDR", "24"));

		String focus = utils.getPrefStr(activity, "FOCUS", "1");
		if ("1".equals(focus)) {
			_focus = tvip1oct;
		}
		else if ("2".equals(focus)) {
			_focus = tvip2oct;
		}
		else if ("3".equals(focus)) {
			_focus = tvip3oct;
		}
		else if ("4".equals(focus)) {
			_focus = tvip4oct;
		}
		else if ("CIDR".equals(focus)) {
			_focus = tvcidr;
		}
	}

	/**
	 * App.calcResult is the hand-off that ListActivity reads in its onCreate. It must be set
	 * before the activity starts.
	 */
	public void onClickList(View view) {
		Map<String, String> r = Utils.CalcIP(getIpStr(), Integer.parseInt(tvcidr.getText().toString()));
		App.calcResult = r;
		// Prefixes of 17 or less show a toast instead of opening the list.
		if (Integer.parseInt(r.get("cidr")) <= 17) {
			utils.toastShort(this, getString(R.string.too_many_ipaddress));
		} else {
			Intent intent = new Intent(this, ListActivity.class);
			startActivityForResult(intent, 101);
		}
	}

	public void onClickSetting(View view) {
		Intent intent = new Intent(activity, SettingActivity.class);
		startActivity(intent);
	}
}
