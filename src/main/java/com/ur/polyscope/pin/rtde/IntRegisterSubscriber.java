package com.ur.polyscope.pin.rtde;

import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.util.event.EventNotificationService;

import java.nio.ByteBuffer;

/**
 * One int register from its INT32 output; a value that differs from the last one seen (0 at start)
 * is announced.
 */
public class IntRegisterSubscriber implements RTDESubscriber {

  private final int register;
  private int lastValue = 0;

  public IntRegisterSubscriber(int register) {
    this.register = register;
  }

  @Override
  public String getRTDESetupMessage() {
    return "output_int_register_" + register;
  }

  @Override
  public int getMessageSize() {
    return 4;
  }

  @Override
  public void handleMessage(byte[] message) {
    int value = ByteBuffer.wrap(message).getInt();
    if (value != lastValue) {
      lastValue = value;
      EventNotificationService.notifyListeners(GeneralPurposeRegisterListener.Int.class,
          listener -> listener.intRegisterChanged(register, value));
    }
  }
}
