// Stand-in for the host program's controller interface.
package com.ur.polyscope.controllerinterface;

public interface ControllerSocketListener {

	void socketEvent(boolean connected);
}
