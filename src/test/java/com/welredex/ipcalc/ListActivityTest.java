/*
 * Checks the path from MainActivity's List button to ListActivity: a /24 is passed on in the
 * started intent and listed address by address, and a /17 is refused on the main screen. Each test
 * field builds a fresh MainActivity through its full lifecycle.
 */
package com.welredex.ipcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void listsEveryAddressOfTheSubnetAndCloses() {
		MainActivityTest.press(main, "R", "R", "R", "5");
		MainActivityTest.click(main, "List");
		// The list is started for a result, so its intent is taken from the started-for-result
		// queue and then fed to ListActivity.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());

		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		assertEquals("192.168.1.5 / 24", MainActivityTest.text(list, R.id.title));
		ListAdapter rows = ((ListView) list.findViewById(R.id.listview)).getAdapter();
		assertEquals(256, rows.getCount());
		// Rows run from the network address to the broadcast and are numbered from 1, so position
		// 255 is the 256th address, 192.168.1.255.
		assertEquals("1 192.168.1.0", row(rows, 0));
		assertEquals("256 192.168.1.255", row(rows, 255));

		MainActivityTest.click(list, "Close");
		assertTrue(list.isFinishing());
	}

	@Test
	public void refusesSlash17AndShorter() {
		// L wraps the focus from the first octet to the CIDR; its 24 fills two digits, so 1 starts
		// it anew and 7 makes 17, a subnet of 32768 addresses.
		MainActivityTest.press(main, "L", "1", "7");
		MainActivityTest.click(main, "List");
		assertEquals(main.getString(R.string.too_many_ipaddress), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Each adapter item is a map whose count and ip keys hold the row's number and address.
	 */
	private static String row(ListAdapter rows, int position) {
		@SuppressWarnings("unchecked")
		Map<String, String> row = (Map<String, String>) rows.getItem(position);
		return row.get("count") + " " + row.get("ip");
	}
}
