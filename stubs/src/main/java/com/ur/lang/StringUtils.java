// Stand-in for the host program's language library.
package com.ur.lang;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isNullOrOnlyWhitespace(String text) {
		return text == null || text.isBlank();
	}
}
