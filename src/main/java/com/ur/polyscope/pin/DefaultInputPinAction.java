/*
 * Pairs an InputPinAction, which gives the short function name, with the Trigger to run when the
 * input goes high or low. IOActionService fetches these through the lookup service and presses or
 * releases the trigger.
 */
package com.ur.polyscope.pin;

import com.ur.polyscope.pin.actions.InputPinAction;

public class DefaultInputPinAction implements PinAction {

	/**
	 * The action of a pin that has none: its trigger does nothing.
	 */
	public static final DefaultInputPinAction INPUT_PIN_ACTION_NONE = new DefaultInputPinAction(InputPinAction.NONE, new Trigger() {
		@Override public void onPress() { }

		@Override public void onRelease() { }
	});

	private final InputPinAction inputPinAction;
	private final Trigger trigger;

	public DefaultInputPinAction(InputPinAction inputPinAction, Trigger trigger) {
		this.inputPinAction = inputPinAction;
		this.trigger = trigger;
	}

	@Override
	public String getShortFunctionName() {
		return inputPinAction.getShortFunctionName();
	}

	@Override
	public Trigger getTrigger() {
		return trigger;
	}
}
