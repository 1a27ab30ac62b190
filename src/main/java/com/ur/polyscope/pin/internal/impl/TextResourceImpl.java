/*
 * Looks up IO texts from the "i18n/text" resource bundle in the requested locale, reading the
 * files as UTF-8 through UTF8Control. Construction loads two bundles, one for the given locale and
 * one for the root locale. The getters read only the locale bundle. The root bundle is kept for
 * getDefaultLocale, which wraps it in a new instance whose getters return root-locale text. Each
 * typed getter and get turn a failed lookup into the key between exclamation marks instead of
 * throwing.
 */
package com.ur.polyscope.pin.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.pin.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    /**
     * The bundle base name, relative to the resources root.
     */
    private final String fileName = "i18n/text";

    /**
     * This is the locale bundle; through its parent chain, keys missing from a specific locale
     * resolve from more general bundles.
     */
    private ResourceBundle resource;

    /**
     * Read only by getDefaultLocale.
     */
    private ResourceBundle defaultResource;

    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        // The locale is resolved once here, and the bundles loaded for it are kept for the life of
        // this instance.
        this(localeProvider.getLocale());
    }

    public TextResourceImpl(Locale locale) {

    	// getBundle throws MissingResourceException when no bundle exists for the base name, so
    	// construction fails instead of falling back to "!key!" texts.
    	defaultResource = ResourceBundle.getBundle(fileName,  Locale.ROOT, new UTF8Control());
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Both fields share one bundle, so an instance built here returns the same texts from its own
     * getters and from its getDefaultLocale.
     */
    private TextResourceImpl(ResourceBundle bundle) {
        defaultResource = bundle;
        resource = bundle;
    }

    @Override
    public String IONone() {
        try {
            // getString throws MissingResourceException when neither the bundle nor its parents
            // hold the key, and ClassCastException for a non-string value. The catch turns any
            // such failure into "!IONone!". Every typed getter below follows this pattern with its
            // own key.
            return resource.getString("IONone");
        } catch (Exception e) {
            return "!IONone!";
        }
	}

	@Override
    public String IOMaxWhenProgramNotRunning() {
        try {
            return resource.getString("IOMaxWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOMaxWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOMinWhenProgramNotRunning() {
        try {
            return resource.getString("IOMinWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOMinWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOHighWhenProgramNotRunning() {
        try {
            return resource.getString("IOHighWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOHighWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOLowWhenProgramNotRunning() {
        try {
            return resource.getString("IOLowWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOLowWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOOneWhenProgramNotRunning() {
        try {
            return resource.getString("IOOneWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOOneWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOZeroWhenProgramNotRunning() {
        try {
            return resource.getString("IOZeroWhenProgramNotRunning");
        } catch (Exception e) {
            return "!IOZeroWhenProgramNotRunning!";
        }
	}

	@Override
    public String IOProgramRunning() {
        try {
            return resource.getString("IOProgramRunning");
        } catch (Exception e) {
            return "!IOProgramRunning!";
        }
	}

	@Override
    public String IOProgramRunningAnalog() {
        try {
            return resource.getString("IOProgramRunningAnalog");
        } catch (Exception e) {
            return "!IOProgramRunningAnalog!";
        }
	}

	@Override
    public String IOProgramRunningZeroOne() {
        try {
            return resource.getString("IOProgramRunningZeroOne");
        } catch (Exception e) {
            return "!IOProgramRunningZeroOne!";
        }
	}

	@Override
    public String ContinuousPulse() {
        try {
            return resource.getString("ContinuousPulse");
        } catch (Exception e) {
            return "!ContinuousPulse!";
        }
	}

	@Override
    public String IOLowWhenAborted() {
        try {
            return resource.getString("IOLowWhenAborted");
        } catch (Exception e) {
            return "!IOLowWhenAborted!";
        }
	}

	@Override
    public String IOZeroWhenAborted() {
        try {
            return resource.getString("IOZeroWhenAborted");
        } catch (Exception e) {
            return "!IOZeroWhenAborted!";
        }
	}

	@Override
    public String IOMinWHenAborted() {
        try {
            // The key and the fallback text both keep the method name's capital H.
            return resource.getString("IOMinWHenAborted");
        } catch (Exception e) {
            return "!IOMinWHenAborted!";
        }
	}

    @Override
    public String IOLowWhenAbortedHighWhenNot() {
        try {
            return resource.getString("IOLowWhenAbortedHighWhenNot");
        } catch (Exception e) {
            return "!IOLowWhenAbortedHighWhenNot!";
        }
    }

    @Override
    public String IOZeroWhenAbortedOneWhenNot() {
        try {
            return resource.getString("IOZeroWhenAbortedOneWhenNot");
        } catch (Exception e) {
            return "!IOZeroWhenAbortedOneWhenNot!";
        }
	}

    @Override
    public String IOMinWHenAbortedMaxWhenNot() {
        try {
            return resource.getString("IOMinWHenAbortedMaxWhenNot");
        } catch (Exception e) {
            return "!IOMinWHenAbortedMaxWhenNot!";
        }
    }

    @Override
    public String IOActionNone() {
        try {
            return resource.getString("IOActionNone");
        } catch (Exception e) {
            return "!IOActionNone!";
        }
    }

    @Override
    public String IOActionStart() {
        try {
            return resource.getString("IOActionStart");
        } catch (Exception e) {
            return "!IOActionStart!";
        }
    }

    @Override
    public String IOActionStop() {
        try {
            return resource.getString("IOActionStop");
        } catch (Exception e) {
            return "!IOActionStop!";
        }
    }

    @Override
    public String IOActionPause() {
        try {
            return resource.getString("IOActionPause");
        } catch (Exception e) {
            return "!IOActionPause!";
        }
    }

    @Override
    public String IOActionFreedrive() {
        try {
            return resource.getString("IOActionFreedrive");
        } catch (Exception e) {
            return "!IOActionFreedrive!";
        }
    }

    @Override
    @Deprecated
    public String get(String key) {
        try {
            // Example: with no "Foo" entry, get("Foo") returns "!Foo!". A null key makes getString
            // throw NullPointerException, which is caught and yields "!null!".
            return resource.getString(key);
        } catch (Exception e) {
            return "!" + key + "!";
        }
    }

    @Override
    public boolean contains(String key) {
        // Unlike get, this does not catch a null key, so it throws NullPointerException. The check
        // also counts keys inherited from parent bundles.
        return resource.containsKey(key);
    }

    @Override
    public Iterable<String> getKeys() {
        // Wraps the Enumeration so it can be used in a for-each loop; it lists the keys of this
        // bundle and of its parents.
        return new IterableEnumerationWrapper<String>(resource.getKeys());
    }

    public TextResource getDefaultLocale() {
        // The new instance uses the root bundle for both fields, so its getters ignore the locale
        // this instance was built with.
        return new TextResourceImpl(defaultResource);
    }
}
