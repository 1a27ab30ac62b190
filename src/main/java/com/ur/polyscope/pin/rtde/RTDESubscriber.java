package com.ur.polyscope.pin.rtde;

/**
 * Subscribes to one RTDE output variable and gets its slice of each data package.
 */
public interface RTDESubscriber {

  /**
   * @return the name of the output variable
   */
  String getRTDESetupMessage();

  /**
   * @return the number of bytes of the variable in a data package
   */
  int getMessageSize();

  void handleMessage(byte[] message);
}
