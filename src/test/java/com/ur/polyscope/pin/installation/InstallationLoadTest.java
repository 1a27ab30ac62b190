/*
 * Checks that only an installation older than 3.0.0 sets the analog input range. When the
 * connection then comes up, ResetIOsOnConnectionToController sends one set_analog_inputrange line
 * per port. A loopback server on the script port plays the controller and records what reaches it.
 */
package com.ur.polyscope.pin.installation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.pin.RecordingProgramActionInvocation;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.version.Version;
import com.ur.util.event.EventNotificationService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.HostStandIn;

public class InstallationLoadTest {

	@Test(timeout = 20000)
	public void onlyAnInstallationFromBefore3_0SetsTheAnalogRangeSentOnConnection() throws Exception {
		Injector injector = HostStandIn.start(new RecordingProgramActionInvocation());
		IOService ioService = injector.getInstance(IOService.class);

		// 30002 is ControllerSocketSender's SCRIPT_PORT. A backlog of 50 lets the sender's
		// connection wait until accept is called.
		try (ServerSocket controllerScriptPort = new ServerSocket(30002, 50, InetAddress.getLoopbackAddress())) {
			// accept gives up after 500 ms with SocketTimeoutException, which is how the test
			// proves that nothing was sent.
			controllerScriptPort.setSoTimeout(500);

			HostStandIn.loadInstallation(injector, new Version(3, 0, 0));
			assertNull(ioService.getAnalogInputRange());
			connectionEstablished();
			try {
				controllerScriptPort.accept();
				throw new AssertionError("a script was sent with no analog range set");
			} catch (SocketTimeoutException nothingSent) {
				// As expected.
			}

			HostStandIn.loadInstallation(injector, new Version(2, 9, 9));
			// Version 2.9.9 gives range 1 on four ports, so ports 0 to 3 each get a line.
			assertArrayEquals(new int[] { 1, 1, 1, 1 }, ioService.getAnalogInputRange());
			connectionEstablished();
			try (Socket script = controllerScriptPort.accept()) {
				// The sender closes its socket after writing, so lines() ends instead of waiting.
				List<String> lines = new BufferedReader(new InputStreamReader(script.getInputStream(), StandardCharsets.UTF_8))
						.lines().collect(Collectors.toList());
				assertEquals(List.of("set_analog_inputrange(0, 1)", "set_analog_inputrange(1, 1)", "set_analog_inputrange(2, 1)",
						"set_analog_inputrange(3, 1)"), lines);
			}
		}
		// With the controller gone, the failure to send is logged, not thrown.
		connectionEstablished();
	}

	private static void connectionEstablished() {
		EventNotificationService.notifyListeners(ControllerConnectionListener.class, ControllerConnectionListener::connectionEstablished);
	}
}
