/*
 * Describes how an output pin follows the program state: each constant carries three flags and a
 * run-state choice number, and supplies a short label and a localized long label. byValues maps a
 * flag triple back to a constant, getPoweredPinAction maps pin index 0 or 1 to its powered
 * constant, and the long-label helpers choose min/max, zero/one or low/high wording from the
 * IOServiceType.
 */
package com.ur.polyscope.pin.actions;

import com.ur.polyscope.pin.internal.TextResource;
import com.ur.polyscope.viewfacade.pin.IOServiceType;

public enum OutputPinAction {
    /**
     * Arguments are, in order, isProgramStateMode, isProgramStatePreservedAtProgramStop,
     * programStopValue and the run-state choice; NONE, both powered pins and CONTINUOUS_PULSE all
     * share choice 0.
     */
    NONE(false, true, false, 0),
    LOW_WHEN_PROGRAM_STOPPED(false, false, true, 1),
    HIGH_WHEN_PROGRAM_STOPPED(false, false, false, 2),
    PROGRAM_RUNNING(true, true, false, 3),
    POWERED_PIN_0(true, true, true, 0),
    POWERED_PIN_1(true, true, true, 0),
    CONTINUOUS_PULSE(false, true, true, 0),
    LOW_WHEN_PROGRAM_ABORTED(false, false, true, 4),
    LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT(true, true, false, 5);
    /**
     * Set only by the constructor; nothing in this enum changes them afterwards.
     */
    private boolean isProgramStateMode;
    private boolean isProgramStatePreservedAtProgramStop;
    private boolean programStopValue;
    /**
     * Returned by getRunstateChoice; runs from 0 to 5 across the constants, with 0 shared by
     * several.
     */
    private int runstateChoice;

    /**
     * Finds the first action whose {@link OutputPinAction#isProgramStateMode},
     * {@link OutputPinAction#isProgramStatePreservedAtProgramStop} and
     * {@link OutputPinAction#programStopValue} fields match the given values, skipping the aborted and
     * powered pin actions. Returns {@link OutputPinAction#NONE} if no action matches.
     */
    @Deprecated
    public static OutputPinAction byValues(boolean isProgramStateMode, boolean isProgramStatePreservedAtProgramStop, boolean programStopValue) {
        // values() is in declaration order, so the first match wins; for example (false, true,
        // false) returns NONE and (false, true, true) returns CONTINUOUS_PULSE.
        for (OutputPinAction pinAction : values()) {
            // Two excluded constants share triples with earlier ones (LOW_WHEN_PROGRAM_ABORTED
            // with LOW_WHEN_PROGRAM_STOPPED, LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT with
            // PROGRAM_RUNNING), so (false, false, true) gives LOW_WHEN_PROGRAM_STOPPED and (true,
            // true, false) gives PROGRAM_RUNNING.
            if (pinAction != LOW_WHEN_PROGRAM_ABORTED && pinAction != LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT && pinAction != POWERED_PIN_0 && pinAction != POWERED_PIN_1 && pinAction.isProgramStateMode == isProgramStateMode && pinAction.isProgramStatePreservedAtProgramStop == isProgramStatePreservedAtProgramStop && pinAction.programStopValue == programStopValue) {
                return pinAction;
            }
        }

        // Reached for triples held only by excluded constants, such as (true, true, true) of the
        // powered pins, or by none, such as (true, false, false).
        return NONE;
    }

    /**
     * Any index other than 0 or 1, negatives included, falls through to NONE.
     */
    public static OutputPinAction getPoweredPinAction(int pin) {
        if (pin == 0) {
            return POWERED_PIN_0;
        } else if (pin == 1) {
            return POWERED_PIN_1;
        } else {
            return NONE;
        }
    }

    OutputPinAction(boolean isProgramStateMode, boolean isProgramStatePreservedAtProgramStop, boolean programStopValue, int choice) {
        this.isProgramStateMode = isProgramStateMode;
        this.isProgramStatePreservedAtProgramStop = isProgramStatePreservedAtProgramStop;
        this.programStopValue = programStopValue;
        this.runstateChoice = choice;
    }

    public int getRunstateChoice() {
        return this.runstateChoice;
    }

    @Deprecated
    public boolean isProgramStatePreservedAtProgramStop() {
        return this.isProgramStatePreservedAtProgramStop;
    }

    @Deprecated
    public boolean hasProgramStopValue() {
        return this.programStopValue;
    }

    /**
     * NONE has no case and keeps the empty default; the last case needs no break because the
     * switch ends there.
     */
    public String getShortFunctionName() {
        String name = "";
        switch(this) {
            case LOW_WHEN_PROGRAM_STOPPED:
                name = "Prog-Stop-LO";
                break;
            case HIGH_WHEN_PROGRAM_STOPPED:
                name = "Prog-Stop-HI";
                break;
            case PROGRAM_RUNNING:
                name = "Prog-Running";
                break;
            case POWERED_PIN_0:
                name = "Power";
                break;
            case POWERED_PIN_1:
                name = "GND";
                break;
            case CONTINUOUS_PULSE:
                name = "Cont-Pulse";
                break;
            case LOW_WHEN_PROGRAM_ABORTED:
                name = "Prog-abort-LO";
                break;
            case LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT:
                name = "Prog-abort";
        }

        return name;
    }

    /**
     * NONE gets its own text, while both powered pin constants have no case and return an empty
     * string; the program-state constants are worded by ioType through the helpers below.
     */
    public String getLongFunctionName(TextResource res, IOServiceType ioType) {
        String name = "";
        switch(this) {
            case NONE:
                name = res.IONone();
                break;
            case LOW_WHEN_PROGRAM_STOPPED:
                name = this.getNameForLowWhenStopped(res, ioType);
                break;
            case HIGH_WHEN_PROGRAM_STOPPED:
                name = this.getNameForHighWhenStopped(res, ioType);
                break;
            case PROGRAM_RUNNING:
                name = this.getNameForProgRunning(res, ioType);
                break;
            case CONTINUOUS_PULSE:
                name = res.ContinuousPulse();
                break;
            case LOW_WHEN_PROGRAM_ABORTED:
                name = this.getNameForLowWhenAborted(res, ioType);
                break;
            case LOW_WHEN_PROGRAM_ABORTED_HIGH_WHEN_NOT:
                name = this.getNameForLowWhenAbortedElseHigh(res, ioType);
        }

        return name;
    }

    /**
     * Every helper below uses the same test: ANALOG selects min/max wording, FLOAT or INTEGER
     * zero/one wording, DIGITAL or BOOLEAN low/high wording, and any other type, null included, an
     * empty string.
     */
    private String getNameForLowWhenStopped(TextResource res, IOServiceType ioType) {
        boolean minMax = ioType == IOServiceType.ANALOG;
        boolean zeroOne = ioType == IOServiceType.FLOAT || ioType == IOServiceType.INTEGER;
        boolean lowHigh = ioType == IOServiceType.DIGITAL || ioType == IOServiceType.BOOLEAN;
        if (minMax) {
            return res.IOMinWhenProgramNotRunning();
        } else {
            // The three flags are mutually exclusive, so checking zeroOne before lowHigh never
            // hides a match.
            return zeroOne ? res.IOZeroWhenProgramNotRunning() : (lowHigh ? res.IOLowWhenProgramNotRunning() : "");
        }
    }

    /**
     * Same type test as the low case, with the max, one and high texts.
     */
    private String getNameForHighWhenStopped(TextResource res, IOServiceType ioType) {
        boolean minMax = ioType == IOServiceType.ANALOG;
        boolean zeroOne = ioType == IOServiceType.FLOAT || ioType == IOServiceType.INTEGER;
        boolean lowHigh = ioType == IOServiceType.DIGITAL || ioType == IOServiceType.BOOLEAN;
        if (minMax) {
            return res.IOMaxWhenProgramNotRunning();
        } else {
            return zeroOne ? res.IOOneWhenProgramNotRunning() : (lowHigh ? res.IOHighWhenProgramNotRunning() : "");
        }
    }

    /**
     * ANALOG gets its own running text, FLOAT or INTEGER a zero/one variant, DIGITAL or BOOLEAN
     * the plain running text.
     */
    private String getNameForProgRunning(TextResource res, IOServiceType ioType) {
        boolean minMax = ioType == IOServiceType.ANALOG;
        boolean zeroOne = ioType == IOServiceType.FLOAT || ioType == IOServiceType.INTEGER;
        boolean lowHigh = ioType == IOServiceType.DIGITAL || ioType == IOServiceType.BOOLEAN;
        if (minMax) {
            return res.IOProgramRunningAnalog();
        } else {
            return zeroOne ? res.IOProgramRunningZeroOne() : (lowHigh ? res.IOProgramRunning() : "");
        }
    }

    /**
     * Same type test, with the min, zero and low texts used when the program is aborted.
     */
    private String getNameForLowWhenAborted(TextResource res, IOServiceType ioType) {
        boolean minMax = ioType == IOServiceType.ANALOG;
        boolean zeroOne = ioType == IOServiceType.FLOAT || ioType == IOServiceType.INTEGER;
        boolean lowHigh = ioType == IOServiceType.DIGITAL || ioType == IOServiceType.BOOLEAN;
        if (minMax) {
            return res.IOMinWHenAborted();
        } else {
            return zeroOne ? res.IOZeroWhenAborted() : (lowHigh ? res.IOLowWhenAborted() : "");
        }
    }

    /**
     * Same type test, each text naming both the aborted value and the opposite value used
     * otherwise.
     */
    private String getNameForLowWhenAbortedElseHigh(TextResource res, IOServiceType ioType) {
        boolean minMax = ioType == IOServiceType.ANALOG;
        boolean zeroOne = ioType == IOServiceType.FLOAT || ioType == IOServiceType.INTEGER;
        boolean lowHigh = ioType == IOServiceType.DIGITAL || ioType == IOServiceType.BOOLEAN;
        if (minMax) {
            return res.IOMinWHenAbortedMaxWhenNot();
        } else {
            return zeroOne ? res.IOZeroWhenAbortedOneWhenNot() : (lowHigh ? res.IOLowWhenAbortedHighWhenNot() : "");
        }
    }
}
