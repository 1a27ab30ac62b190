package com.ur.polyscope.pin.rtde;

import java.util.Arrays;

/**
 * A data package: the recipe id, then the values of the set up outputs in their order.
 */
public class RTDEDataMessage extends RTDEMessage {

  private byte[] data;

  public RTDEDataMessage() {
    super(RTDEMessageType.RTDE_DATA_PACKAGE);
  }

  /**
   * @return false when the package holds no data
   */
  public boolean parseReply(byte[] reply) {
    if (reply.length < 2) {
      return false;
    }
    data = Arrays.copyOfRange(reply, 1, reply.length);
    return true;
  }

  public byte[] getData() {
    return data;
  }
}
