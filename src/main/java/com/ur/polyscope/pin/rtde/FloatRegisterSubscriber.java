package com.ur.polyscope.pin.rtde;

import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.util.event.EventNotificationService;

import java.nio.ByteBuffer;

/**
 * One float register from its DOUBLE output, handed on as a float; a value that differs from the
 * last one seen (0 at start) is announced.
 */
public class FloatRegisterSubscriber implements RTDESubscriber {

  private final int register;
  private float lastValue = 0;

  public FloatRegisterSubscriber(int register) {
    this.register = register;
  }

  @Override
  public String getRTDESetupMessage() {
    return "output_double_register_" + register;
  }

  @Override
  public int getMessageSize() {
    return 8;
  }

  @Override
  public void handleMessage(byte[] message) {
    float value = (float) ByteBuffer.wrap(message).getDouble();
    if (value != lastValue) {
      lastValue = value;
      EventNotificationService.notifyListeners(GeneralPurposeRegisterListener.Float.class,
          listener -> listener.floatRegisterChanged(register, value));
    }
  }
}
