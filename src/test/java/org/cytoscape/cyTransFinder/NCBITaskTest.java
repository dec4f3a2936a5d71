/*
 * Checks that enhanceGeneInfo sets GENEID and NCBI_ENHANCED "1" for symbols NCBI knows, for gene
 * and tf nodes alike, and leaves NOTAGENE with an empty id and "0". An empty motif is enough for
 * this call.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;

import org.cytoscape.model.CyNode;
import org.junit.Test;

public class NCBITaskTest extends StartedApp {

	@Test
	public void knownGenesGetTheirNcbiGeneId() throws Exception {
		CyNode abca1 = gene("ABCA1", "gene");
		CyNode tp53 = gene("TP53", "tf");
		CyNode unknown = gene("NOTAGENE", "gene");
		new WebserviceTask_motifProcessing(app, app.myView, panel, new String[0], "INTRONIC").enhanceGeneInfo();

		assertEquals("19 1", value(abca1, "GENEID") + " " + value(abca1, "NCBI_ENHANCED"));
		assertEquals("7157 1", value(tp53, "GENEID") + " " + value(tp53, "NCBI_ENHANCED"));
		assertEquals(" 0", value(unknown, "GENEID") + " " + value(unknown, "NCBI_ENHANCED"));
	}
}
