package com.ur.polyscope.pin.actions;

/**
 * Runs the program actions of the input pins. The host implements it and its injector hands it in.
 */
public interface ProgramActionInvocation
{
	void slowlyMoveToStartAndPlayOrResume();

	void stopProgram();

	void pauseProgram();
}
