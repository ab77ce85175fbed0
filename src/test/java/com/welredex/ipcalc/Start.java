/*
 * Builds MainActivity as the launcher would and prints its five result lines: the address with its
 * CIDR, then the mask, network, broadcast and count, each after its label. It asserts nothing, so
 * it passes whenever the activity starts.
 */
package com.welredex.ipcalc;

import static com.welredex.ipcalc.MainActivityTest.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: the manifest's launcher, MainActivity, through
 * its lifecycle, then prints what the main screen shows. Run by the README's start command;
 * surefire's default run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(text(main, R.id.tvip1oct) + "." + text(main, R.id.tvip2oct) + "."
				+ text(main, R.id.tvip3oct) + "." + text(main, R.id.tvip4oct) + " / " + text(main, R.id.tvcidr));
		// The labels come from the app's string resources, so they print in whichever language
		// those resolve to under Robolectric.
		System.out.println(main.getString(R.string.subnet_mask) + ": " + text(main, R.id.netmask));
		System.out.println(main.getString(R.string.network_address) + ": " + text(main, R.id.network));
		System.out.println(main.getString(R.string.broadcast_address) + ": " + text(main, R.id.bcast));
		System.out.println(main.getString(R.string.ip_count) + ": " + text(main, R.id.ipcount));
	}
}
