// Stand-in for the host program's injector API: what a bundle registers to take part in injection.
package com.ur.injection;

/**
 * The host runs bind while it builds its injector, then load with the built injector.
 */
public interface ServicesBinder {

	void bind(Binder binder);

	void load(Builder builder);
}
