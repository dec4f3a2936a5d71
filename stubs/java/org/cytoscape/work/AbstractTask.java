// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled = false;

	public void cancel() {
		cancelled = true;
	}
}
