/*
 * Tests gene list loading through the panel. A tab-separated .txt of source genes and a
 * comma-separated .csv of target genes must become nodes named by the lower-cased symbol, typed
 * sourcegene or targetgene, with the file's gene id. A missing file must only set the error
 * message.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneListLoadingTest extends StartedApp {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sourceAndTargetListsBecomeGeneNodes() throws Exception {
		File sources = folder.newFile("sources.txt");
		// CTDSP2 has no id column, so its expected GENEID is empty, which shows as the trailing
		// space below.
		Files.writeString(sources.toPath(), "SREBF2\t6721\nMest\t4232\nCTDSP2\n");
		File targets = folder.newFile("targets.csv");
		Files.writeString(targets.toPath(), "ABCA1,19\nCDKN1A,1026\nPTEN,5728\n");

		panel.loadGeneFile(sources, "SOURCE_GENES");
		panel.loadGeneFile(targets, "TARGET_GENES");

		Set<String> genes = new TreeSet<String>();
		for (CyNode node : app.myCyNet.getNodeList())
			genes.add(value(node, CyNetwork.NAME) + " " + value(node, "TYPE") + " " + value(node, "GENEID"));
		// Both sides are TreeSets, so the check ignores the order of the nodes.
		assertEquals(new TreeSet<String>(Set.of("srebf2 sourcegene 6721", "mest sourcegene 4232", "ctdsp2 sourcegene ",
				"abca1 targetgene 19", "cdkn1a targetgene 1026", "pten targetgene 5728")), genes);
		assertEquals("Network Analyzed", app.myCyNet.getRow(app.myCyNet).get(CyNetwork.NAME, String.class));
	}

	@Test
	public void missingFileIsReportedAndAddsNothing() {
		panel.loadGeneFile(new File(folder.getRoot(), "missing.txt"), "SOURCE_GENES");

		assertTrue(panel.messageLabel.getText().startsWith("Cannot read missing.txt"));
		assertEquals(0, app.myCyNet.getNodeList().size());
	}
}
