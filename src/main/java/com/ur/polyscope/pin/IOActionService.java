package com.ur.polyscope.pin;

import com.ur.polyscope.pin.actions.InputPinAction;
import com.ur.polyscope.pin.actions.InputPinActionLookupService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the input action set on a boolean register when the register changes: true presses its
 * trigger, false releases it. A register with no action does nothing.
 */
@Singleton
public class IOActionService implements GeneralPurposeRegisterListener.Boolean {

	private final Map<Integer, InputPinAction> inputPinActions = new ConcurrentHashMap<>();
	private final InputPinActionLookupService inputPinActionLookupService;

	@Inject
	public IOActionService(InputPinActionLookupService inputPinActionLookupService) {
		this.inputPinActionLookupService = inputPinActionLookupService;
	}

	public void setInputPinAction(int register, InputPinAction action) {
		inputPinActions.put(register, action);
	}

	@Override
	public void booleanRegisterChanged(int register, boolean value) {
		InputPinAction action = inputPinActions.get(register);
		if (action == null) {
			return;
		}
		Trigger trigger = inputPinActionLookupService.getPinAction(action).getTrigger();
		if (value) {
			trigger.onPress();
		} else {
			trigger.onRelease();
		}
	}
}
