/*
 * Subscribes to every general purpose register at construction and mirrors the values that the
 * subscribers announce. The constructor hands the publisher two boolean subscribers for registers
 * 0 to 63, then 24 int and 24 float subscribers. The change callbacks write into fixed arrays and
 * the getters read them, all under the instance lock. Each array starts at false or 0, the same
 * start the subscribers compare against, so a register that never changes still reads correctly.
 */
package com.ur.polyscope.pin.service;

import com.ur.polyscope.pin.GeneralPurposeRegisterListener;
import com.ur.polyscope.pin.rtde.BooleanRegisterSubscriber;
import com.ur.polyscope.pin.rtde.FloatRegisterSubscriber;
import com.ur.polyscope.pin.rtde.IntRegisterSubscriber;
import com.ur.polyscope.pin.rtde.RTDEPublisher;
import com.ur.polyscope.pin.rtde.RTDESubscriber;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Subscribes to the general purpose registers over RTDE and keeps the latest value of each for the
 * host's views. Also holds the analog input range of the installation.
 */
@Singleton
public class IOService implements GeneralPurposeRegisterListener.Boolean, GeneralPurposeRegisterListener.Int,
		GeneralPurposeRegisterListener.Float {

	/**
	 * Must stay a multiple of BooleanRegisterSubscriber.REGISTERS. The loop steps by 32, so 64
	 * gives subscribers starting at 0 and 32; a value such as 40 would leave the second subscriber
	 * announcing registers past the end of the array.
	 */
	private static final int BOOLEAN_REGISTERS = 64;
	private static final int INT_REGISTERS = 24;
	private static final int FLOAT_REGISTERS = 24;

	private final boolean[] booleanRegisters = new boolean[BOOLEAN_REGISTERS];
	private final int[] intRegisters = new int[INT_REGISTERS];
	private final float[] floatRegisters = new float[FLOAT_REGISTERS];
	/**
	 * Volatile because it is set and read without the lock; it is null until setAnalogInputRange
	 * is called.
	 */
	private volatile int[] analogInputRange;

	@Inject
	public IOService(RTDEPublisher rtdePublisher) {
		// LinkedHashSet keeps insertion order, so the publisher receives the boolean, then the
		// int, then the float subscribers.
		Set<RTDESubscriber> subscribers = new LinkedHashSet<>();
		for (int first = 0; first < BOOLEAN_REGISTERS; first += BooleanRegisterSubscriber.REGISTERS) {
			subscribers.add(new BooleanRegisterSubscriber(first));
		}
		for (int register = 0; register < INT_REGISTERS; register++) {
			subscribers.add(new IntRegisterSubscriber(register));
		}
		for (int register = 0; register < FLOAT_REGISTERS; register++) {
			subscribers.add(new FloatRegisterSubscriber(register));
		}
		rtdePublisher.addSubscribers(subscribers);
	}

	@Override
	public synchronized void booleanRegisterChanged(int register, boolean value) {
		// The index comes from the subscriber; a register outside 0 to 63 would throw
		// ArrayIndexOutOfBoundsException.
		booleanRegisters[register] = value;
	}

	@Override
	public synchronized void intRegisterChanged(int register, int value) {
		intRegisters[register] = value;
	}

	@Override
	public synchronized void floatRegisterChanged(int register, float value) {
		floatRegisters[register] = value;
	}

	public synchronized boolean getBooleanRegister(int register) {
		return booleanRegisters[register];
	}

	public synchronized int getIntRegister(int register) {
		return intRegisters[register];
	}

	public synchronized float getFloatRegister(int register) {
		return floatRegisters[register];
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through
	 * getAnalogInputRange.
	 */
	public void setAnalogInputRange(int[] analogInputRange) {
		this.analogInputRange = analogInputRange;
	}

	/**
	 * @return the range of each analog input port, null until set
	 */
	public int[] getAnalogInputRange() {
		return analogInputRange;
	}
}
