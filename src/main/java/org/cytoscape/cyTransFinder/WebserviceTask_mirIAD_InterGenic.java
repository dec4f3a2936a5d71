/*
 * Reads the intergenic table from the same miRIAD archive as the intragenic task and links each
 * selected gene to the miRNAs listed against it with an Intergenic edge. run calls downloadZip,
 * which lets unZipIt position a reader at the intergenic entry. parseAllIntergenic then fills
 * IntergenicMirnaList before the matching starts. That list is the state shared between parsing
 * and matching, and getIntergenicMirnaList returns it once run has filled it. Parsing also renames
 * miR-203 and miR-194 entries, and it reads the host gene from index 12 rather than 11.
 */
package org.cytoscape.cyTransFinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Document;

/*******************************************************************************
 * This class is the task which downloads the miRIAD intergenic miRNA table
 * and adds the miRNAs associated with each gene to the network.
 *******************************************************************************/

public class WebserviceTask_mirIAD_InterGenic extends AbstractTask {
	/**
	 * Holds one map per table row, keyed mirname, miraccession and hostGene; parseAllIntergenic
	 * fills it and run reads it.
	 */
	protected List<Map<String, String>> IntergenicMirnaList = new ArrayList<>();
	private Set<CyNode> geneNodes;
	private CyActivator myActivator;
	protected Document document;
	protected String geneID;
	private CyNetworkView myView;
	private VisualStyle visStyle;
	private Set<CyNode> myGeneNodes;
	private MyCytoPanel myCytoPanel;
	private String myEnhanceType;
	private Integer myIter;

	/**
	 * Reads the visual style from the activator at once, so CY_ACTIVATOR must already have its
	 * interface set up.
	 */
	public WebserviceTask_mirIAD_InterGenic(CyActivator CY_ACTIVATOR, Set<CyNode> GENE_NODES, MyCytoPanel myCytoPanel, String ENHANCE_TYPE,
			int ITER) {
		myActivator = CY_ACTIVATOR;
		visStyle = myActivator.myInterface.getVs();
		myGeneNodes = GENE_NODES;
		this.myCytoPanel = myCytoPanel;
		myEnhanceType = ENHANCE_TYPE;
		myIter = ITER;
	}

	/**
	 * Fills IntergenicMirnaList from the tab-separated intergenic table. On an IOException the rows
	 * read so far are kept.
	 */
	private void parseAllIntergenic(BufferedReader reader) {
		try {
			// first line is the header
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				// The limit -1 keeps trailing empty fields, so blank final columns still count
				// toward the 13 fields that index 12 requires.
				String[] values = line.split("\t", -1); // ATTENZIONE DOVREMMO GESTIRE LA STRINGA VUOTA
				String[] nameParts = values[0].split("-", -1);
				// Keeps only the first three dash-separated parts, so hsa-mir-194-1 becomes
				// hsa-mir-194; a name with fewer than two dashes throws
				// ArrayIndexOutOfBoundsException.
				String mirName = nameParts[0] + "-" + nameParts[1] + "-" + nameParts[2];
				// A name numbered 203 (such as "hsa-mir-203a") becomes "hsa-mir-203", and one
				// numbered 194 becomes "hsa-mir-194-2"; "hsa-mir-1203" keeps its name.
				if (mirName.toLowerCase().matches(".*-203\\D*")) {
					mirName = "hsa-mir-203";
				}
				// Both tests lower-case the already truncated name, so HSA-MIR-194 also matches; a
				// name already set to hsa-mir-203 cannot match here, so at most one rename
				// applies.
				if (mirName.toLowerCase().matches(".*-194\\D*")) {
					mirName = "hsa-mir-194-2";
				}
				Map<String, String> riga = new HashMap<String, String>();
				riga.put("mirname", mirName);
				riga.put("miraccession", values[1]);
				// The gene name sits at index 12 in this table, one column later than in the
				// intragenic table.
				riga.put("hostGene", values[12]);
				IntergenicMirnaList.add(riga);
			}
		} catch (IOException e) {
			// A read error stops parsing but keeps the rows already added, and run carries on with
			// them.
			e.printStackTrace();
		}
	}

	/**
	 * Connection failures are rethrown as IOException with their cause, and a null from unZipIt
	 * also becomes an IOException, so callers never receive null.
	 */
	protected BufferedReader downloadZip() throws IOException {
		String urlString = "http://www.bioinfo.mochsl.org.br/miriad/static/files/miriad_human_v.2014.zip";

		InputStream downloadedZipIS = null;
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("content-type", "binary/data");
			downloadedZipIS = conn.getInputStream();
		}

		catch (Exception exception) {
			throw new IOException("Cannot download " + urlString, exception);
		}

		BufferedReader reader = unZipIt(downloadedZipIS);
		if (reader == null)
			throw new IOException("miriad_human_intergenic_v.2014.txt not found in " + urlString);
		return reader;

	}

	/**
	 * Walks the entries until a name matches the intergenic file exactly and returns a reader
	 * limited to that entry, because ZipInputStream reads stop at the end of the current entry.
	 * Returns null if the entry is absent or scanning fails with an IOException.
	 */
	protected BufferedReader unZipIt(InputStream zipfile) {
		ZipInputStream zipIn = new ZipInputStream(zipfile);
		ZipEntry entry;
		BufferedReader downloadedZip = null;
		try {
			while (null != (entry = zipIn.getNextEntry())) {
				if ("miriad_human_intergenic_v.2014.txt".equals(entry.getName())) {
					downloadedZip = new BufferedReader(new InputStreamReader(new UncloseableInputStream(zipIn)));
					return downloadedZip;
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
			return downloadedZip;
		}
		return downloadedZip;
	}

	/**
	 * Downloads and parses the miRIAD intergenic table, then links every
	 * selected gene to the miRNAs associated with it.
	 */

	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {

		System.out.println("Miriad Intergenic miRNA Enhancing");
		taskMonitor.setTitle("Miriad Intergenic miRNA Enhancing...");
		taskMonitor.setStatusMessage("Enhancing...");
		BufferedReader reader = downloadZip();
		this.parseAllIntergenic(reader);

		// i counts the genes already processed and feeds both the status text and the progress
		// fraction.
		int i = 0;
		for (CyNode gene : myGeneNodes) {
			// Symbols and host names are both lower-cased and trimmed, so matching ignores case
			// and surrounding spaces; every gene node needs a non-null GENESYMBOL value.
			String geneSymbol = myActivator.myCyNet.getRow(gene).get("GENESYMBOL", String.class).toLowerCase().trim();
			int size = myGeneNodes.size();
			taskMonitor.setStatusMessage("Intergenic Mirna Enhancing - Gene: " + geneSymbol + "   - " + i + "/" + size);
			// Each gene scans every parsed row, and every row whose host matches adds one node and
			// one Intergenic edge.
			for (Map<String, String> mirna : IntergenicMirnaList) {
				String hostName = mirna.get("hostGene").toLowerCase().trim();

				if (hostName.equals(geneSymbol)) {
					System.out.println("COMBINAZIONE- Host: #" + hostName + "# Gene: #" + geneSymbol + "#");
					String mirName = mirna.get("mirname");
					String miraccession = mirna.get("miraccession");
					String intergenic_type = mirna.get("intergenic_type");
					// With ITER 3 the type is intergenicMirna3, unless the enhancement type is
					// tfTarget.
					String mirnaType = "intergenicMirna" + myIter;
					if (myEnhanceType.equals("tfTarget")) {
						mirnaType = "antagonistIntragenic";
					}

					CyNode newIntergenicMirnaNode = myActivator.myNetwork.addIntronicMirna(mirName, miraccession, intergenic_type, null,
							mirnaType);
					myActivator.myNetwork.addEdge(gene, newIntergenicMirnaNode, "Intergenic", "Intergenic", "");
				}

			}

			// The post-increment uses the count before this gene, so with 4 genes the progress
			// goes 0, 0.25, 0.5, 0.75 and never reaches 1 inside the loop.
			double perc = (double) (i++) / size;
			taskMonitor.setProgress(perc);

		}

		System.out.println("All Done");

	}

	public List<Map<String, String>> getIntergenicMirnaList() {
		return IntergenicMirnaList;
	}

}
