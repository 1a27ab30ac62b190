package com.ur.polyscope.pin;

import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * An input pin that can run an action; the host's pins implement it.
 */
public interface InputActionPin<T> extends Pin<T> {

	PinAction getIOPinAction();
}
