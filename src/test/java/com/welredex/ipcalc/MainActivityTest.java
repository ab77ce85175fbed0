/*
 * Drives MainActivity through its own keypad and reads back what it shows. The helpers find keys
 * by their view tags, buttons by their text, and join the address, CIDR, mask, network, broadcast
 * and count into one line for a single comparison. Every value typed is saved as it changes, so a
 * second MainActivity built in the same test opens with it and with the focus where it was left.
 */
package com.welredex.ipcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Presses the layout's own keypad buttons, found by their tags. */
	static void press(MainActivity activity, String... tags) {
		View root = activity.findViewById(android.R.id.content);
		for (String tag : tags) {
			root.findViewWithTag(tag).performClick();
		}
	}

	/** Clicks the button that shows the given word. */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		// Matching is by contained text, ignoring case, and the first match in the window is
		// clicked; with no match get(0) throws.
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String shown(MainActivity activity) {
		return text(activity, R.id.tvip1oct) + "." + text(activity, R.id.tvip2oct) + "."
				+ text(activity, R.id.tvip3oct) + "." + text(activity, R.id.tvip4oct) + "/" + text(activity, R.id.tvcidr)
				+ " " + text(activity, R.id.netmask) + " " + text(activity, R.id.network)
				+ " " + text(activity, R.id.bcast) + " " + text(activity, R.id.ipcount);
	}

	@Test
	public void opensWithDefaultThenWithSavedAddress() {
		assertEquals("192.168.1.0/24 255.255.255.0 192.168.1.0 192.168.1.255 256", shown(main));

		// Trace: 1 starts the full 192 anew, 0 gives 10, the dot moves to the second octet cleared
		// to 0, 2 and 0 give 20, R three times reaches the CIDR, C clears it and 2, 0 give 20.
		press(main, "1", "0", ".", "2", "0", "R", "R", "R", "C", "2", "0");
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("10.20.1.0/20 255.255.240.0 10.20.0.0 10.20.15.255 4096", shown(again));
	}

	@Test
	public void digitsTypeIntoFocusedFieldWithinLimits() {
		// The first octet has the focus: a full field starts anew, a value over 255 is refused.
		press(main, "2", "5");
		assertEquals("25", text(main, R.id.tvip1oct));
		press(main, "6");
		assertEquals("25", text(main, R.id.tvip1oct));
		// With 25 kept, 5 makes the full 255, so 1 starts it over; the preference is saved at
		// once.
		press(main, "5", "1");
		assertEquals("1", text(main, R.id.tvip1oct));
		assertEquals("1", main.utils.getPrefStr(main, "IP1OCT"));

		// The CIDR keeps two digits and refuses a value over 32.
		press(main, "L", "C", "3", "3");
		assertEquals("3", text(main, R.id.tvcidr));
		press(main, "0");
		assertEquals("1.168.1.0/30 255.255.255.252 1.168.1.0 1.168.1.3 4", shown(main));
		assertEquals("30", main.utils.getPrefStr(main, "CIDR"));
	}

	@Test
	public void movesBetweenFieldsAndRestoresFocus() {
		// Left from the first octet wraps to the CIDR, right from the CIDR back to the first.
		press(main, "L", "1", "6");
		assertEquals("16", text(main, R.id.tvcidr));
		press(main, "R", "9");
		assertEquals("9", text(main, R.id.tvip1oct));

		// The dot moves on and clears the next field to 0.
		press(main, ".");
		assertEquals("0", text(main, R.id.tvip2oct));

		// Touching a field moves the focus there.
		TextView third = main.findViewById(R.id.tvip3oct);
		third.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		press(main, "7");
		assertEquals("17", text(main, R.id.tvip3oct));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("9.0.17.0/16", shown(again).split(" ")[0]);
		// C clears the third octet, which shows the focus was restored to the field touched last.
		press(again, "C");
		assertEquals("0", text(again, R.id.tvip3oct));
	}

	@Test
	public void footerHoldsTheAdBanner() {
		LinearLayout footer = main.findViewById(R.id.footer);
		assertEquals(1, footer.getChildCount());
		assertTrue(footer.getChildAt(0) instanceof AdView);
	}
}
