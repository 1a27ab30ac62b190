// Stand-in for the host program's language library.
package com.ur.lang;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {

	private IOUtil() {
	}

	/**
	 * Null-safe; a failure to close is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
