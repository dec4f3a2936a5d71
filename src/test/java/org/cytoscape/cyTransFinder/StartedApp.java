/*
 * JUnit base class that gives each test a freshly started app and the panel it registered, plus
 * helpers. gene adds a gene node with an empty id, run executes a task synchronously, and edges
 * and nodes render the network as sorted name:TYPE strings so assertions can compare whole sets.
 */
package org.cytoscape.cyTransFinder;

import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.junit.Before;
import org.osgi.framework.BundleContext;

import standin.CytoscapeStandIn;

/** Starts the app in the Cytoscape stand-in, as its launcher does, before each test. */
public abstract class StartedApp {
	protected CyActivator app;
	protected MyCytoPanel panel;

	@Before
	public void startApp() throws Exception {
		BundleContext context = CytoscapeStandIn.startHost();
		app = new CyActivator();
		app.start(context);
		// The panel is fetched back from the context, so tests drive the same object that start
		// registered.
		panel = (MyCytoPanel) context.getService(context.getServiceReference(CytoPanelComponent.class));
	}

	protected CyNode gene(String symbol, String type) throws Exception {
		return app.myNetwork.addGene(symbol, "", type);
	}

	protected void run(Task task) {
		app.synchronousTaskManager.execute(new TaskIterator(task));
	}

	protected String value(CyNode node, String column) {
		return app.myCyNet.getRow(node).get(column, String.class);
	}

	/** Each edge as "source -> target", with "name:TYPE" for nodes. */
	protected Set<String> edges() {
		// The TreeSet sorts the strings and also folds parallel edges between the same two nodes
		// into one string.
		Set<String> edges = new TreeSet<String>();
		for (CyEdge edge : app.myCyNet.getEdgeList())
			edges.add(label(edge.getSource()) + " -> " + label(edge.getTarget()));
		return edges;
	}

	protected Set<String> nodes() {
		Set<String> nodes = new TreeSet<String>();
		for (CyNode node : app.myCyNet.getNodeList())
			nodes.add(label(node));
		return nodes;
	}

	private String label(CyNode node) {
		return value(node, CyNetwork.NAME) + ":" + value(node, "TYPE");
	}
}
