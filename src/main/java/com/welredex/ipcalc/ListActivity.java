/*
 * Shows a numbered list of every address in the range held in App.calcResult, which the caller
 * fills before it starts this screen. onCreate reads the title and range bounds from that map,
 * builds one row per address, and binds the rows to the list view through a SimpleAdapter.
 */
package com.welredex.ipcalc;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welredex.ipcalc.application.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends BaseActivity {
	
	List<String> counts = new ArrayList<>();
	List<String> ips = new ArrayList<>();
	TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.list);
		title = findViewById(R.id.title);
		title.setText(App.calcResult.get("ipv4") + " / " + App.calcResult.get("cidr"));
		List<Map<String, String>> data = new ArrayList<>();
		// Both bounds come back from Utils.CalcIP as decimal strings; the loop below includes both
		// ends.
		long longIp = Long.parseLong(App.calcResult.get("longip"));
		long longBcast = Long.parseLong(App.calcResult.get("bcast"));

		// For example, if longip is 10 and bcast is 13, four entries are added; MainActivity
		// refuses prefixes of 17 or less before opening this screen, which keeps the row count
		// down.
		for (long l = longIp; l<=longBcast; l++) {
			ips.add(Utils.BinToIP(Long.toBinaryString(l)));
		}

		for (int i=0; i < ips.size(); i++) {
			Map<String, String> row = new HashMap<>();
			// Counts are 1-based, so the first address shows as row 1.
			row.put("count", i + 1 +"");
			row.put("ip", ips.get(i));

			data.add(row);
		}
		SimpleAdapter sa = new SimpleAdapter(this, data, R.layout.row,
				new String[] {"count", "ip"},
				new int[] {R.id.count, R.id.ip});
		ListView lv = findViewById(R.id.listview);
		lv.setAdapter(sa);
	}


	public void onClickClose(View view) {
		finish();
	}
	
}
