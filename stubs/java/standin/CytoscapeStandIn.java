// Stand-in for Cytoscape's start-up: it plays the host's part and no more. It starts Apache Felix,
// registers the stand-in services, starts the web-services stand-in, starts the app and shows each
// CytoPanelComponent that the app registers in a window.
package standin;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.cyTransFinder.CyActivator;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public final class CytoscapeStandIn {

	/** Starts Felix and the web-services stand-in, and registers the services that the app gets. */
	public static BundleContext startHost() throws Exception {
		WebServicesStandIn.start();
		Map<String, Object> config = new HashMap<String, Object>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		Felix felix = new Felix(config);
		felix.start();
		BundleContext context = felix.getBundleContext();
		Object[] services = { new CyNetworkFactory(), new CyNetworkManager(), new CyNetworkViewFactory(),
				new CyNetworkViewManager(), new CyEventHelper(), new SynchronousTaskManager<Object>(), new VisualStyleFactory() };
		for (Object service : services)
			context.registerService(service.getClass().getName(), service, null);
		return context;
	}

	public static void main(String[] args) throws Exception {
		BundleContext context = startHost();
		new CyActivator().start(context);
		for (ServiceReference<CytoPanelComponent> reference : context.getServiceReferences(CytoPanelComponent.class, null)) {
			CytoPanelComponent panel = context.getService(reference);
			SwingUtilities.invokeLater(() -> {
				JFrame frame = new JFrame(panel.getTitle() + " (" + panel.getCytoPanelName() + ")");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(panel.getComponent());
				frame.pack();
				frame.setVisible(true);
			});
		}
	}
}
