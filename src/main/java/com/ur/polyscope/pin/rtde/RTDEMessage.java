package com.ur.polyscope.pin.rtde;

import java.nio.ByteBuffer;

/**
 * An RTDE message: uint16 size (the 3-byte header included), uint8 type, then the payload,
 * big-endian.
 */
public abstract class RTDEMessage {

  private static final int HEADER_SIZE = 3;

  private final RTDEMessageType messageType;

  protected RTDEMessage(RTDEMessageType messageType) {
    this.messageType = messageType;
  }

  public RTDEMessageType getMessageType() {
    return messageType;
  }

  /**
   * @return the payload sent after the header; none unless a message has one
   */
  protected byte[] getPayload() {
    return new byte[0];
  }

  public byte[] buildMessage() {
    byte[] payload = getPayload();
    return ByteBuffer.allocate(HEADER_SIZE + payload.length)
        .putShort((short) (HEADER_SIZE + payload.length))
        .put((byte) messageType.getId())
        .put(payload)
        .array();
  }
}
