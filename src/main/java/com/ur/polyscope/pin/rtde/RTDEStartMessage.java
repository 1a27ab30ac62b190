package com.ur.polyscope.pin.rtde;

/**
 * Starts the data packages of the set up outputs.
 */
public class RTDEStartMessage extends RTDEMessage {

  public RTDEStartMessage() {
    super(RTDEMessageType.RTDE_CONTROL_PACKAGE_START);
  }
}
