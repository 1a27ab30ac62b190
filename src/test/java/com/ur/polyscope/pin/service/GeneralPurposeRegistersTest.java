/*
 * Runs the whole bundle against ControllerStandIn: script writes set output registers, RTDE
 * carries them back, and IOService and the input actions must follow. ControllerStandIn must be
 * listening before HostStandIn.start builds the injector, and a single socket event then connects
 * the client. Both tests share that controller and injector.
 */
package com.ur.polyscope.pin.service;

import static org.junit.Assert.assertEquals;

import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.ControllerSocketListener;
import com.ur.polyscope.pin.IOActionService;
import com.ur.polyscope.pin.RecordingProgramActionInvocation;
import com.ur.polyscope.pin.actions.InputPinAction;
import com.ur.util.event.EventNotificationService;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ControllerStandIn;
import standin.HostStandIn;

/**
 * Register values streamed by the controller stand-in, through the bundle as load() joins it.
 */
public class GeneralPurposeRegistersTest {

	private static final RecordingProgramActionInvocation PROGRAM = new RecordingProgramActionInvocation();
	private static ControllerStandIn controller;
	private static Injector injector;
	private static IOService ioService;

	@BeforeClass
	public static void connect() throws Exception {
		controller = new ControllerStandIn();
		injector = HostStandIn.start(PROGRAM);
		ioService = injector.getInstance(IOService.class);
		EventNotificationService.notifyListeners(ControllerSocketListener.class, listener -> listener.socketEvent(true));
	}

	@AfterClass
	public static void disconnect() throws Exception {
		controller.close();
	}

	@Test(timeout = 10000)
	public void registerValuesFromTheControllerReachIOService() throws InterruptedException {
		controller.runScriptLine("write_output_integer_register(2, 42)");
		controller.runScriptLine("write_output_boolean_register(40, True)");
		controller.runScriptLine("write_output_float_register(23, -1.25)");
		// -1.25 is exact as a float, so == holds once the value arrives.
		await(() -> ioService.getIntRegister(2) == 42 && ioService.getBooleanRegister(40) && ioService.getFloatRegister(23) == -1.25f);
	}

	@Test(timeout = 10000)
	public void aBooleanRegisterRunsItsInputAction() throws InterruptedException {
		IOActionService ioActionService = injector.getInstance(IOActionService.class);
		ioActionService.setInputPinAction(3, InputPinAction.START);
		ioActionService.setInputPinAction(4, InputPinAction.STOP);
		ioActionService.setInputPinAction(5, InputPinAction.PAUSE);
		ioActionService.setInputPinAction(6, InputPinAction.FREEDRIVE);
		// Register 7 has no action and is written last, so seeing it True shows the earlier writes
		// have been read too; the expected list has no entry for FREEDRIVE.
		for (int register = 3; register <= 7; register++) {
			controller.runScriptLine("write_output_boolean_register(" + register + ", True)");
		}
		await(() -> ioService.getBooleanRegister(7));
		controller.runScriptLine("write_output_boolean_register(3, False)");
		await(() -> !ioService.getBooleanRegister(3));
		// The registers stay True over many data packages and register 3 is then cleared, yet each
		// action appears once, so an action is expected only when a register turns True.
		assertEquals(List.of("start", "stop", "pause"), PROGRAM.calls);
	}

	/**
	 * Polls every 50 ms with no limit of its own; the test's timeout ends a wait that never
	 * succeeds.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean()) {
			Thread.sleep(50);
		}
	}
}
