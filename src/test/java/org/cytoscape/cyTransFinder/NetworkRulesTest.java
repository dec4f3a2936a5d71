/*
 * Tests Network's clean-up and lookup rules on small networks built by hand: dropping duplicate
 * edges, merging nodes with matching labels, bypassing nodes of one type, and lookups that must
 * skip nodes lacking a value.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.junit.Test;

public class NetworkRulesTest extends StartedApp {

	@Test
	public void removeDuppedEdgesKeepsOneEdgePerSourceAndTarget() throws Exception {
		List<CyNode> nodes = new ArrayList<CyNode>();
		// Node i links to (i*7+k) mod 40 for k from 1 to 5, which gives five distinct targets,
		// e.g. node 1 links to 8..12. Adding all of them twice gives 400 edges over 200 distinct
		// pairs.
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

	@Test
	public void mergeDuplicatesNodesJoinsNodesWithTheSameLabel() throws Exception {
		CyNode target = gene("ABCA1", "gene");
		// SP1 and sp1 share a label among the tf nodes, so merging leaves one tf node, and that
		// node keeps the edge to abca1.
		gene("SP1", "tf");
		app.myNetwork.addEdge(gene("sp1", "tf"), target, "t", "a", "");
		app.myNetwork.mergeDuplicatesNodes("TYPE", "tf", "NODELABEL");
		assertEquals(Set.of("sp1:tf -> abca1:gene"), edges());
		assertEquals(2, app.myCyNet.getNodeList().size());

		// without a filter every node is looked at
		gene("Abca1", "gene");
		// A null filter also merges ABCA1 with Abca1, which keeps the count at two nodes.
		app.myNetwork.mergeDuplicatesNodes(null, null, "NODELABEL");
		assertEquals(2, app.myCyNet.getNodeList().size());
	}

	@Test
	public void removeTypeNodesLinksSourcesToTargetsWithTheOutgoingEdgeData() throws Exception {
		CyNode mirna = gene("hsa-mir-33a", "imirna");
		app.myNetwork.addEdge(gene("SREBF2", "sourcegene"), mirna, "Cotranscription", "co-transcription", "");
		app.myNetwork.addEdge(mirna, gene("ABCA1", "targetgene"), "mirnaTarget", "inhibition", "");
		// The new srebf2 -> abca1 edge takes its TYPE and ACTIVATION from the outgoing mirnaTarget
		// edge, not from the incoming one.
		app.myNetwork.removeTypeNodes("TYPE", "imirna");

		assertEquals(Set.of("srebf2:sourcegene -> abca1:targetgene"), edges());
		CyRow row = app.myCyNet.getRow(app.myCyNet.getEdgeList().get(0));
		assertEquals("mirnaTarget inhibition", row.get("TYPE", String.class) + " " + row.get("ACTIVATION", String.class));
	}

	@Test
	public void lookupsPassOverNodesWithoutTheValue() throws Exception {
		app.myNetwork.addGeneID("6667", "tf");
		app.myNetwork.addIntronicMirna("hsa-mir-33a", "MI0000091", "intronic", null, "imirna");
		CyNode sp1 = gene("SP1", "tf");
		// The label " Sp1", with a leading space and different case, must still find the node
		// added as SP1.
		assertEquals(Set.of(sp1), app.myNetwork.getNodesWithTwoValue("TYPE", "tf", "NODELABEL", " Sp1"));
		assertNull(app.myNetwork.getGeneSymbol("GENEID", "6667"));
		assertNull(app.myNetwork.getGeneId("NODELABEL", "hsa-mir-33a"));
	}
}
