/*
 * Checks the short and localized names of the input and output pin actions with English texts.
 * Also checks how output actions are picked from three values or from a powered pin number.
 */
package com.ur.polyscope.pin.actions;

import static org.junit.Assert.assertEquals;

import com.ur.polyscope.pin.internal.TextResource;
import com.ur.polyscope.pin.internal.impl.TextResourceImpl;
import com.ur.polyscope.viewfacade.pin.IOServiceType;

import java.util.Locale;

import org.junit.Test;

public class ActionNamesTest {

	private final TextResource texts = new TextResourceImpl(Locale.ENGLISH);

	@Test
	public void outputActionNamesFollowTheIOType() {
		assertEquals("Prog-Stop-LO", OutputPinAction.LOW_WHEN_PROGRAM_STOPPED.getShortFunctionName());
		// The long name depends on the IOServiceType passed: analog pins get wording such as
		// "Min", and integer pins get "Zero" and "one".
		assertEquals("Min when program not running", OutputPinAction.LOW_WHEN_PROGRAM_STOPPED.getLongFunctionName(texts, IOServiceType.ANALOG));
		assertEquals("Zero when aborted, one when not",
				OutputPinAction.LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT.getLongFunctionName(texts, IOServiceType.INTEGER));
		assertEquals("Program running", OutputPinAction.PROGRAM_RUNNING.getLongFunctionName(texts, IOServiceType.BOOLEAN));
		// With no IO type the long name is empty.
		assertEquals("", OutputPinAction.HIGH_WHEN_PROGRAM_STOPPED.getLongFunctionName(texts, null));
		assertEquals("None", OutputPinAction.NONE.getLongFunctionName(texts, IOServiceType.DIGITAL));

		assertEquals(OutputPinAction.PROGRAM_RUNNING, OutputPinAction.byValues(true, true, false));
		// The combination (true, true, false) picks PROGRAM_RUNNING, while all three true gives
		// NONE.
		assertEquals(OutputPinAction.NONE, OutputPinAction.byValues(true, true, true));
		assertEquals(OutputPinAction.POWERED_PIN_1, OutputPinAction.getPoweredPinAction(1));
		// Only pin 1 has a powered action here; pin 2 gives NONE.
		assertEquals(OutputPinAction.NONE, OutputPinAction.getPoweredPinAction(2));
	}

	@Test
	public void inputActionNames() {
		assertEquals("Freedrive", InputPinAction.FREEDRIVE.getLocalizedName(texts));
		assertEquals("Stop program", InputPinAction.STOP.getLocalizedName(texts));
		assertEquals("Stop-Prog", InputPinAction.STOP.getShortFunctionName());
		assertEquals("", InputPinAction.NONE.getShortFunctionName());
	}
}
