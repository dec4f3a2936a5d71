// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

public class CyNetworkFactory {
	public CyNetwork createNetwork() {
		return new CyNetwork();
	}
}
