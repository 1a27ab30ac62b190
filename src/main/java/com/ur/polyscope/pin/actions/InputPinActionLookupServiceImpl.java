/*
 * Maps each InputPinAction to a shared PinAction whose trigger drives the running program through
 * a ProgramActionInvocation on press: START moves slowly to start and plays or resumes, STOP stops
 * and PAUSE pauses. The invoker sits in a static field filled by an injected static setter, so
 * every service instance and every trigger shares it. Each trigger checks it for null, so presses
 * before injection do nothing.
 */
package com.ur.polyscope.pin.actions;

import com.ur.polyscope.pin.DefaultInputPinAction;
import com.ur.polyscope.pin.PinAction;
import com.ur.polyscope.pin.Trigger;
import com.ur.util.logging.Log;

import javax.inject.Inject;

public class InputPinActionLookupServiceImpl implements InputPinActionLookupService
{
	/**
	 * Null until setProgramActionInvocation runs; read on every press by the triggers below.
	 */
	private static ProgramActionInvocation programActionInvocation;

	private static final DefaultInputPinAction START_ACTION = new DefaultInputPinAction( InputPinAction.START, new DefaultTrigger()
	{
		@Override public void onPress()
		{
			if ( programActionInvocation != null )
			{
				programActionInvocation.slowlyMoveToStartAndPlayOrResume();
			}
		}
	} );

	private static final DefaultInputPinAction STOP_ACTION = new DefaultInputPinAction( InputPinAction.STOP, new DefaultTrigger()
	{
		@Override public void onPress()
		{
			if ( programActionInvocation != null )
			{
				programActionInvocation.stopProgram();
			}
		}
	} );

	private static final DefaultInputPinAction PAUSE_ACTION = new DefaultInputPinAction( InputPinAction.PAUSE, new DefaultTrigger()
	{
		@Override public void onPress()
		{
			if ( programActionInvocation != null )
			{
				programActionInvocation.pauseProgram();
			}
		}
	} );

	// Freedrive triggers nothing here on press or release
	private static final DefaultInputPinAction FREEDRIVE_ACTION = new DefaultInputPinAction( InputPinAction.FREEDRIVE, new DefaultTrigger() );

	/**
	 * Static so the static trigger fields, built before any instance exists, can reach the
	 * invoker; a later call replaces the earlier one for all triggers.
	 */
	@Inject
	public static void setProgramActionInvocation( ProgramActionInvocation actionInvoker )
	{
		programActionInvocation = actionInvoker;
	}

	@Override
	public PinAction getPinAction( InputPinAction action )
	{
		Log.trace( "ACTION PRESS: " + this );

		switch ( action )
		{
			case NONE:
				return DefaultInputPinAction.INPUT_PIN_ACTION_NONE;
			case START:
				return START_ACTION;
			case STOP:
				return STOP_ACTION;
			case PAUSE:
				return PAUSE_ACTION;
			case FREEDRIVE:
				return FREEDRIVE_ACTION;
			// Reached only by a constant with no case above, and callers then get null.
			default:
				return null;
		}
	}

	/**
	 * Empty base trigger: the subclasses above override onPress only, so release never does
	 * anything for these actions, and FREEDRIVE's press does nothing either.
	 */
	private static class DefaultTrigger implements Trigger
	{
		@Override public void onPress() { }

		@Override public void onRelease() { }
	}
}
