/*
 * Calls enhanceMirnaTargets on a new motif-processing task under each modality and under several
 * of the panel's target filters, then checks the edges or nodes, written as name:TYPE.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class TargetHubTaskTest extends StartedApp {

	private WebserviceTask_motifProcessing motif() {
		return new WebserviceTask_motifProcessing(app, app.myView, panel, new String[] { "sourcegene", "imirna", "targetgene" },
				"INTRONIC");
	}

	@Test
	public void eachModalityAddsOrLinksWhatItSays() throws Exception {
		app.myNetwork.addIntronicMirna("hsa-mir-33a", "MI0000091", "intronic", null, "intragenicMirna1");
		app.myNetwork.addIntronicMirna("hsa-mir-26a", "MI0000750", "intronic", null, "intragenicMirna1");
		gene("PTEN", "targetgene");
		gene("CDKN1A", "targetgene");

		// Under NOTF only PTEN gets an edge, from hsa-mir-26a; CDKN1A gets none.
		motif().enhanceMirnaTargets("targetgene", "intragenicMirna1", "NOTF", null, "targetgene");
		assertEquals(Set.of("hsa-mir-26a:intragenicMirna1 -> pten:targetgene"), edges());

		// Under NORMAL the TFs come from the map and are added as tf_tmp2 nodes. The earlier PTEN
		// edge stays, so edges from successive calls add up.
		motif().enhanceMirnaTargets("tf_tmp2", "intragenicMirna1", "NORMAL", Map.of("srebf1", "6720", "ezh2", "2146"), "tf_tmp2");
		assertEquals(Set.of("hsa-mir-26a:intragenicMirna1 -> pten:targetgene", "hsa-mir-33a:intragenicMirna1 -> srebf1:tf_tmp2",
				"hsa-mir-26a:intragenicMirna1 -> ezh2:tf_tmp2"), edges());

		// Removing only the edges leaves every node in place, so the DOWNSTREAM set below holds
		// just that call's edges. Its targets become tmp_gene nodes even where a node of another
		// TYPE has that name, as PTEN shows.
		app.myCyNet.removeEdges(app.myCyNet.getEdgeList());
		motif().enhanceMirnaTargets("tmp_gene", "intragenicMirna1", "DOWNSTREAM", null, null);
		assertEquals(Set.of("hsa-mir-33a:intragenicMirna1 -> abca1:tmp_gene", "hsa-mir-33a:intragenicMirna1 -> srebf1:tmp_gene",
				"hsa-mir-33a:intragenicMirna1 -> nfyc:tmp_gene", "hsa-mir-26a:intragenicMirna1 -> pten:tmp_gene",
				"hsa-mir-26a:intragenicMirna1 -> ezh2:tmp_gene"), edges());
	}

	/** The targets of hsa-mir-33a kept under the panel's current options. */
	private Set<String> keptTargets() {
		// Removing the previous call's tmp_gene nodes, and with them their edges, makes each call
		// start again from the miRNA node alone.
		app.myCyNet.removeNodes(panel.getNodesWithValue("TYPE", "tmp_gene"));
		motif().enhanceMirnaTargets("tmp_gene", "intragenicMirna1", "DOWNSTREAM", null, null);
		return nodes();
	}

	@Test
	public void targetOptionsKeepTheTargetsTheyName() throws Exception {
		app.myNetwork.addIntronicMirna("hsa-mir-33a", "MI0000091", "intronic", null, "intragenicMirna1");
		String mirna = "hsa-mir-33a:intragenicMirna1";

		// Panel settings are not reset between calls, so each check runs under every choice made
		// before it. With at least 2 sources ABCA1 and SREBF1 are kept; with exactly 2 only SREBF1
		// is kept.
		panel.sourcesCombo.setSelectedItem(2);
		assertEquals(Set.of(mirna, "abca1:tmp_gene", "srebf1:tmp_gene"), keptTargets());
		panel.exactAtleastCombo.setSelectedItem("exact");
		assertEquals(Set.of(mirna, "srebf1:tmp_gene"), keptTargets());

		panel.specificDBsCombo.setSelectedItem("specific databases");
		panel.databasesMirtarbaseCheckButton.setSelected(false);
		panel.databasesPictarCheckButton.setSelected(false);
		assertEquals(Set.of(mirna, "srebf1:tmp_gene"), keptTargets());
		panel.exactAtleastCombo.setSelectedItem("at least");
		assertEquals(Set.of(mirna, "abca1:tmp_gene", "srebf1:tmp_gene"), keptTargets());

		panel.mirnaMatureCombo.setSelectedItem("stem-loop");
		panel.databasesMirandaCheckButton.setSelected(false);
		panel.databasesMirtarbaseCheckButton.setSelected(true);
		panel.databasesTargetscanCheckButton.setSelected(false);
		assertEquals(Set.of(mirna, "hmgcr:tmp_gene"), keptTargets());
	}
}
