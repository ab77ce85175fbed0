/*
 * Covers Utils: the static address arithmetic of CalcIP and the mask and binary converters, then
 * the instance helpers for toasts, dialogs and string preferences, which need an activity as their
 * Context. CalcIP returns strings in a map, so every number is compared as text.
 */
package com.welredex.ipcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void calcIpGivesSubnetOfAnyAddress() {
		Map<String, String> r = Utils.CalcIP("10.1.37.200", 20);
		assertEquals("255.255.240.0", r.get("netmask"));
		assertEquals("10.1.32.0", r.get("network"));
		assertEquals("10.1.47.255", r.get("bcastip"));
		assertEquals("4096", r.get("ipcount"));
		// longip and bcast hold the network and broadcast as unsigned decimal numbers, here
		// 167845888 and 167849983.
		assertEquals(Long.toString(0x0A012000L), r.get("longip"));
		assertEquals(Long.toString(0x0A012FFFL), r.get("bcast"));

		// A /0 spans every address; its count of 2^32 does not fit in an int.
		Map<String, String> all = Utils.CalcIP("203.0.113.7", 0);
		assertEquals("0.0.0.0 255.255.255.255 4294967296",
				all.get("network") + " " + all.get("bcastip") + " " + all.get("ipcount"));
	}

	@Test
	public void masksConvertBothWays() {
		assertEquals("0.0.0.0", Utils.subnetCIDR2IPv4(0));
		assertEquals("255.255.254.0", Utils.subnetCIDR2IPv4(23));
		assertEquals("255.255.255.255", Utils.subnetCIDR2IPv4(32));
		// A prefix over 32 gives an empty string, not an error.
		assertEquals("", Utils.subnetCIDR2IPv4(33));

		assertEquals(0, Utils.subnetIP2CIDRv4("0.0.0.0"));
		assertEquals(23, Utils.subnetIP2CIDRv4("255.255.254.0"));
		assertEquals(32, Utils.subnetIP2CIDRv4("255.255.255.255"));
		// A bad octet, too few octets or empty input all give -1.
		assertEquals(-1, Utils.subnetIP2CIDRv4("255.255.256.0"));
		assertEquals(-1, Utils.subnetIP2CIDRv4("255.255.0"));
		assertEquals(-1, Utils.subnetIP2CIDRv4(""));
	}

	@Test
	public void binaryStringsConvertBothWays() {
		assertEquals("11000000.10101000.00000001.00000101", Utils.IP2BinStr("192.168.1.5"));
		// Input that is not four octets from 0 to 255 comes back unchanged.
		assertEquals("1.2.3", Utils.IP2BinStr("1.2.3"));
		assertEquals("1.2.3.256", Utils.IP2BinStr("1.2.3.256"));

		assertEquals("192.168.1.5", Utils.BinToIP("11000000101010000000000100000101"));
		// A short binary string counts as the low bits: 101 is 5 in the last octet.
		assertEquals("0.0.0.5", Utils.BinToIP("101"));
	}

	@Test
	public void toastsAndDialogsShow() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Utils utils = new Utils();

		utils.toastShort(activity, "short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		utils.toastLong(activity, "long");
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		utils.alertDialog(activity, android.R.drawable.ic_dialog_alert, "Title", "Message");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(alert).getMessage().toString());
		// Back and outside touches do not close the alert; its positive button does.
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's dismissal waits on the main looper, so the looper is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());

		utils.alertDialog(activity, "Plain", "No icon");
		assertEquals("Plain", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		ProgressDialog loading = utils.loadingDialog(activity, "Loading", "Wait");
		assertTrue(loading.isShowing());
		assertTrue(loading.isIndeterminate());
	}

	@Test
	public void stringPreferencesSetGetRemove() {
		// Built without setup: the preferences need the activity only as a Context.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		Utils utils = new Utils();
		// A missing key gives an empty string from the one-argument getter and the given default
		// from the other.
		assertEquals("", utils.getPrefStr(activity, "key"));
		utils.setPrefStr(activity, "key", "value");
		// A second Utils reads the same stored value, so nothing is held per instance.
		assertEquals("value", new Utils().getPrefStr(activity, "key", "default"));
		assertTrue(utils.removePref(activity, "key"));
		assertEquals("default", utils.getPrefStr(activity, "key", "default"));
	}
}
