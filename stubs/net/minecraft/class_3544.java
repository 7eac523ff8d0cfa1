// Stand-in for Minecraft's StringHelper.
package net.minecraft;

public final class class_3544 {
	public static String method_57180(String text) {
		return text.replaceAll("[\\u00a7\\p{Cntrl}&&[^\\n\\r\\t]]", "");
	}
}
