package com.ur.polyscope.pin.rtde;

/**
 * Gets the data of each RTDE data package, without its recipe id.
 */
public interface RTDEAsyncListener {

  void handleMessage(byte[] bytes);
}
