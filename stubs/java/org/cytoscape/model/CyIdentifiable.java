// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

/** Anything that Cytoscape keys by a session-unique id. */
public interface CyIdentifiable {
	String SUID = "SUID";

	Long getSUID();
}
