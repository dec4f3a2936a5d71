package org.cytoscape.cyTransFinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/*******************************************************************************
 * This class is the task which asks the TF service for the transcription
 * factors of an organism and adds TFs or their target genes to the network.
 *******************************************************************************/

public class WebserviceTask_TFTargetmine extends AbstractTask {
	private static final String TF_SERVICE_URL = "http://targetmine.mizuguchilab.org/targetmine/service/tf";

	private Map<String, String> allTF = new HashMap<String, String>();
	private String myPhilogeneticID;
	private Set<CyNode> myNodes;
	private CyActivator myActivator;
	private CyNetworkView myView;
	private MyCytoPanel myCytoPanel;
	private String myMode;
	private Integer myIter;

	public WebserviceTask_TFTargetmine(String PHILOGENETIC_ID, Set<CyNode> NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW,
			MyCytoPanel myCytoPanel, String MODE, int ITER) {
		myPhilogeneticID = PHILOGENETIC_ID;
		myNodes = NODES;
		myActivator = CY_ACTIVATOR;
		myView = MYVIEW;
		this.myCytoPanel = myCytoPanel;
		myMode = MODE;
		myIter = ITER;
	}

	/**
	 * Reads the tab-separated rows that a service answers to the query.
	 */
	protected static List<String[]> queryService(String urlString) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(urlString).openStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.isEmpty())
					rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	/**
	 * "TF_RetrieveAll" keeps the organism's TFs for getAllTF(). The upstream modes add, for each given
	 * gene, the TFs that regulate it with an edge TF -> gene; the downstream modes add, for each given
	 * TF, its target genes with an edge TF -> target.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {

		taskMonitor.setTitle("TF Enhancing (" + myMode + ")...");
		String organismQuery = TF_SERVICE_URL + "?organism=" + URLEncoder.encode(myPhilogeneticID, StandardCharsets.UTF_8);
		if (myMode.equals("TF_RetrieveAll")) {
			// rows: organism, tf, tf id, target, target id
			for (String[] row : queryService(organismQuery)) {
				allTF.put(row[1].toLowerCase().trim(), row[2]);
			}
			taskMonitor.setStatusMessage("TFs found: " + allTF.size());
			return;
		}

		boolean upstream = myMode.equals("TF_RetrieveUpstream") || myMode.equals("TF_Enhance");
		String newType = myMode.equals("TF_RetrieveUpstream") ? "tmpUpStream"
				: myMode.equals("TF_RetrieveDownStream") ? "tmpDownStream" : upstream ? "tf" : "gene";

		int i = 0;
		for (CyNode node : myNodes) {
			String geneSymbol = myActivator.myCyNet.getRow(node).get("GENESYMBOL", String.class);
			taskMonitor.setStatusMessage("TF Enhancing - Gene: " + geneSymbol + "   - " + i + "/" + myNodes.size());
			String query = organismQuery + (upstream ? "&target=" : "&tf=") + URLEncoder.encode(geneSymbol, StandardCharsets.UTF_8);
			for (String[] row : queryService(query)) {
				if (upstream) {
					CyNode tf = myActivator.myNetwork.addGene(row[1], row[2], newType);
					myActivator.myNetwork.addEdge(tf, node, "Transcription", "transcription", "");
				} else {
					CyNode target = myActivator.myNetwork.addGene(row[3], row[4], newType);
					myActivator.myNetwork.addEdge(node, target, "Transcription", "transcription", "");
				}
			}
			taskMonitor.setProgress((double) ++i / myNodes.size());
		}
	}

	/**
	 * The organism's TFs found by "TF_RetrieveAll": lower-cased symbol to gene id.
	 */
	public Map<String, String> getAllTF() {
		return allTF;
	}

}
