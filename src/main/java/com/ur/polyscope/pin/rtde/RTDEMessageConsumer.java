package com.ur.polyscope.pin.rtde;

import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.util.logging.Log;

/**
 * Writes each RTDE robot message the host hands on to the log.
 */
public class RTDEMessageConsumer implements RobotMessageConsumer {

  @Override
  public void consume(String message) {
    Log.error("RTDE: " + message);
  }
}
