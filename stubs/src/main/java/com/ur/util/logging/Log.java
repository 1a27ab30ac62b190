// Stand-in for the host program's log, handed on to java.util.logging.
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Maps trace to FINE, warning to WARNING and error to SEVERE on one java.util.logging logger.
 */
public final class Log {

	private static final Logger LOGGER = Logger.getLogger(Log.class.getName());

	private Log() {
	}

	public static void trace(String message) {
		LOGGER.fine(message);
	}

	public static void warning(String message, Throwable throwable) {
		LOGGER.log(Level.WARNING, message, throwable);
	}

	public static void error(String message) {
		LOGGER.severe(message);
	}

	public static void error(String message, Throwable throwable) {
		LOGGER.log(Level.SEVERE, message, throwable);
	}
}
