/*
 * Checks that the g3 image folder is used once polyscope.generation is G3.
 */
package com.ur.polyscope.pin.impl;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ButtonImageResourceG3Test {

	@Test
	public void g3ImagesAreTakenWhenTheHostRunsAsG3() {
		// The property is never cleared, so it stays set for later tests in the same JVM.
		System.setProperty("polyscope.generation", "G3");
		assertTrue(ButtonImageResource.asResource(ButtonImageResource.grayLed()).getPath().endsWith("/images/g3/gray_led.png"));
	}
}
