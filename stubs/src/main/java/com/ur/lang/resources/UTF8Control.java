// Stand-in for the host program's resource library: reads .properties bundles as UTF-8.
package com.ur.lang.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Reads java.properties bundles as UTF-8; other formats take the default path, and a missing
 * resource gives null.
 */
public class UTF8Control extends ResourceBundle.Control {

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IllegalAccessException, InstantiationException, IOException {
		if (!format.equals("java.properties")) {
			return super.newBundle(baseName, locale, format, loader, reload);
		}
		InputStream stream = loader.getResourceAsStream(toResourceName(toBundleName(baseName, locale), "properties"));
		if (stream == null) {
			return null;
		}
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			return new PropertyResourceBundle(reader);
		}
	}
}
