/*
 * Starts the bundle by running the generation-specific base startup first, then registering a
 * ServiceBinderImpl under ServicesBinder with no service properties; stopping does nothing.
 */
package com.ur.polyscope.pin.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractGenerationBundleActivator {

	@Override
	public void start(BundleContext bundleContext) {
		super.start(bundleContext);
		bundleContext.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
	}

	public void stop(BundleContext bundleContext) throws Exception {
	}

}
