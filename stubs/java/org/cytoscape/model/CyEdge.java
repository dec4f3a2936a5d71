// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

public class CyEdge implements CyIdentifiable {
	public enum Type {
		INCOMING, OUTGOING
	}

	private final Long suid;
	private final CyNode source;
	private final CyNode target;

	CyEdge(Long suid, CyNode source, CyNode target) {
		this.suid = suid;
		this.source = source;
		this.target = target;
	}

	public Long getSUID() {
		return suid;
	}

	public CyNode getSource() {
		return source;
	}

	public CyNode getTarget() {
		return target;
	}

	@Override
	public String toString() {
		return "Edge suid: " + suid;
	}
}
