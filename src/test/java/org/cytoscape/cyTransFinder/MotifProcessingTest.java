/*
 * End-to-end tests of the motif analysis, driven only through the panel's widgets. Each run loads
 * the example gene lists, sets the motif text and miRNA kind, clicks Run and compares the edges
 * left. A test that runs twice calls startApp in between, so the second run starts from an empty
 * network.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class MotifProcessingTest extends StartedApp {
	private static final String SREBF2_MIR33A = "srebf2:sourcegene -> hsa-mir-33a:intragenicMirna";
	private static final String CTDSP2_MIR26A = "ctdsp2:sourcegene -> hsa-mir-26a:intragenicMirna";

	/** Runs the motif from the started app's panel on the README's example gene lists and returns the edges left. */
	private Set<String> runFromPanel(String motif, int mirnaKind) throws Exception {
		panel.loadGeneFile(new File("examples/source_genes.txt"), "SOURCE_GENES");
		panel.loadGeneFile(new File("examples/target_genes.csv"), "TARGET_GENES");
		panel.motifField.setText(motif);
		panel.mirnaKindCombo.setSelectedIndex(mirnaKind);
		// Run executes synchronously, so the result is in the network when doClick returns.
		panel.runButton.doClick();

		// every node but the target genes lies on an edge that is left
		Set<String> nodesOnEdges = new TreeSet<String>(Set.of("abca1:targetgene", "cdkn1a:targetgene", "pten:targetgene"));
		for (String edge : edges())
			nodesOnEdges.addAll(Set.of(edge.split(" -> ")));
		assertEquals(nodesOnEdges, nodes());
		return edges();
	}

	@Test
	public void eachMotifKeepsThePathsFromSourceToTargetGenes() throws Exception {
		assertEquals(Set.of(SREBF2_MIR33A, CTDSP2_MIR26A, "hsa-mir-33a:intragenicMirna -> abca1:targetgene",
				"hsa-mir-26a:intragenicMirna -> pten:targetgene"), runFromPanel("sourcegene-imirna-targetgene", 0));
		startApp();

		assertEquals(Set.of(SREBF2_MIR33A, CTDSP2_MIR26A, "hsa-mir-33a:intragenicMirna -> srebf1:tf", "srebf1:tf -> abca1:targetgene",
				"hsa-mir-26a:intragenicMirna -> ezh2:tf", "ezh2:tf -> cdkn1a:targetgene"), runFromPanel("sourcegene-imirna-tf-targetgene", 0));
		startApp();

		// With two imirna steps, hsa-mir-33b links srebf1 to abca1, and the ctdsp2 path is gone.
		assertEquals(Set.of(SREBF2_MIR33A, "hsa-mir-33a:intragenicMirna -> srebf1:tf", "srebf1:tf -> hsa-mir-33b:intragenicMirna",
				"hsa-mir-33b:intragenicMirna -> abca1:targetgene"), runFromPanel("sourcegene-imirna-tf-imirna-targetgene", 0));
	}

	@Test
	public void intergenicMirnasAndTargetOptionsChangeThePaths() throws Exception {
		// Index 1 selects intronic and intergenic miRNAs, which adds the mest -> hsa-mir-146a ->
		// tp53 path.
		Set<String> intergenicPaths = runFromPanel("sourcegene-imirna-tf-targetgene", 1);
		assertEquals(Set.of(SREBF2_MIR33A, CTDSP2_MIR26A, "hsa-mir-33a:intragenicMirna -> srebf1:tf", "srebf1:tf -> abca1:targetgene",
				"hsa-mir-26a:intragenicMirna -> ezh2:tf", "ezh2:tf -> cdkn1a:targetgene", "mest:sourcegene -> hsa-mir-146a:intergenicMirna",
				"hsa-mir-146a:intergenicMirna -> tp53:tf", "tp53:tf -> cdkn1a:targetgene"), intergenicPaths);

		startApp();
		// With the default "number of sources" and "at least" choices, this keeps targets reported
		// by 3 or more sources, leaving only abca1.
		panel.sourcesCombo.setSelectedItem(3);
		Set<String> threeSources = runFromPanel("sourcegene-imirna-targetgene", 0);
		assertEquals(Set.of(SREBF2_MIR33A, "hsa-mir-33a:intragenicMirna -> abca1:targetgene"), threeSources);
	}
}
