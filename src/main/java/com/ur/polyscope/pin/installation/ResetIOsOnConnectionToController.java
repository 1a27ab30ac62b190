package com.ur.polyscope.pin.installation;

import com.ur.polyscope.controllerinterface.ControllerConnectionListener;
import com.ur.polyscope.pin.iotab.ControllerSocketSender;
import com.ur.polyscope.pin.service.IOService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sends the analog input range of the installation to the controller each time the connection to
 * it is established. Nothing is sent while no range is set.
 */
public class ResetIOsOnConnectionToController implements ControllerConnectionListener {

	private final IOService ioService;

	@Inject
	public ResetIOsOnConnectionToController(IOService ioService) {
		this.ioService = ioService;
	}

	@Override
	public void connectionEstablished() {
		int[] analogInputRange = ioService.getAnalogInputRange();
		if (analogInputRange == null) {
			return;
		}
		List<String> script = new ArrayList<>();
		for (int port = 0; port < analogInputRange.length; port++) {
			script.add("set_analog_inputrange(" + port + ", " + analogInputRange[port] + ")");
		}
		ControllerSocketSender.send(String.join("\n", script));
	}
}
