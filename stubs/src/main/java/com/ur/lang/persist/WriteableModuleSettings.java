// Stand-in for the host program's module settings: a properties file in the working directory.
package com.ur.lang.persist;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.Properties;

public class WriteableModuleSettings {

	private final Properties properties = new Properties();

	/**
	 * Reads the named file of the working directory; the settings are empty when it is absent.
	 */
	public WriteableModuleSettings(String fileName) {
		try (Reader reader = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (NoSuchFileException absent) {
			// No settings file: every setting takes its default.
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + fileName, e);
		}
	}

	public Properties properties() {
		return properties;
	}
}
