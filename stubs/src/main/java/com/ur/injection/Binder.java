// Stand-in for the host program's injector API: the bindings a bundle declares, handed on to Guice.
package com.ur.injection;

import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

public class Binder {

	private final com.google.inject.Binder binder;

	public Binder(com.google.inject.Binder binder) {
		this.binder = binder;
	}

	public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
		binder.bind(type).to(implementation);
	}

	/**
	 * Adds the implementation to the set of type that the host asks for.
	 */
	public <T> void bindToExtensionPoint(Class<T> type, Class<? extends T> implementation) {
		Multibinder.newSetBinder(binder, type).addBinding().to(implementation);
	}

	/**
	 * Adds the implementation under key to the map of type that the host asks for.
	 */
	@SuppressWarnings("unchecked")
	public <K, T> void bindKeyToExtensionPoint(K key, Class<T> type, Class<? extends T> implementation) {
		MapBinder.newMapBinder(binder, (Class<K>) key.getClass(), type).addBinding(key).to(implementation);
	}

	public void requestStaticBinding(Class<?> type) {
		binder.requestStaticInjection(type);
	}
}
