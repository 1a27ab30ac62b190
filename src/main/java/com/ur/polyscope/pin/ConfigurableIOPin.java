package com.ur.polyscope.pin;

import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * A pin whose function is configured; the host's pins implement it.
 */
public interface ConfigurableIOPin<T> extends Pin<T> {

	String getShortFunctionName();
}
