// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the networks of the session. */
public class CyNetworkManager {
	private final Set<CyNetwork> networks = new LinkedHashSet<CyNetwork>();

	public void addNetwork(CyNetwork network) {
		networks.add(network);
	}
}
