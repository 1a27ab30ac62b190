// Stand-in for the host program's injector API: the built injector, handed on to Guice.
package com.ur.injection;

import com.google.inject.Injector;

public class Builder {

	private final Injector injector;

	public Builder(Injector injector) {
		this.injector = injector;
	}

	public <T> T get(Class<T> type) {
		return injector.getInstance(type);
	}
}
