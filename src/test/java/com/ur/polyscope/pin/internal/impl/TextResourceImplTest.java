/*
 * Uses reflection to check that every @Key method of TextResource returns real text and that get
 * and contains agree with those methods. It also checks that the annotated keys match the bundle's
 * keys exactly.
 */
package com.ur.polyscope.pin.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ur.lang.resources.Key;
import com.ur.polyscope.pin.internal.TextResource;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class TextResourceImplTest {

	@Test
	public void everyKeyHasItsTextAndAnUnknownKeyIsMarked() throws Exception {
		TextResourceImpl texts = new TextResourceImpl(Locale.GERMANY);
		Set<String> keys = new TreeSet<>();
		for (Method method : TextResource.class.getMethods()) {
			Key key = method.getAnnotation(Key.class);
			if (key != null) {
				String text = (String) method.invoke(texts);
				// A leading "!" marks a missing key, as the "!NoSuchKey!" check below shows.
				assertFalse(key.value(), text.startsWith("!"));
				assertEquals(text, texts.get(key.value()));
				assertTrue(texts.contains(key.value()));
				keys.add(key.value());
			}
		}
		Set<String> bundleKeys = new TreeSet<>();
		texts.getKeys().forEach(bundleKeys::add);
		// Equal sets mean that no method lacks a bundle entry and that the bundle holds no unused
		// key.
		assertEquals(keys, bundleKeys);

		// The resource was made with Locale.GERMANY, yet this check expects the English text.
		assertEquals("Start program", texts.IOActionStart());
		assertEquals("!NoSuchKey!", texts.get("NoSuchKey"));
		assertFalse(texts.contains("NoSuchKey"));
		assertEquals("Continuous pulse", texts.getDefaultLocale().ContinuousPulse());
	}
}
