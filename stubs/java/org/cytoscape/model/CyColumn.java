// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

public class CyColumn {
	private final String name;

	CyColumn(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
