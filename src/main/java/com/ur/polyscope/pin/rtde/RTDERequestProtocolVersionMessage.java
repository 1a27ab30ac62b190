/*
 * Asks the controller to use a protocol version: buildMessage puts the version after the 3-byte
 * header as a big-endian uint16, and parseReply reads the answer.
 */
package com.ur.polyscope.pin.rtde;

import java.nio.ByteBuffer;

public class RTDERequestProtocolVersionMessage extends RTDEMessage {

  private final short version;

  public RTDERequestProtocolVersionMessage(short version) {
    super(RTDEMessageType.RTDE_REQUEST_PROTOCOL_VERSION);
    this.version = version;
  }

  @Override
  protected byte[] getPayload() {
    return ByteBuffer.allocate(Short.BYTES).putShort(version).array();
  }

  /**
   * @return true when the controller accepted the version
   */
  public boolean parseReply(byte[] reply) {
    // An empty reply counts as refused instead of failing on reply[0].
    return reply.length > 0 && reply[0] == 1;
  }
}
