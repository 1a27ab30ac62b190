/*
 * An input action's short display name and the Trigger that IOActionService presses or releases.
 */
package com.ur.polyscope.pin;

public interface PinAction {

	String getShortFunctionName();

	Trigger getTrigger();
}
