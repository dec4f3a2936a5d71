// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.application.swing;

public enum CytoPanelName {
	WEST
}
