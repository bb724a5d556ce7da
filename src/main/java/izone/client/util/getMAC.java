/*
 * Returns the address of the first non-loopback interface that has one, in the order the system
 * lists the interfaces.
 */
package izone.client.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class getMAC {

	/** This machine's MAC address as XX-XX-XX-XX-XX-XX, or null when none is found. */
	public static String getMacAddr() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isLoopback() || mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					// %02X prints a negative byte as unsigned, so -1 gives FF and 0x0A gives 0A.
					sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// Any lookup error is only printed, and the method falls through to null.
			e.printStackTrace();
		}
		return null;
	}
}
