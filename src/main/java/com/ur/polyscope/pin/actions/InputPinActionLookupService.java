/*
 * Maps an InputPinAction to its PinAction; IOActionService asks it on each boolean register
 * change.
 */
package com.ur.polyscope.pin.actions;

import com.ur.polyscope.pin.PinAction;

public interface InputPinActionLookupService
{
	PinAction getPinAction( InputPinAction action );
}
