/*
 * Gives each input pin action a localized display name taken from a TextResource and a fixed short
 * function label, where NONE's short label is empty.
 */
package com.ur.polyscope.pin.actions;

import com.ur.polyscope.pin.internal.TextResource;

public enum InputPinAction
{
	NONE, 
	START, 
	STOP, 
	PAUSE, 
	FREEDRIVE;

	public String getLocalizedName( TextResource textResource )
	{
		switch ( this )
		{
			case NONE:
				return textResource.IOActionNone();
			case START:
				return textResource.IOActionStart();
			case STOP:
				return textResource.IOActionStop();
			case PAUSE:
				return textResource.IOActionPause();
			case FREEDRIVE:
				return textResource.IOActionFreedrive();
			default:
				return "";
		}
	}

	public String getShortFunctionName()
	{
		switch ( this )
		{
			case NONE:
				return "";

			case START:
				return "Start-Prog";

			case STOP:
				return "Stop-Prog";

			case PAUSE:
				return "Pause-Prog";

			case FREEDRIVE:
				return "Freedrive";

		}
		// Reached only by a constant with no case above; it gets the same empty label as NONE.
		return "";
	}
}
