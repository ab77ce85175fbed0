/*
 * Static helpers turn an IPv4 address and a prefix length into subnet facts, and instance helpers
 * show Android toasts and dialogs and store string preferences. CalcIP chains the helpers: it
 * turns the address and the mask into dotted binary, ANDs them per octet to get the network, then
 * adds the block size to the network's numeric value to get the broadcast. Each result goes into a
 * string map.
 */
package com.welredex.ipcalc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class Utils {

	/**
	 * Thirty-two '0' characters prepended to a binary string so that taking the last 32 characters
	 * left-pads it to a full address width.
	 */
	static String zeroSpacer32 = "00000000000000000000000000000000";

	/**
	 * calc the subnet mask from a supplied CIDR notation
	 * which represents the bit length of mask.
	 */
	public static String subnetCIDR2IPv4(int length) {
		// 1. make a binary string 1 for the network part
		// e.g. 111111....11111111111

		if(length < 0 || length > 32) return "";

		// 2^length - 1 is a run of `length` ones, e.g. 20 gives twenty 1s; length 0 gives "0",
		// which the loop below pads to 32 zeros.
		StringBuilder network = new StringBuilder(Long.toBinaryString((long) Math.pow(2, length) - 1));
		// 2. add 0s to right as mask (=host part)
		for(int i = network.length(); i <= 31; i++){
			network.append("0");
		}

		// 3. split each octet with . in dot notation
		StringBuilder subnet = new StringBuilder();
        // Each pass reads one 8-bit slice; for /20 the slices give 255.255.240.0.
        for (int i = 8, len = network.length(); i <= len;  i += 8) {
        	subnet.append(Integer.parseInt(network.substring(i - 8, i), 2)).append(".");
		}
	    // Drops the trailing dot left by the last octet.
	    subnet.setLength(subnet.length() - 1);

		return subnet.toString();
	}

	/**
	 * return binary string from ip / subnet
	 */
	public static String IP2BinStr(String ip) {
		// Null, empty, non-four-part or out-of-range input is returned unchanged; a non-numeric
		// octet throws NumberFormatException.
		if (ip == null || ip.length() == 0) return ip;
		String[] ipblocks = ip.split("\\.");
		if (ipblocks.length != 4) return ip;
        StringBuilder sb = new StringBuilder();
		for (String item : ipblocks) {
			int val = Integer.parseInt(item);
			if (val < 0 || val > 255) return ip;
			String tmp = Integer.toBinaryString(val);
			// The binary digits are reparsed as a decimal number only so that %08d can left-pad
			// them to eight digits, e.g. 5 gives "101", then "00000101".
			sb.append(String.format("%08d", Integer.parseInt(tmp)));
			sb.append(".");
		}
        sb.setLength(sb.length() -1);
		return sb.toString();
	}

	/**
	 * Both arguments must be dotted binary quads as built by IP2BinStr; each octet is parsed base
	 * 2 and ANDed with the matching mask octet.
	 */
	private static String getNetwork(String ipbin, String cibin) {
		String ip[] = ipbin.split("\\.");
		String isub[] = cibin.split("\\.");

		int iIP[] = {Integer.parseInt(ip[0], 2),
			Integer.parseInt(ip[1], 2),
			Integer.parseInt(ip[2], 2),
			Integer.parseInt(ip[3], 2)
		};

		int subMask[] = {
			Integer.parseInt(isub[0], 2),
			Integer.parseInt(isub[1], 2),
			Integer.parseInt(isub[2], 2),
			Integer.parseInt(isub[3], 2)
		};

		return new StringBuilder().append(iIP[0] & subMask[0]).append(".")
				.append(iIP[1] & subMask[1]).append(".")
				.append(iIP[2] & subMask[2]).append(".")
				.append(iIP[3] & subMask[3]).toString();
	}

	/**
	 * 2進数表記のバイナリ文字列をIPv4形式に変換する
	 *
	 * @param ipBin IPバイナリ文字列
	 * @return IPv4形式文字列
	 */
	public static String BinToIP(String ipBin) {
		// 2進数表記のバイナリ文字列をIPv4形式に変換
		String spacedIPBin = zeroSpacer32 + ipBin;
		// Keeps the last 32 characters: shorter input is zero-padded on the left, longer input
		// keeps only its low 32 bits.
		String tmpIP = spacedIPBin.substring(spacedIPBin.length() - zeroSpacer32.length(), spacedIPBin.length());

		return new StringBuilder().append(Integer.parseInt(tmpIP.substring(0, 8), 2)).append(".")
				.append(Integer.parseInt(tmpIP.substring(8, 16), 2)).append(".")
				.append(Integer.parseInt(tmpIP.substring(16, 24), 2)).append(".")
				.append(Integer.parseInt(tmpIP.substring(24, 32), 2)).toString();
	}

	/**
	 * return the number of addresses in the block.
	 * 2^b ( where b = (32 - netmask) ).
	 */
	private static long getIpCount(int len) {
		// Len 0 gives 2^32 = 4294967296, which still fits in a long; len 32 gives 1.
		return (long) Math.pow(2, 32 - len);
	}

	/**
	 * Expects a valid dotted-quad ip and a subnet of 0 to 32; for other input IP2BinStr returns
	 * its argument unchanged and the base-2 parsing in getNetwork throws.
	 */
	public static Map<String, String> CalcIP(String ip, int subnet) {
		Map<String, String> r = new HashMap<>();

		r.put("ipv4", ip);

		String ipbin = IP2BinStr(ip);
		r.put("ipbin", ipbin);

		r.put("cidr", String.valueOf(subnet));

		String submask = subnetCIDR2IPv4(subnet);
		r.put("netmask", submask);

		String cibin = IP2BinStr(submask);
		r.put("cibin", cibin);

		String network = getNetwork(ipbin, cibin);
		r.put("network", network);

		String binNetwork = IP2BinStr(network);
		r.put("binNetwork", binNetwork);

		long ipCount = getIpCount(subnet);
		r.put("ipcount", String.valueOf(ipCount));

		long long_ip = Long.parseLong(binNetwork.replace(".", ""), 2);
		r.put("longip", String.valueOf(long_ip));

		long bc_long_ip = long_ip + ipCount - 1;
		String bc_bin_ip = zeroSpacer32 + Long.toBinaryString(bc_long_ip);
		bc_bin_ip = bc_bin_ip.substring(bc_bin_ip.length() - zeroSpacer32.length(), bc_bin_ip.length());
		String bc_ip = BinToIP(bc_bin_ip);

		r.put("bcast", String.valueOf(bc_long_ip));
		r.put("bcastbin", bc_bin_ip);
		r.put("bcastip", bc_ip);

		return r;
	}

    public static int subnetIP2CIDRv4(String text){
        if(text == null || text.length() == 0) return -1;
        String[] octets = text.split("\\.");
        if(octets.length != 4) return -1;
        StringBuilder sb = new StringBuilder();
        for(String tmp : octets){
            int n =  Integer.parseInt(tmp);
            if(n >= 0 && n <= 255){
                // Octets are not padded here, but a 0 octet after the last 1 bit only adds "0", so
                // a contiguous mask still yields the right count.
                sb.append(Integer.toBinaryString(n));
            }else{
                return -1;
            }
        }
        String bin = sb.toString();
        // prefix length = position just after the last "1" bit
        int prefixLen;
        for(prefixLen = 0; bin.indexOf("1", prefixLen) != -1; prefixLen++){
        }
        return prefixLen;
    }

	public void toastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public void toastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Exceptions thrown while building or showing the dialog are printed and not rethrown; the OK
	 * button only closes it.
	 */
	public void alertDialog(Context context, int iconid, String title, String message) {
		try {
			new AlertDialog.Builder(context)
					.setIcon(iconid)
					.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void alertDialog(Context context, String title, String message) {
		try {
			new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					})
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog is already showing when returned; the caller must dismiss it.
	 */
	public ProgressDialog loadingDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);

		dialog.setIndeterminate(true);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		return dialog;
	}

	SharedPreferences _sp;
	/**
	 * The first Context passed fixes the cached preferences for the life of this Utils instance;
	 * the file is named after the app_name string.
	 */
	public SharedPreferences getSp(Context context) {
		if (_sp == null)
			_sp = context.getSharedPreferences(
					context.getString(R.string.app_name), Context.MODE_PRIVATE);
		return _sp;
	}

	public void setPrefStr(Context context, String key, String value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.putString(key, value);
		// commit writes synchronously; its success flag is ignored here, unlike in removePref.
		editor.commit();
	}

	public String getPrefStr(Context context, String key) {
		return getPrefStr(context, key, "");
	}

	public String getPrefStr(Context context, String key, String def) {
		SharedPreferences pref = getSp(context);
		return pref.getString(key, def);
	}

	public boolean removePref(Context context, String key) {
		SharedPreferences.Editor editor = getSp(context).edit();
		editor.remove(key);
		return editor.commit();
	}
}
