package com.ur.polyscope.pin;

/**
 * Listeners of the controller's general purpose registers. Each is told of a register whose value
 * changed, with its new value.
 */
public interface GeneralPurposeRegisterListener {

	interface Boolean {
		void booleanRegisterChanged(int register, boolean value);
	}

	interface Int {
		void intRegisterChanged(int register, int value);
	}

	interface Float {
		void floatRegisterChanged(int register, float value);
	}
}
