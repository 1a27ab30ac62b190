// Stand-in for the host program's resource library: the host binds the locale of its texts.
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider {

	Locale getLocale();
}
