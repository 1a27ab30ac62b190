package com.ur.polyscope.pin.rtde;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * Asks for the named output variables at a frequency (protocol 2). The reply holds the recipe id
 * and the type of each variable, comma-joined.
 */
public class RTDESetupOutputMessage extends RTDESetupMessage {

  private static final String NOT_FOUND = "NOT_FOUND";

  private final Vector<String> names;
  private final double frequency;

  public RTDESetupOutputMessage(Vector<String> names, double frequency) {
    super(RTDEMessageType.RTDE_CONTROL_PACKAGE_SETUP_OUTPUTS);
    this.names = names;
    this.frequency = frequency;
  }

  /**
   * For parsing a reply.
   */
  public RTDESetupOutputMessage() {
    this(new Vector<>(), 0);
  }

  @Override
  protected byte[] getPayload() {
    byte[] joinedNames = String.join(",", names).getBytes(StandardCharsets.US_ASCII);
    return ByteBuffer.allocate(Double.BYTES + joinedNames.length).putDouble(frequency).put(joinedNames).array();
  }

  /**
   * @return false when the controller does not know one of the variables
   */
  public boolean parseReply(byte[] reply) {
    String types = new String(reply, 1, reply.length - 1, StandardCharsets.US_ASCII);
    return !Arrays.asList(types.split(",")).contains(NOT_FOUND);
  }
}
