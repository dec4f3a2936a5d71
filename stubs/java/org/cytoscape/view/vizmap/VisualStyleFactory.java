// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.view.vizmap;

public class VisualStyleFactory {
	public VisualStyle createVisualStyle(String title) {
		return new VisualStyle(title);
	}
}
