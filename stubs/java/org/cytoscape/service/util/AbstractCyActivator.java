// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/** Gets and registers OSGi services for an app, and unregisters them when the app stops. */
public abstract class AbstractCyActivator implements BundleActivator {
	private final List<ServiceRegistration<?>> registrations = new ArrayList<ServiceRegistration<?>>();

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		ServiceReference<S> reference = bc.getServiceReference(serviceClass);
		if (reference == null)
			throw new IllegalStateException("no service " + serviceClass.getName());
		return bc.getService(reference);
	}

	protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
		Dictionary<String, Object> dictionary = new Hashtable<String, Object>();
		for (String key : props.stringPropertyNames())
			dictionary.put(key, props.getProperty(key));
		registrations.add(bc.registerService(serviceClass.getName(), service, dictionary));
	}

	public void stop(BundleContext bc) {
		for (ServiceRegistration<?> registration : registrations)
			registration.unregister();
		registrations.clear();
	}
}
