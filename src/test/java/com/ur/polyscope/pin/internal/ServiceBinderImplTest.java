/*
 * Checks what the binder puts into the injector and that its listeners receive events: the text
 * and lookup services, one cell renderer, one post-set-installation step and the RTDE robot
 * message consumer. All tests share one injector, started once in startBundle, so registered
 * listeners and added log handlers carry over between them.
 */
package com.ur.polyscope.pin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.pin.DefaultInputPinAction;
import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.polyscope.pin.RecordingProgramActionInvocation;
import com.ur.polyscope.pin.actions.InputPinActionLookupService;
import com.ur.polyscope.pin.actions.InputPinActionLookupServiceImpl;
import com.ur.polyscope.pin.actions.OutputPinAction;
import com.ur.polyscope.pin.installation.InitializeAnalogDomainForPre3_0Installations;
import com.ur.polyscope.pin.internal.impl.TextResourceImpl;
import com.ur.polyscope.pin.rtde.RTDEMessageConsumer;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.pin.urcaps.IOCellRenderer;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.view.constants.comm.RobotMessageType;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.HostStandIn;
import standin.HostStandIn.HostPin;

public class ServiceBinderImplTest {

	private static Injector injector;

	@BeforeClass
	public static void startBundle() throws Exception {
		injector = HostStandIn.start(new RecordingProgramActionInvocation());
	}

	@Test
	public void bindServesTheBundleAndLoadRegistersItsListeners() {
		assertTrue(injector.getInstance(TextResource.class) instanceof TextResourceImpl);
		assertTrue(injector.getInstance(InputPinActionLookupService.class) instanceof InputPinActionLookupServiceImpl);
		// Each multibound set must hold exactly one element of the expected class.
		assertTrue(single(injector.getInstance(Key.get(new TypeLiteral<Set<ElementCellRenderer>>() { }))) instanceof IOCellRenderer);
		assertTrue(single(injector.getInstance(Key.get(new TypeLiteral<Set<PostSetInstallation>>() { })))
				instanceof InitializeAnalogDomainForPre3_0Installations);
		// The map binding keyed by RobotMessageType routes RTDE messages to RTDEMessageConsumer.
		assertTrue(robotMessageConsumers().get(RobotMessageType.RTDE) instanceof RTDEMessageConsumer);

		// Publishing an int change and reading it back from the injector's IOService singleton
		// shows that the singleton is registered as a listener.
		EventNotificationService.notifyListeners(GeneralPurposeRegisterListener.Int.class, listener -> listener.intRegisterChanged(2, 42));
		assertEquals(42, injector.getInstance(IOService.class).getIntRegister(2));
	}

	@Test
	public void rtdeRobotMessagesGoToTheLog() {
		List<String> logged = new ArrayList<>();
		// The handler goes on the java.util.logging logger named after Log. It is never removed,
		// so it keeps collecting for any later test.
		Logger.getLogger(Log.class.getName()).addHandler(new Handler() {
			@Override public void publish(LogRecord record) { logged.add(record.getMessage()); }

			@Override public void flush() { }

			@Override public void close() { }
		});
		robotMessageConsumers().get(RobotMessageType.RTDE).consume("RTDE input register in use");
		// RTDEMessageConsumer adds the prefix "RTDE: ", so the check uses contains rather than
		// equality; the logged list serves as the failure message.
		assertTrue(logged.toString(), logged.stream().anyMatch(message -> message.contains("RTDE input register in use")));
	}

	@Test
	public void theCellRendererDrawsAPinAsABullet() {
		ElementCellRenderer renderer = single(injector.getInstance(Key.get(new TypeLiteral<Set<ElementCellRenderer>>() { })));
		// The pin carries output action PROGRAM_RUNNING, whose short name the label is expected to
		// show.
		HostPin pin = new HostPin(3, false, null, null, DefaultInputPinAction.INPUT_PIN_ACTION_NONE, OutputPinAction.PROGRAM_RUNNING);

		assertTrue(renderer.canRender(pin));
		assertFalse(renderer.canRender("not a pin"));
		// The renderer returns a container whose first child is the JLabel holding the text and
		// the icon.
		JLabel label = (JLabel) ((Container) renderer.getCellRendererComponent(pin, true)).getComponent(0);
		assertEquals("<html><font color=\"black\">Prog-Running</font></html>", label.getText());
		assertEquals("ImageIcon 'rbs.gif'", label.getIcon().toString());
	}

	private static Map<RobotMessageType, RobotMessageConsumer> robotMessageConsumers() {
		return injector.getInstance(Key.get(new TypeLiteral<Map<RobotMessageType, RobotMessageConsumer>>() { }));
	}

	/**
	 * Fails unless the set has exactly one element, then returns that element.
	 */
	private static <T> T single(Set<T> extensions) {
		assertEquals(1, extensions.size());
		return extensions.iterator().next();
	}
}
