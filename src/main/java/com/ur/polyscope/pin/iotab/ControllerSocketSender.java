package com.ur.polyscope.pin.iotab;

import com.ur.polyscope.pin.rtde.IOSettings;
import com.ur.util.logging.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Sends script lines to the controller's script port.
 */
public class ControllerSocketSender {

  private static final int SCRIPT_PORT = 30002;

  private static IOSettings ioSettings;

  private ControllerSocketSender() {
  }

  @Inject
  public static void setIOSettings(IOSettings settings) {
    ioSettings = settings;
  }

  /**
   * Opens a socket to the controller, writes the script and a newline, and closes it. A failure is
   * logged, not thrown.
   */
  public static void send(String script) {
    try (Socket socket = new Socket(ioSettings.getControllerSocketIp(), SCRIPT_PORT);
        OutputStream output = socket.getOutputStream()) {
      output.write((script + "\n").getBytes(StandardCharsets.UTF_8));
      output.flush();
    } catch (IOException e) {
      Log.error("Failed to send script to controller: " + script, e);
    }
  }
}
