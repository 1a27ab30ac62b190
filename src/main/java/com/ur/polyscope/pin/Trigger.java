package com.ur.polyscope.pin;

/**
 * What an input action does when its input goes high (press) and low (release).
 */
public interface Trigger {

	void onPress();

	void onRelease();
}
