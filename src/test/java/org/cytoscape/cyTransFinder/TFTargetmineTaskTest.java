/*
 * Runs WebserviceTask_TFTargetmine in each mode on the nodes of one TYPE, then checks the
 * network's edges against expected sets; each edge is written as source and target name:TYPE in
 * lower case.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class TFTargetmineTaskTest extends StartedApp {

	private void runMode(String type, String mode) {
		// The task gets only the panel's nodes whose TYPE equals type, with organism hsa and 0 as
		// its last argument.
		run(new WebserviceTask_TFTargetmine("hsa", panel.getNodesWithValue("TYPE", type), app, app.myView, panel, mode, 0));
	}

	@Test
	public void upstreamAddsTheTFsOfEachGene() throws Exception {
		gene("ABCA1", "targetgene");
		gene("CDKN1A", "targetgene");
		gene("GAPDH", "targetgene");
		runMode("targetgene", "TF_RetrieveUpstream");

		// GAPDH gets no edge and CDKN1A gets two, so a gene may have no TF or several, each added
		// as a tmpUpStream node.
		assertEquals(Set.of("srebf1:tmpUpStream -> abca1:targetgene", "ezh2:tmpUpStream -> cdkn1a:targetgene",
				"tp53:tmpUpStream -> cdkn1a:targetgene"), edges());
	}

	@Test
	public void downstreamAddsTheTargetsOfEachTF() throws Exception {
		gene("SREBF1", "tf2");
		gene("SOX4", "tf2");
		runMode("tf2", "TF_RetrieveDownStream");

		assertEquals(Set.of("srebf1:tf2 -> abca1:tmpDownStream", "srebf1:tf2 -> hmgcr:tmpDownStream", "sox4:tf2 -> bcl6:tmpDownStream"),
				edges());
	}

	@Test
	public void enhanceAddsTFsAndSearchTargetsAddsGenes() throws Exception {
		gene("PTEN", "targetgene");
		gene("NFYC", "tf2");
		runMode("targetgene", "TF_Enhance");
		runMode("tf2", "TF_SearchTARGETS");

		assertEquals(Set.of("sp1:tf -> pten:targetgene", "nfyc:tf2 -> hmgcr:gene"), edges());
	}

	@Test
	public void retrieveAllKeepsTheOrganismsTFs() {
		// No input nodes are given here. The TFs come back from getAllTF, keyed by lower-case
		// symbol, and the network stays empty.
		WebserviceTask_TFTargetmine task = new WebserviceTask_TFTargetmine("hsa", null, app, app.myView, panel, "TF_RetrieveAll", 2);
		run(task);

		assertEquals(Map.of("srebf1", "6720", "nfyc", "4802", "ezh2", "2146", "tp53", "7157", "sox4", "6659", "sp1", "6667"),
				task.getAllTF());
		assertEquals(0, app.myCyNet.getNodeList().size());
	}
}
