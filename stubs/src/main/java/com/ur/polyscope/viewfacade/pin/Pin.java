// Stand-in for the host program's view facade: a pin of the robot's IO.
package com.ur.polyscope.viewfacade.pin;

public interface Pin<T> {

	boolean isUnassigned();

	String getDefinedName();

	int getPin();

	boolean isInput();
}
