/*
 * Records each program action as "start", "stop" or "pause" in call order, so a test can check
 * which actions ran.
 */
package com.ur.polyscope.pin;

import com.ur.polyscope.pin.actions.ProgramActionInvocation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's program actions, recorded by name.
 */
public class RecordingProgramActionInvocation implements ProgramActionInvocation {

	/**
	 * Copy-on-write, so it can be added to and read from different threads without locking.
	 */
	public final List<String> calls = new CopyOnWriteArrayList<>();

	@Override public void slowlyMoveToStartAndPlayOrResume() { calls.add("start"); }

	@Override public void stopProgram() { calls.add("stop"); }

	@Override public void pauseProgram() { calls.add("pause"); }
}
