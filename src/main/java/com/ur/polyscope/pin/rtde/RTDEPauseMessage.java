package com.ur.polyscope.pin.rtde;

/**
 * Pauses the data packages.
 */
public class RTDEPauseMessage extends RTDEMessage {

  public RTDEPauseMessage() {
    super(RTDEMessageType.RTDE_CONTROL_PACKAGE_PAUSE);
  }
}
