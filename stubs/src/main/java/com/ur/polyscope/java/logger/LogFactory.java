// Stand-in for the host program's logger library, handed on to java.util.logging.
package com.ur.polyscope.java.logger;

public final class LogFactory {

	private LogFactory() {
	}

	public static Logger createLogger(Class<?> owner) {
		return new Logger(java.util.logging.Logger.getLogger(owner.getName()));
	}
}
