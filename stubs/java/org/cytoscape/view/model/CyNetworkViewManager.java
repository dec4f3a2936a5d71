// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.view.model;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the network views of the session. */
public class CyNetworkViewManager {
	private final Set<CyNetworkView> views = new LinkedHashSet<CyNetworkView>();

	public void addNetworkView(CyNetworkView view) {
		views.add(view);
	}
}
