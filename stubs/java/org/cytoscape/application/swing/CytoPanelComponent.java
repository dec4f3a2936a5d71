// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.application.swing;

import java.awt.Component;

/** A panel that Cytoscape docks in one of its side panels. */
public interface CytoPanelComponent {
	Component getComponent();

	CytoPanelName getCytoPanelName();

	String getTitle();
}
