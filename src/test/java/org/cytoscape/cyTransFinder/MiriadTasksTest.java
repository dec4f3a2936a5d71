/*
 * Tests the two miRIAD tasks: the intragenic one links each gene to the miRNAs inside it, and the
 * intergenic one links each gene to the miRNAs near it. Both must fail with an IOException when
 * the download can't connect.
 */
package org.cytoscape.cyTransFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Set;

import org.junit.Test;

public class MiriadTasksTest extends StartedApp {

	@Test
	public void intragenicTaskLinksEachGeneToTheMirnasItHosts() throws Exception {
		gene("SREBF2", "sourcegene");
		gene("Ctdsp2", "sourcegene");
		gene("ACTB", "sourcegene");
		WebserviceTask_mirIAD task = new WebserviceTask_mirIAD(app, panel.getNodesWithValue("TYPE", "sourcegene"), panel,
				"sourcegene", 1);
		run(task);

		// Seven miRNAs are listed for the three genes, yet only two edges result; ACTB gets none.
		assertEquals(7, task.getIntronicMirnaList().size());
		assertEquals(Set.of("srebf2:sourcegene -> hsa-mir-33a:intragenicMirna1", "ctdsp2:sourcegene -> hsa-mir-26a:intragenicMirna1"),
				edges());
		// both hsa-mir-26a-1 and hsa-mir-26a-2 lie in ctdsp2
		assertEquals(2, panel.getNodesWithValue("NODELABEL", "hsa-mir-26a").size());

		// A second run on srebf2 in "tfTarget" mode must add one antagonistIntragenic node.
		run(new WebserviceTask_mirIAD(app, panel.getNodesWithValue("NODELABEL", "srebf2"), panel, "tfTarget", 1));
		assertEquals(1, panel.getNodesWithValue("TYPE", "antagonistIntragenic").size());
	}

	@Test
	public void intergenicTaskLinksEachGeneToTheMirnasNearIt() throws Exception {
		gene("MEST", "gene");
		gene("CTDSP2", "gene");
		gene("SREBF2", "gene");
		// The last argument appears in the node type: 2 gives intergenicMirna2, as 1 gave
		// intragenicMirna1.
		run(new WebserviceTask_mirIAD_InterGenic(app, panel.getNodesWithValue("TYPE", "gene"), panel, "gene", 2));

		// hsa-mir-203a is read as hsa-mir-203, while hsa-mir-1203 keeps its name
		assertEquals(Set.of("mest:gene -> hsa-mir-146a:intergenicMirna2", "ctdsp2:gene -> hsa-mir-203:intergenicMirna2",
				"srebf2:gene -> hsa-mir-1203:intergenicMirna2"), edges());
	}

	@Test
	public void anUnreachableServerFailsTheDownloadWithAnIOException() throws Exception {
		// The port is bound and released at once, so nothing listens on it when the downloads run.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertThrows(IOException.class, new WebserviceTask_mirIAD(app, Set.of(), panel, "gene", 1)::downloadZip);
		assertThrows(IOException.class, new WebserviceTask_mirIAD_InterGenic(app, Set.of(), panel, "gene", 1)::downloadZip);
	}
}
