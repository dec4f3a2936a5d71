package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.model.CyNode;
import org.junit.Test;

public class NetworkRulesTest extends StartedApp {

	@Test
	public void removeDuppedEdgesKeepsOneEdgePerSourceAndTarget() throws Exception {
		List<CyNode> nodes = new ArrayList<CyNode>();
		for (int i = 0; i < 40; i++)
			nodes.add(gene("g" + i, "gene"));
		for (int copy = 0; copy < 2; copy++)
			for (int i = 0; i < 40; i++)
				for (int k = 1; k <= 5; k++)
					app.myNetwork.addEdge(nodes.get(i), nodes.get((i * 7 + k) % 40), "t", "a", "");

		app.myNetwork.removeDuppedEdges();
		assertEquals(200, app.myCyNet.getEdgeList().size());
		assertEquals(200, edges().size());
	}
}
