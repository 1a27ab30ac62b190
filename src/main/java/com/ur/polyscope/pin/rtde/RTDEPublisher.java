package com.ur.polyscope.pin.rtde;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.inject.Inject;

public class RTDEPublisher implements RTDEAsyncListener{

  private final List<RTDESubscriber> subscribers = new ArrayList<RTDESubscriber>();
  private final RTDEClient rtdeClient;

  /**
   * Default constructor instantiating local RTDEClient with a single RTDEAsyncListener
   * @param ioSettings settings to be used, not null
   */
  @Inject
  public RTDEPublisher(IOSettings ioSettings) {
    // The client connects on controller socket events and calls back into handleMessage.
    rtdeClient = new RTDEClient(ioSettings, this);
  }

  /**
   * Method for generating setup messages. These are in turn directly forwarded to created RTDE client
   * for sending to controller.
   * @return setup messages for active subscribers
   */
  private Vector<String> generateSetupMessages() {
    Vector<String> setupMessages = new Vector<String>();
    for (RTDESubscriber subscriber : subscribers) {
      setupMessages.add(subscriber.getRTDESetupMessage());
    }
    return setupMessages;
  }

  /**
   * The payload is split in subscriber list order, which must match the order of the setup
   * messages. With sizes 8 and 1, the first subscriber gets bytes 0-7 and the second gets byte 8.
   */
  @Override
  public void handleMessage(byte[] bytes) {
    byte[] message;
    int offset = 0;
    int messageSize;
    for (RTDESubscriber subscriber : subscribers) {
      messageSize = subscriber.getMessageSize();
      message = Arrays.copyOfRange(bytes, offset, offset + messageSize);
      offset += messageSize;
      subscriber.handleMessage(message);
    }
  }

  /**
   * Adds a set of active subscribers and generates RTDE messages to controller based on these.
   * @param subscribers active subscribers
   */
  public void addSubscribers(Set<RTDESubscriber> subscribers) {
    // Every call reconfigures the controller with the full subscriber list, not just the new ones.
    this.subscribers.addAll(subscribers);
    rtdeClient.configure(generateSetupMessages());
  }
}
