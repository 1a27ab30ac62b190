// Stand-in for the host program's base of bundle activators.
package com.ur.polyscope.platform.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The host's own start work is not rebuilt here: this base does nothing on start.
 */
public abstract class AbstractGenerationBundleActivator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) {
	}
}
