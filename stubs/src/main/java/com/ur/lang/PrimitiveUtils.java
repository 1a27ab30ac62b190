// Stand-in for the host program's language library.
package com.ur.lang;

import java.util.Arrays;

public final class PrimitiveUtils {

	private PrimitiveUtils() {
	}

	/**
	 * @return length copies of value
	 */
	public static int[] initArray(int value, int length) {
		int[] array = new int[length];
		Arrays.fill(array, value);
		return array;
	}
}
