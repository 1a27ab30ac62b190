package com.ur.polyscope.pin.rtde;

/**
 * A message that sets up the variables of the RTDE stream.
 */
public abstract class RTDESetupMessage extends RTDEMessage {

  protected RTDESetupMessage(RTDEMessageType messageType) {
    super(messageType);
  }
}
