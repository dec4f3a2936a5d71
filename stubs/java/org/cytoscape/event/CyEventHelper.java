// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.event;

/** No renderer listens to the stand-in's network, so no payload event is ever held back. */
public class CyEventHelper {
	public void flushPayloadEvents() {
	}
}
