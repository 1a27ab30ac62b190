// Stand-in for the host program's view facade: the kinds of IO.
package com.ur.polyscope.viewfacade.pin;

public enum IOServiceType {
	DIGITAL, ANALOG, BOOLEAN, INTEGER, FLOAT
}
