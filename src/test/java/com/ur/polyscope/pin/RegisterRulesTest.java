/*
 * Checks that the lookup service shares its actions and that register subscribers announce only
 * changes, by recording every announcement that reaches EventNotificationService.
 */
package com.ur.polyscope.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ur.polyscope.pin.actions.InputPinAction;
import com.ur.polyscope.pin.actions.InputPinActionLookupServiceImpl;
import com.ur.polyscope.pin.rtde.BooleanRegisterSubscriber;
import com.ur.polyscope.pin.rtde.FloatRegisterSubscriber;
import com.ur.util.event.EventNotificationService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RegisterRulesTest {

	@Test
	public void theLookupServiceSharesOneActionPerInputAction() {
		InputPinActionLookupServiceImpl lookupService = new InputPinActionLookupServiceImpl();
		// Two separate lookup instances return the very same STOP object, so the actions are
		// shared rather than made per instance.
		assertSame(lookupService.getPinAction(InputPinAction.STOP), new InputPinActionLookupServiceImpl().getPinAction(InputPinAction.STOP));
		assertSame(DefaultInputPinAction.INPUT_PIN_ACTION_NONE, lookupService.getPinAction(InputPinAction.NONE));
		assertEquals("Pause-Prog", lookupService.getPinAction(InputPinAction.PAUSE).getShortFunctionName());
	}

	@Test
	public void subscribersAnnounceOnlyChangedRegisters() {
		List<String> announced = new ArrayList<>();
		EventNotificationService.register(this, GeneralPurposeRegisterListener.Boolean.class,
				(register, value) -> announced.add(register + "=" + value));
		EventNotificationService.register(this, GeneralPurposeRegisterListener.Float.class,
				(register, value) -> announced.add(register + "=" + value));

		BooleanRegisterSubscriber upperBits = new BooleanRegisterSubscriber(32);
		// 0x80000005 sets bits 0, 2 and 31. Against the starting 0 all three change, which
		// announces registers 32, 34 and 63 as true.
		upperBits.handleMessage(ByteBuffer.allocate(4).putInt(0x80000005).array());
		// 0x80000004 differs only in bit 0, so only register 32 is announced, as false.
		upperBits.handleMessage(ByteBuffer.allocate(4).putInt(0x80000004).array());
		FloatRegisterSubscriber floatRegister = new FloatRegisterSubscriber(9);
		// Eight zero bytes decode to 0.0, which equals the starting value, so nothing is
		// announced; the repeated 0.5 below is silent for the same reason.
		floatRegister.handleMessage(new byte[8]);
		floatRegister.handleMessage(ByteBuffer.allocate(8).putDouble(0.5).array());
		floatRegister.handleMessage(ByteBuffer.allocate(8).putDouble(0.5).array());

		assertEquals(List.of("32=true", "34=true", "63=true", "32=false", "9=0.5"), announced);
	}
}
