// Stand-in for Cytoscape 3's API (not served by Maven Central): the renderer is not rebuilt, so a style only has a title.
package org.cytoscape.view.vizmap;

public class VisualStyle {
	private final String title;

	VisualStyle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
