package com.ur.polyscope.pin.rtde;

import com.ur.lang.persist.WriteableModuleSettings;

/**
 * IOSettings defines the different settings used by the I/O Module.
 *
 */
public class IOSettings {

  private static final String CONTROLLER_SOCKET_IP = "controller.socket.ip";

  WriteableModuleSettings settings = new WriteableModuleSettings("io.properties");

  /**
   * @return the IP address for the socket connection to the controller.
   */
  public String getControllerSocketIp() {
    // Falls back to the loopback address when io.properties lacks the key.
    return settings.properties().getProperty(CONTROLLER_SOCKET_IP, "127.0.0.1");
  }
}
