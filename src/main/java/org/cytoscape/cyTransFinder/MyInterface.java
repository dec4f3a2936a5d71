/*
 * Creates one visual style titled "Motif analysis" when built and returns that same instance from
 * getVs; nothing here registers or applies it.
 */
package org.cytoscape.cyTransFinder;

import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;

/**
 * Holds the app's visual style.
 */
public class MyInterface {
	private VisualStyle vs;

	public MyInterface(VisualStyleFactory visualStyleFactory) {
		vs = visualStyleFactory.createVisualStyle("Motif analysis");
	}

	public VisualStyle getVs() {
		return vs;
	}
}
