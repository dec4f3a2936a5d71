/*
 * Task that, for each given gene node, asks NCBI's Entrez esearch for the gene symbol within the
 * given taxonomy id and writes the first returned gene id into the node's row. The constructor
 * only stores its arguments. run reads and writes rows through the activator's shared CyNetwork,
 * sends one HTTP request per gene, and leaves the last parsed response in the document field.
 */
package org.cytoscape.cyTransFinder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Document;

/*******************************************************************************
 * This class is the task which asks NCBI's gene search for the gene id of each
 * gene symbol in the organism and stores it on the gene's node.
 *******************************************************************************/

public class WebserviceTask_NCBI extends AbstractTask {
	private static final String ESEARCH_URL = "http://eutils.ncbi.nlm.nih.gov/entrez/eutils/esearch.fcgi";

	protected Document document;
	private String myNcbiID;
	private Set<CyNode> myGeneNodes;
	private CyActivator myActivator;
	private CyNetworkView myView;
	private MyCytoPanel myCytoPanel;

	public WebserviceTask_NCBI(String NCBI_ID, Set<CyNode> GENE_NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW,
			MyCytoPanel myCytoPanel) {
		myNcbiID = NCBI_ID;
		myGeneNodes = GENE_NODES;
		myActivator = CY_ACTIVATOR;
		myView = MYVIEW;
		this.myCytoPanel = myCytoPanel;
	}

	/**
	 * Sets GENEID and NCBI_ENHANCED "1" on each gene that NCBI knows; the others stay as they were.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {

		taskMonitor.setTitle("NCBI Gene Enhancing...");
		// One builder and one XPath serve every gene's query.
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		XPath xpath = XPathFactory.newInstance().newXPath();
		int i = 0;
		for (CyNode gene : myGeneNodes) {
			CyRow row = myActivator.myCyNet.getRow(gene);
			String geneSymbol = row.get("GENESYMBOL", String.class);
			taskMonitor.setStatusMessage("NCBI Enhancing - Gene: " + geneSymbol + "   - " + i + "/" + myGeneNodes.size());
			// For ABCA1 the term is "ABCA1[sym] AND <taxonomy id>[taxid]", URL-encoded as UTF-8
			// before it joins the query string.
			String term = geneSymbol + "[sym] AND " + myNcbiID + "[taxid]";
			document = builder.parse(ESEARCH_URL + "?db=gene&term=" + URLEncoder.encode(term, StandardCharsets.UTF_8));
			// Only the first Id counts; with no match evaluate yields an empty string, so the row
			// is left untouched.
			String geneID = xpath.evaluate("/eSearchResult/IdList/Id[1]", document);
			if (!geneID.isEmpty()) {
				row.set("GENEID", geneID);
				row.set("NCBI_ENHANCED", "1");
			}
			// With 4 genes the progress goes 0.25, 0.5, 0.75, 1; an empty set never reaches this
			// division.
			taskMonitor.setProgress((double) ++i / myGeneNodes.size());
		}
	}

}
