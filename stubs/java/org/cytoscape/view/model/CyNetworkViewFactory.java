// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

public class CyNetworkViewFactory {
	public CyNetworkView createNetworkView(CyNetwork network) {
		return new CyNetworkView(network);
	}
}
