/*
 * Activator whose start method builds the app's shared state once. It fetches Cytoscape services
 * from the bundle context and stores them, with the new network, its view and the wrapping
 * Network, in protected fields that the panel, the tasks and the tests reach through this object.
 * The network must exist before its view and its wrapper, and all fields are set before the panel
 * is registered, so the panel's handlers find them filled.
 */
package org.cytoscape.cyTransFinder;

import java.util.Properties;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.osgi.framework.BundleContext;

/**
 * Starts the app: creates the analysed network and its view, wraps the network and registers the
 * app's panel.
 */
public class CyActivator extends AbstractCyActivator {
	protected CyNetwork myCyNet;
	protected CyNetworkView myView;
	protected Network myNetwork;
	protected CyEventHelper eventHelper;
	protected SynchronousTaskManager<?> synchronousTaskManager;
	protected MyInterface myInterface;

	@Override
	public void start(BundleContext context) throws Exception {
		myCyNet = getService(context, CyNetworkFactory.class).createNetwork();
		getService(context, CyNetworkManager.class).addNetwork(myCyNet);
		myView = getService(context, CyNetworkViewFactory.class).createNetworkView(myCyNet);
		getService(context, CyNetworkViewManager.class).addNetworkView(myView);

		myNetwork = new Network(myCyNet, this);
		eventHelper = getService(context, CyEventHelper.class);
		synchronousTaskManager = getService(context, SynchronousTaskManager.class);
		myInterface = new MyInterface(getService(context, VisualStyleFactory.class));

		// Registered with empty properties; the tests fetch this panel back from the context by
		// the CytoPanelComponent interface.
		registerService(context, new MyCytoPanel(this), CytoPanelComponent.class, new Properties());
	}
}
