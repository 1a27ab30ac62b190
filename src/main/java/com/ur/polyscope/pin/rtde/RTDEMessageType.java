package com.ur.polyscope.pin.rtde;

public enum RTDEMessageType {
  RTDE_REQUEST_PROTOCOL_VERSION(86),
  RTDE_DATA_PACKAGE(85),
  RTDE_CONTROL_PACKAGE_SETUP_OUTPUTS(79),
  RTDE_CONTROL_PACKAGE_START(83),
  RTDE_CONTROL_PACKAGE_PAUSE(80);

  private final int id;

  RTDEMessageType(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * @return the type with the id, null for any other id (-1 at the end of the stream too)
   */
  public static RTDEMessageType getTypeFromId(int id) {
    for (RTDEMessageType type : values()) {
      if (type.id == id) {
        return type;
      }
    }
    return null;
  }
}
