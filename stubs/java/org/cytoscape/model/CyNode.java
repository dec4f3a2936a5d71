// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

public class CyNode implements CyIdentifiable {
	private final Long suid;

	CyNode(Long suid) {
		this.suid = suid;
	}

	public Long getSUID() {
		return suid;
	}

	@Override
	public String toString() {
		return "Node suid: " + suid;
	}
}
