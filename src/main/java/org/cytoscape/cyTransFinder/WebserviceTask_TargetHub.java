package org.cytoscape.cyTransFinder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/*******************************************************************************
 * This class is the task which asks the miRNA target service for the targets
 * of each miRNA, keeps those that the chosen databases report, and links them
 * to the miRNA.
 *******************************************************************************/

public class WebserviceTask_TargetHub extends AbstractTask {
	private static final String TARGET_SERVICE_URL = "http://app1.bioinformatics.mdanderson.org/tarhub/targets";

	private Set<CyNode> myGeneNodes;
	private Set<CyNode> myMirnaNodes;
	private CyActivator myActivator;
	private CyNetworkView myView;
	private boolean myMature;
	private boolean myByDatabaseNames;
	private boolean myExact;
	private int mySourcesNumber;
	private Set<String> myDatabases = new HashSet<String>();
	private MyCytoPanel myCytoPanel;
	private String myModality;
	private Map<String, String> myListAllTF;
	private String myTFType;

	public WebserviceTask_TargetHub(Set<CyNode> GENE_NODES, Set<CyNode> MIRNA_NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW,
			boolean MATURE_STEMLOOP, boolean DBNAMES_or_SOURCESNUMBER, boolean EXACT_ATLEAST, int VALUE_EXACTATLEAST, boolean MIRANDA,
			boolean MIRTARBASE, boolean PICTAR, boolean TARGETSCAN, MyCytoPanel myCytoPanel, String MODALITY,
			Map<String, String> LIST_ALL_TF, String TEMPORARY_TF_TYPE) {
		myGeneNodes = GENE_NODES;
		myMirnaNodes = MIRNA_NODES;
		myActivator = CY_ACTIVATOR;
		myView = MYVIEW;
		myMature = MATURE_STEMLOOP;
		myByDatabaseNames = DBNAMES_or_SOURCESNUMBER;
		myExact = EXACT_ATLEAST;
		mySourcesNumber = VALUE_EXACTATLEAST;
		if (MIRANDA)
			myDatabases.add("miRanda");
		if (MIRTARBASE)
			myDatabases.add("miRTarBase");
		if (PICTAR)
			myDatabases.add("PicTar");
		if (TARGETSCAN)
			myDatabases.add("TargetScan");
		this.myCytoPanel = myCytoPanel;
		myModality = MODALITY;
		myListAllTF = LIST_ALL_TF;
		myTFType = TEMPORARY_TF_TYPE;
	}

	/**
	 * With database names, "exact" keeps a target reported by just the checked databases and "at
	 * least" one reported by all of them; with a number of sources, by exactly or at least that many.
	 */
	private boolean keepTarget(Set<String> databases) {
		if (myByDatabaseNames) {
			return myExact ? databases.equals(myDatabases) : databases.containsAll(myDatabases);
		}
		return myExact ? databases.size() == mySourcesNumber : databases.size() >= mySourcesNumber;
	}

	/**
	 * "NOTF" links each miRNA to the given genes that it targets; "DOWNSTREAM" adds its targets as
	 * "tmp_gene" nodes; "NORMAL" adds only its targets that are TFs, as nodes of the temporary TF type.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {

		taskMonitor.setTitle("miRNA Target Enhancing (" + myModality + ")...");
		int i = 0;
		for (CyNode mirna : myMirnaNodes) {
			String mirName = myActivator.myCyNet.getRow(mirna).get("MIRID", String.class);
			taskMonitor.setStatusMessage("miRNA Target Enhancing - miRNA: " + mirName + "   - " + i + "/" + myMirnaNodes.size());
			String query = TARGET_SERVICE_URL + "?mirna=" + URLEncoder.encode(mirName, StandardCharsets.UTF_8) + "&kind="
					+ (myMature ? "mature" : "stemloop");
			// rows: miRNA, kind, target symbol, target gene id, databases
			for (String[] row : WebserviceTask_TFTargetmine.queryService(query)) {
				if (!keepTarget(new HashSet<String>(Arrays.asList(row[4].split(","))))) {
					continue;
				}
				String symbol = row[2].toLowerCase().trim();
				if (myModality.equals("NOTF")) {
					for (CyNode gene : myGeneNodes) {
						if (symbol.equals(myActivator.myCyNet.getRow(gene).get("GENESYMBOL", String.class))) {
							myActivator.myNetwork.addEdge(mirna, gene, "MirnaTarget", "inhibition", "");
						}
					}
				} else if (myModality.equals("DOWNSTREAM")) {
					CyNode target = myActivator.myNetwork.addGene(symbol, row[3], "tmp_gene");
					myActivator.myNetwork.addEdge(mirna, target, "MirnaTarget", "inhibition", "");
				} else if (myModality.equals("NORMAL") && myListAllTF.containsKey(symbol)) {
					CyNode tf = myActivator.myNetwork.addGene(symbol, myListAllTF.get(symbol), myTFType);
					myActivator.myNetwork.addEdge(mirna, tf, "MirnaTarget", "inhibition", "");
				}
			}
			taskMonitor.setProgress((double) ++i / myMirnaNodes.size());
		}
	}

}
