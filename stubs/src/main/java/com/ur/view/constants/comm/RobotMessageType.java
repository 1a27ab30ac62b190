// Stand-in for the host program's robot message types.
package com.ur.view.constants.comm;

public enum RobotMessageType {
	RTDE
}
