/*
 * Formats a speed value with a two-decimal amount and a unit prefix, using base 1000 with "bps"
 * for bits or base 1024 with "B" for bytes.
 */
package com.obvenex.secure.vpn.util;

public class SpeedFormatter {
	public static String format(long speed, boolean useBits) {
		int unit = useBits ? 1000 : 1024;
		if (speed < unit) {
			return speed + " B";
		}
		// exp is the whole power of unit, e.g. 1500000 bits gives exp 2, which selects prefix "M".
		int exp = (int) (Math.log(speed) / Math.log(unit));
		String pre = ("KMGTPE").charAt(exp - 1) + "";
		return String.format("%.2f %s", speed / Math.pow(unit, exp),
				pre + (useBits ? "bps" : "B"));
	}
}
