package com.ur.polyscope.pin.rtde;

import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.util.event.EventNotificationService;

import java.nio.ByteBuffer;

/**
 * 32 boolean registers from one UINT32 of output bits: bit n is register firstRegister + n. Each
 * register whose value differs from the last one seen (false at start) is announced.
 */
public class BooleanRegisterSubscriber implements RTDESubscriber {

  public static final int REGISTERS = 32;

  private final int firstRegister;
  private int lastBits = 0;

  public BooleanRegisterSubscriber(int firstRegister) {
    this.firstRegister = firstRegister;
  }

  @Override
  public String getRTDESetupMessage() {
    return "output_bit_registers" + firstRegister + "_to_" + (firstRegister + REGISTERS - 1);
  }

  @Override
  public int getMessageSize() {
    return 4;
  }

  @Override
  public void handleMessage(byte[] message) {
    int bits = ByteBuffer.wrap(message).getInt();
    int changed = bits ^ lastBits;
    lastBits = bits;
    for (int bit = 0; bit < REGISTERS; bit++) {
      if ((changed >>> bit & 1) != 0) {
        int register = firstRegister + bit;
        boolean value = (bits >>> bit & 1) != 0;
        EventNotificationService.notifyListeners(GeneralPurposeRegisterListener.Boolean.class,
            listener -> listener.booleanRegisterChanged(register, value));
      }
    }
  }
}
