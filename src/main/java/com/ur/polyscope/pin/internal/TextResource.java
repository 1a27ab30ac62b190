/*
 * Declares typed accessors for the IO texts. Each accessor is tied by its @Key annotation to the
 * bundle key with the same spelling. The interface also offers untyped lookup by key, a presence
 * check and key enumeration.
 */
package com.ur.polyscope.pin.internal;

import com.ur.lang.resources.Key;

public interface TextResource {

    @Key("IONone")
    String IONone();

    @Key("IOMaxWhenProgramNotRunning")
    String IOMaxWhenProgramNotRunning();

    @Key("IOMinWhenProgramNotRunning")
    String IOMinWhenProgramNotRunning();

    @Key("IOHighWhenProgramNotRunning")
    String IOHighWhenProgramNotRunning();

    @Key("IOLowWhenProgramNotRunning")
    String IOLowWhenProgramNotRunning();

    @Key("IOOneWhenProgramNotRunning")
    String IOOneWhenProgramNotRunning();

    @Key("IOZeroWhenProgramNotRunning")
    String IOZeroWhenProgramNotRunning();

    @Key("IOProgramRunning")
    String IOProgramRunning();

    @Key("IOProgramRunningAnalog")
    String IOProgramRunningAnalog();

    @Key("IOProgramRunningZeroOne")
    String IOProgramRunningZeroOne();

    @Key("ContinuousPulse")
    String ContinuousPulse();

    @Key("IOLowWhenAborted")
    String IOLowWhenAborted();

    @Key("IOZeroWhenAborted")
    String IOZeroWhenAborted();

    /**
     * The key keeps the capital H of "WHen", so bundle entries must match that spelling exactly;
     * the same holds for IOMinWHenAbortedMaxWhenNot.
     */
    @Key("IOMinWHenAborted")
    String IOMinWHenAborted();
    
    @Key("IOLowWhenAbortedHighWhenNot")
    String IOLowWhenAbortedHighWhenNot();

    @Key("IOZeroWhenAbortedOneWhenNot")
    String IOZeroWhenAbortedOneWhenNot();

    @Key("IOMinWHenAbortedMaxWhenNot")
    String IOMinWHenAbortedMaxWhenNot();
    
    @Key("IOActionNone")
    String IOActionNone();
    
    @Key("IOActionStart")
    String IOActionStart();
    
    @Key("IOActionStop")
    String IOActionStop();
    
    @Key("IOActionPause")
    String IOActionPause();
    
    @Key("IOActionFreedrive")
    String IOActionFreedrive();



    /**
     * Behaviour:<br>
     * <br>
     * {@code get("STRING_KEY") -> TEXT_VALUE }<br>
     * {@code get("UNKNOWN_KEY") -> !UNKNOWN_KEY! }
     */
    String get(String s);

    /**
     * Lets callers check for a key first instead of receiving the "!key!" text that get returns
     * for an unknown key.
     */
    boolean contains(String key);

    /**
     * Gives all keys the lookup can resolve, for callers that iterate rather than ask by name.
     */
    Iterable<String> getKeys();
}
