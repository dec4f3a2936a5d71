// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.work;

public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;

	void cancel();
}
