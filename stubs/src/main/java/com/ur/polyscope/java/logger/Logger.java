// Stand-in for the host program's logger library, handed on to java.util.logging.
package com.ur.polyscope.java.logger;

import java.util.logging.Level;

public class Logger {

	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public void info(String message, Throwable throwable) {
		logger.log(Level.INFO, message, throwable);
	}
}
