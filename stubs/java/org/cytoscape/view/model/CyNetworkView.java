// Stand-in for Cytoscape 3's API (not served by Maven Central): the renderer is not rebuilt, so a view prints its network.
package org.cytoscape.view.model;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class CyNetworkView {
	private final CyNetwork network;

	CyNetworkView(CyNetwork network) {
		this.network = network;
	}

	public CyNetwork getModel() {
		return network;
	}

	/** Prints the network's name, each node's name and TYPE, each edge as source -> target and its TYPE. */
	public void updateView() {
		System.out.println("Network: " + network.getRow(network).get(CyNetwork.NAME, String.class));
		for (CyNode node : network.getNodeList())
			System.out.println("  node " + name(node) + " [" + network.getRow(node).get("TYPE", String.class) + "]");
		for (CyEdge edge : network.getEdgeList())
			System.out.println("  edge " + name(edge.getSource()) + " -> " + name(edge.getTarget()) + " ["
					+ network.getRow(edge).get("TYPE", String.class) + "]");
	}

	private String name(CyNode node) {
		return network.getRow(node).get(CyNetwork.NAME, String.class);
	}
}
