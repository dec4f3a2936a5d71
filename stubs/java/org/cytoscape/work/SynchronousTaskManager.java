// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.work;

/**
 * Runs each task of an iterator at once, in the caller's thread, with a monitor that prints. A task
 * that fails is reported and ends the iterator, as Cytoscape's task managers do.
 */
public class SynchronousTaskManager<T> {
	public void execute(TaskIterator iterator) {
		TaskMonitor monitor = new TaskMonitor() {
			public void setTitle(String title) {
				System.out.println("[task] " + title);
			}

			public void setProgress(double progress) {
				System.out.printf("[task] %.0f%%%n", progress * 100);
			}

			public void setStatusMessage(String statusMessage) {
				System.out.println("[task] " + statusMessage);
			}
		};
		while (iterator.hasNext()) {
			try {
				iterator.next().run(monitor);
			} catch (Exception e) {
				System.err.println("[task] failed: " + e);
				e.printStackTrace();
				return;
			}
		}
	}
}
