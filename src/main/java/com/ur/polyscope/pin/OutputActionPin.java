package com.ur.polyscope.pin;

import com.ur.polyscope.pin.actions.OutputPinAction;
import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * An output pin driven by the program state; the host's pins implement it.
 */
public interface OutputActionPin<T> extends Pin<T> {

	OutputPinAction getOutputAction();
}
