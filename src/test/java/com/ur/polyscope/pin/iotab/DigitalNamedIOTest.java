/*
 * Checks how PinName chooses a pin's label and how the DigitalNamedIO bullet renders, toggles and
 * shortens its text, using HostPin for the pins. The second test drives the bullet's inner JLabel
 * with synthetic presses and reads back its HTML text, its icon and the events its listeners get.
 */
package com.ur.polyscope.pin.iotab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.polyscope.pin.DefaultInputPinAction;
import com.ur.polyscope.pin.PinAction;
import com.ur.polyscope.pin.actions.InputPinAction;
import com.ur.polyscope.pin.actions.OutputPinAction;
import com.ur.polyscope.pin.impl.ButtonImageResource;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import standin.HostStandIn.HostPin;

public class DigitalNamedIOTest {

	private static final PinAction NONE = DefaultInputPinAction.INPUT_PIN_ACTION_NONE;
	private static final PinAction START = new DefaultInputPinAction(InputPinAction.START, NONE.getTrigger());

	@Test
	public void labelsFollowTheOrderOfNames() {
		PinName name = new PinName();
		// Expected order: function name, then defined name; a blank defined name, even a single
		// space, falls through to the input action, then to the output action, and with both set
		// to NONE to the pin number.
		assertEquals("Tool-Power", name.toLabel(new HostPin(1, false, "Lamp", "Tool-Power", START, OutputPinAction.PROGRAM_RUNNING)));
		assertEquals("Lamp", name.toLabel(new HostPin(1, false, "Lamp", null, START, OutputPinAction.PROGRAM_RUNNING)));
		assertEquals("Start-Prog", name.toLabel(new HostPin(1, true, " ", null, START, OutputPinAction.PROGRAM_RUNNING)));
		assertEquals("Prog-Running", name.toLabel(new HostPin(1, false, null, null, NONE, OutputPinAction.PROGRAM_RUNNING)));
		assertEquals("7", name.toLabel(new HostPin(7, false, null, null, NONE, OutputPinAction.NONE)));
	}

	@Test
	public void theBulletShowsItsStateTogglesOnAClickAndShortensALongLabel() {
		DigitalNamedIO bullet = new DigitalNamedIO();
		bullet.initialize(new HostPin(5, false, "Valve", null, NONE, OutputPinAction.NONE));
		JLabel label = (JLabel) bullet.getComponent(0);
		List<Boolean> heard = new ArrayList<>();
		// Recording isSelected as each event fires shows both how many events came and the state
		// each one carried.
		bullet.addActionListener(event -> heard.add(bullet.isSelected()));
		assertEquals("<html><font color=\"black\">Valve</font></html>", label.getText());
		assertEquals(ButtonImageResource.rb(), label.getIcon());
		assertTrue(ButtonImageResource.asResource(label.getIcon()).getPath().endsWith("/images/g5/rb.gif"));

		click(label);
		assertEquals(List.of(true), heard);
		assertEquals(ButtonImageResource.rbs(), label.getIcon());

		bullet.setEnabled(false);
		click(label);
		assertEquals(List.of(true), heard);
		assertEquals(ButtonImageResource.blueLed(), label.getIcon());
		assertEquals("<html><i><font color=\"gray\">Valve</font></i></html>", label.getText());

		String longName = "A pin name far too long for its cell";
		// The label gets an 80-pixel width before setSelected, and the text rendered after that
		// call is expected to be cut to fit it.
		bullet.initialize(new HostPin(6, true, longName, null, NONE, OutputPinAction.NONE));
		label.setSize(80, 20);
		bullet.setSelected(false);
		String shown = label.getText().replace("<html><font color=\"black\">", "").replace("</font></html>", "");
		assertTrue(shown, shown.endsWith("...") && shown.length() < longName.length() && longName.startsWith(shown.replace("...", "")));
		assertEquals(longName, bullet.getLabel());
	}

	/**
	 * Only a press is sent, without a release or click, so the bullet must react to the press
	 * itself; dispatchEvent runs the label's listeners on this thread before returning, so the
	 * effects can be asserted at once.
	 */
	private static void click(JLabel label) {
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}
}
