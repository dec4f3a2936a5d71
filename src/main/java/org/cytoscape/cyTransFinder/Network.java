/*
 * Builds and edits a Cytoscape network for gene, protein and miRNA data. The constructor creates
 * string columns in the node and edge tables, the add methods create nodes or directed edges and
 * fill those columns, and the lookup methods find nodes by column value through table row
 * matching. The merge and removal methods then reshape the graph by moving or bridging edges and
 * by deleting nodes, edges and their table rows. Lookups read myNet while most edits go through
 * the activator's myCyNet and myNetwork, so both must point at the same network. Every add method
 * sets ALL_NODE or ALL_EDGE to "1", which the merge step uses to select all nodes when no filter
 * is given.
 */
package org.cytoscape.cyTransFinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.w3c.dom.Document;

public class Network {
	protected Document document;
	protected CyNetwork myNet;

	protected String Organism = null;
	private List<Map<String, String>> nodesList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> edgesList = new ArrayList<Map<String, String>>();
	private String DBID;
	/**
	 * Source of myCyNet, myNetwork and eventHelper, which the merge and removal methods use for
	 * their edits and for flushing pending events.
	 */
	private CyActivator myActivator;
	protected CyActivator CY_ACTIVATOR;
	protected String SERVICETYPE;

	/**
	 * Columns are created right away, so every later row set in this class finds its column in
	 * place.
	 */
	public Network(CyNetwork network, CyActivator activator) {
		this.myNet = network;
		this.myActivator = activator;
		this.document = null;
		prepareTables();
	}

	/**
	 * Adds the columns that the add methods write. The node and edge tables each get their own
	 * TYPE, ORIG_TYPE and PATHWAY columns.
	 */
	protected void prepareTables() {
		/* for nodes */

		CyTable nodeTable = myNet.getDefaultNodeTable();
		// The third argument marks each column immutable, so it cannot be deleted from the table.
		// Every column holds strings, including coordinates and base positions.
		nodeTable.createColumn("NODELABEL", String.class, true);
		nodeTable.createColumn("TYPE", String.class, true);
		nodeTable.createColumn("GENESYMBOL", String.class, true);
		nodeTable.createColumn("PROT_SYMBOL", String.class, true);
		nodeTable.createColumn("ALIAS", String.class, true);
		nodeTable.createColumn("ORIG_TYPE", String.class, true);
		nodeTable.createColumn("PATHWAY", String.class, true);
		nodeTable.createColumn("NCBI_ENHANCED", String.class, true);
		nodeTable.createColumn("BOOLEAN_RULE", String.class, true);
		nodeTable.createColumn("GENEID", String.class, true);
		nodeTable.createColumn("MIRID", String.class, true);
		nodeTable.createColumn("PROT_ID", String.class, true);
		nodeTable.createColumn("CHROMOSOME", String.class, true);
		nodeTable.createColumn("BASE_START", String.class, true);
		nodeTable.createColumn("BASE_STOP", String.class, true);
		nodeTable.createColumn("PROT_ACCESSIONS", String.class, true);
		nodeTable.createColumn("PROT_ISOFORMS", String.class, true);
		nodeTable.createColumn("KEGGID", String.class, true);
		nodeTable.createColumn("REACTOMEID", String.class, true);
		nodeTable.createColumn("COMPONENT", String.class, true);
		nodeTable.createColumn("ALL_NODE", String.class, true);
		nodeTable.createColumn("X", String.class, true);
		nodeTable.createColumn("Y", String.class, true);
		nodeTable.createColumn("SHAPE", String.class, true);
		
		
		
		/* for edges */
		CyTable edgeTable = myNet.getDefaultEdgeTable();
		// These edge columns are filled by addEdge.
		edgeTable.createColumn("TYPE", String.class, true);
		edgeTable.createColumn("ORIG_TYPE", String.class, true);
		edgeTable.createColumn("ACTIVATION", String.class, true);
		edgeTable.createColumn("ALL_EDGE", String.class, true);
		edgeTable.createColumn("PATHWAY", String.class, true);
		edgeTable.createColumn("UNDO_PROT", String.class, true);

	}

	/**
	 * Reads a gene list from a file and adds its genes to the network as
	 * target or source gene nodes, depending on the meaning of the file
	 * 
	 * @throws IOException
	 * @throws XPathExpressionException
	 */
	public void loadNetwork(File FILE, String EXTENSION, String FILE_MEANING) throws IOException, XPathExpressionException {

		// The network is renamed before parsing, so it carries this name even if reading the file
		// then fails.
		setNetworkProperties("Network Analyzed");

		// The file, its extension and its meaning are handed to NetworkFromSources, and each
		// branch below reads one of its lists.
		NetworkFromSources NETWORK = new NetworkFromSources(FILE, EXTENSION, FILE_MEANING);

		// Meanings are matched exactly and case-sensitively. Each symbol/id pair becomes one node:
		// {"TP53","id1","MYC"} yields a single tp53 node, and the unpaired last entry is skipped
		// because the loop stops before length - 1.
		if (FILE_MEANING.equals("TARGET_GENES")) {
			String[] targetGeneList = NETWORK.getTargetGenes();
			// the list holds symbol / id pairs
			for (int i = 0; i < targetGeneList.length - 1; i += 2) {
				addGene(targetGeneList[i], targetGeneList[i + 1], "targetgene");
				System.out.println(targetGeneList[i]);
			}
		}
		if (FILE_MEANING.equals("SOURCE_GENES")) {
			String[] sourceGeneList = NETWORK.getSourceGenes();
			// the list holds symbol / id pairs
			for (int i = 0; i < sourceGeneList.length - 1; i += 2) {
				addGene(sourceGeneList[i], sourceGeneList[i + 1], "sourcegene");
				System.out.println(sourceGeneList[i]);
			}
		}
		if (FILE_MEANING.equals("TFLIST")) {
			NETWORK.getTfList();
		}

	}

	/**
	 * Creates a node from pathway data. NAME and GENESYMBOL keep the given case, but NODELABEL is
	 * stored lowercased. ALIAS and GENESYMBOL must be non-null because both are dereferenced.
	 */
	protected CyNode addNode(String KEGGID, String REACTOMEID, String GENESYMBOL, String X, String Y, String SHAPE, String ALIAS, String TYPE,
			String COMPONENT, String PATHWAYCODE, String GENEID) throws IOException {

		// An empty symbol is replaced by the first alias only when several aliases are listed.
		// ALIAS "abc,def" gives "abc", while a single alias "abc" leaves the symbol empty.
		if (ALIAS.indexOf(",") != -1 && GENESYMBOL.isEmpty()) {
			String[] tokens = ALIAS.split(",");
			GENESYMBOL = tokens[0];
		}

		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, GENESYMBOL);
		r1.set("NODELABEL", GENESYMBOL.toLowerCase());
		r1.set("GENEID", GENEID);
		r1.set("GENESYMBOL", GENESYMBOL);
		r1.set("X", X);
		r1.set("Y", Y);
		r1.set("SHAPE", SHAPE);
		r1.set("ALIAS", ALIAS);
		r1.set("ORIG_TYPE", TYPE);
		r1.set("TYPE", TYPE);
		r1.set("COMPONENT", COMPONENT);
		r1.set("KEGGID", KEGGID);
		r1.set("REACTOMEID", REACTOMEID);
		r1.set("PATHWAY", PATHWAYCODE);
		// ALL_NODE "1" lets the unfiltered merge select this node, and NCBI_ENHANCED starts at
		// "0".
		r1.set("ALL_NODE", "1");
		r1.set("NCBI_ENHANCED", "0");

		return node1;

	}

	/**
	 * Creates a gene node from a file entry. Only the symbol, id and type columns are filled, and
	 * the other node columns stay unset.
	 */
	protected CyNode addGene(String GENESYMBOL, String GENEID, String TYPE) throws IOException {

		// Normalising here, e.g. " TP53 " to "tp53", is what lets the lowercased lookups in
		// getNodesWithTwoValueEfficient find these nodes by symbol.
		GENESYMBOL = GENESYMBOL.toLowerCase().trim();
		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, GENESYMBOL);
		r1.set("NODELABEL", GENESYMBOL);
		r1.set("GENESYMBOL", GENESYMBOL);
		r1.set("ORIG_TYPE", TYPE);
		r1.set("GENEID", GENEID);
		r1.set("TYPE", TYPE);
		r1.set("NCBI_ENHANCED", "0");
		r1.set("ALL_NODE", "1");
		return node1;
	}

	/**
	 * Creates a node known only by its gene id, which also serves as its NAME.
	 */
	protected CyNode addGeneID(String GENEID, String TYPE) throws IOException {

		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, GENEID);
		r1.set("GENEID", GENEID);
		r1.set("ORIG_TYPE", TYPE);
		// Only protein, gene, tf and CotranscribedMirna are kept as TYPE. For example, "mirna"
		// becomes "UNDEFINED" while ORIG_TYPE keeps "mirna".
		if (TYPE.equals("protein") || TYPE.equals("gene") || TYPE.equals("tf") || TYPE.equals("CotranscribedMirna")) {
			r1.set("TYPE", TYPE);
		} else
			r1.set("TYPE", "UNDEFINED");
		r1.set("ALL_NODE", "1");
		return node1;

	}

	/**
	 * Here DBID is a column name, not the field. Each endpoint is the first node whose DBID column
	 * equals the given value, found through getNodeWithID.
	 */
	protected void addEdgePrepare(String nodeFromDB, String nodeToDB, String TYPE, String ACTIVATION, String DBID, String CODE) {

		CyNode node1WithId = getNodeWithID(DBID, nodeFromDB);
		CyNode node2WithId = getNodeWithID(DBID, nodeToDB);
		// If either endpoint is missing, the edge is dropped without notice. Edges must therefore
		// be prepared after both of their nodes have been added.
		if (!(node1WithId == null || node2WithId == null))
			addEdge(node1WithId, node2WithId, TYPE, ACTIVATION, CODE);

	}

	/**
	 * Protein nodes leave ORIG_TYPE unset and always get TYPE "protein".
	 */
	protected CyNode addNodeProtein(String PROTEINID, String PROTEINSYMBOL, String PROTEINACCESSION, String PROTEINISOFORMS) {

		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, PROTEINID);
		// The label gets a P_ prefix, so protein id "123" is labelled "P_123" while NAME stays
		// "123".
		r1.set("NODELABEL", "P_" + PROTEINID);
		r1.set("PROT_ID", PROTEINID);
		r1.set("PROT_SYMBOL", PROTEINSYMBOL);
		r1.set("PROT_ACCESSIONS", PROTEINACCESSION);
		r1.set("PROT_ISOFORMS", PROTEINISOFORMS);
		r1.set("TYPE", "protein");
		r1.set("ALL_NODE", "1");
		return node1;

	}

	/**
	 * add node for a Mirna with its chromosome location
	 * 
	 * @param MIRNAID
	 * @param CHROMOSOME
	 * @param BASE_START
	 * @param BASE_STOP
	 * @param mirnaType
	 */

	protected CyNode addIntronicMirna(String MIRNAID, String CHROMOSOME, String BASE_START, String BASE_STOP, String mirnaType) {

		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, MIRNAID);
		r1.set("NODELABEL", MIRNAID);
		r1.set("MIRID", MIRNAID);
		r1.set("BASE_START", BASE_START);
		r1.set("BASE_STOP", BASE_STOP);
		r1.set("CHROMOSOME", CHROMOSOME);
		// TYPE takes the caller's miRNA subtype while ORIG_TYPE is always "mirna", so nodes of
		// different subtypes still share one original type.
		r1.set("TYPE", mirnaType);
		r1.set("ORIG_TYPE", "mirna");
		r1.set("ALL_NODE", "1");

		return node1;

	}

	/**
	 * add node for source Mirna
	 * 
	 * @param MIRNAID
	 */

	protected CyNode addSourceMirna(String MIRNAID) {
		// The id is lowercased and trimmed. The location columns are set to empty strings because
		// a source miRNA is given no position.
		MIRNAID = MIRNAID.toLowerCase().trim();
		CyNode node1 = myNet.addNode();
		CyRow r1 = myNet.getDefaultNodeTable().getRow(node1.getSUID());
		r1.set(CyNetwork.NAME, MIRNAID);
		r1.set("NODELABEL", MIRNAID);
		r1.set("MIRID", MIRNAID);
		r1.set("BASE_START", "");
		r1.set("BASE_STOP", "");
		r1.set("CHROMOSOME", "");
		r1.set("TYPE", "SourceMirna");
		r1.set("ORIG_TYPE", "mirna");
		r1.set("ALL_NODE", "1");

		return node1;

	}

	/**
	 * Creates one directed edge and fills its row, with ORIG_TYPE and TYPE starting equal. No
	 * check is made for an existing edge, so repeated calls create parallel edges, which
	 * removeDuppedEdges can later collapse.
	 */
	protected void addEdge(CyNode nodeFrom, CyNode nodeTo, String Type, String Activation, String CODE) {
		CyEdge edge = myNet.addEdge(nodeFrom, nodeTo, true);
		CyRow r1 = myNet.getDefaultEdgeTable().getRow(edge.getSUID());
		r1.set("ORIG_TYPE", Type);
		r1.set("TYPE", Type);
		r1.set("ACTIVATION", Activation);
		r1.set("PATHWAY", CODE);
		r1.set("ALL_EDGE", "1");
	}

	/**
	 * Merges nodes sharing the same MATCHING_FIELD value into one node, moving
	 * their edges onto it. Nodes without a MATCHING_FIELD value are removed.
	 * If FIELD and CONTENT are given, only nodes with that value are considered.
	 */

	public void mergeDuplicatesNodes(String FIELD, String CONTENT, String MATCHING_FIELD) {
		// Holds nodes queued for deletion because they lack a matching value. Each group's removal
		// list starts from a copy of it.
		Collection<CyNode> tmp_nodesToBeRemoved = new ArrayList<CyNode>();

		Set<String> set = new HashSet<String>();

		List<CyNode> NODES;
		List<Long> pKeysNode = new ArrayList<Long>();
		// get the nodes to be examined
		if (!(FIELD == null || CONTENT == null)) {
			// With a filter, only nodes whose FIELD equals CONTENT are examined; otherwise every
			// node of the activator's network is examined.
			NODES = new ArrayList<CyNode>(getNodesWithValue(FIELD, CONTENT));
		} else {
			NODES = myActivator.myCyNet.getNodeList();

		}

		if (NODES.size() > 0) {

			for (CyNode node : NODES) {

				CyRow r1 = myActivator.myNetwork.myNet.getDefaultNodeTable().getRow(node.getSUID());
				String geneNAMEunique = r1.get(MATCHING_FIELD, String.class);
				// A missing or empty value means the node cannot be grouped. It is queued for
				// removal, and the rows of its incident edges are deleted from the edge table now.
				if (geneNAMEunique == null || geneNAMEunique.equals("")) {
					// nodes without a matching value are removed along with their edges
					tmp_nodesToBeRemoved.add(node);
					pKeysNode.add(node.getSUID());

					List<Long> pKeysEdge = new ArrayList<Long>();

					List<CyEdge> neighborEdgesOUT = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.OUTGOING);

					for (CyEdge edge : neighborEdgesOUT) {
						pKeysEdge.add(edge.getSUID());
					}

					List<CyEdge> neighborEdgesIN = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.INCOMING);
					for (CyEdge edge : neighborEdgesIN) {
						pKeysEdge.add(edge.getSUID());
					}

					myActivator.myCyNet.getDefaultEdgeTable().deleteRows(pKeysEdge);

				} else {

					// Values are uppercased here, but the lookup lowercases them again. A group is
					// therefore found only when its nodes store the value in lowercase: stored
					// "tp53" becomes "TP53" and is searched as "tp53".
					set.add(geneNAMEunique.toUpperCase());

				}
			}
			CyNode theOne = null;

			String uniqueNode;

			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				uniqueNode = it.next();
				List<CyNode> NODES2;
				if (!(FIELD == null || CONTENT == null)) {
					// The group is every node with this matching value that also passes the same
					// filter, or that has ALL_NODE "1" when no filter is set.
					NODES2 = new ArrayList<CyNode>(this.getNodesWithTwoValueEfficient(FIELD, CONTENT, MATCHING_FIELD, uniqueNode));
					System.out.print("*");
				}else
					NODES2 = new ArrayList<CyNode>(getNodesWithTwoValueEfficient("ALL_NODE", "1", MATCHING_FIELD, uniqueNode));

				int count = 0;
				Collection<CyNode> nodesToBeRemoved = new ArrayList<CyNode>();
				nodesToBeRemoved.addAll(tmp_nodesToBeRemoved);

				// A value held by only one node needs no merge. The survivor is the first node in
				// the set's iteration order, so which duplicate is kept is not fixed.
				if (NODES2.size() > 1) {
					for (CyNode node : NODES2) {
						if (count == 0) {
							theOne = node;
						} else {
							List<Long> pKeysEdge = new ArrayList<Long>();
							nodesToBeRemoved.add(node);
							pKeysNode.add(node.getSUID());
							// dealing with OUTGOING EDGES

							List<CyEdge> neighborEdgesOUT = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.OUTGOING);

							for (CyEdge edge : neighborEdgesOUT) {
								CyNode targetNode = edge.getTarget();
								String originalType = myActivator.myCyNet.getRow(edge).get("TYPE", String.class);
								String originalActivation = myActivator.myCyNet.getRow(edge).get("ACTIVATION", String.class);
								// Each outgoing edge of a duplicate is recreated from the survivor
								// to the same target. TYPE and ACTIVATION are copied, the pathway
								// code is left empty, and the new edge's ORIG_TYPE becomes the old
								// TYPE.
								myActivator.myNetwork.addEdge(theOne, targetNode, originalType, originalActivation, "");
								pKeysEdge.add(edge.getSUID());
							}
							// The old edges leave the graph here, and their rows are deleted from
							// the edge table through pKeysEdge below.
							myActivator.myCyNet.removeEdges(neighborEdgesOUT);

							// dealing with INCOMING EDGES
							List<CyEdge> neighborEdgesIN = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.INCOMING);
							for (CyEdge edge : neighborEdgesIN) {
								CyNode sourceNode = edge.getSource();
								String originalType = myActivator.myCyNet.getRow(edge).get("TYPE", String.class);
								String originalActivation = myActivator.myCyNet.getRow(edge).get("ACTIVATION", String.class);
								// Incoming edges are mirrored the same way: the old source now
								// points at the survivor.
								myActivator.myNetwork.addEdge(sourceNode, theOne, originalType, originalActivation, "");

								pKeysEdge.add(edge.getSUID());
							}
							myActivator.myCyNet.removeEdges(neighborEdgesIN);

							myActivator.myCyNet.getDefaultEdgeTable().deleteRows(pKeysEdge);
						}
						count++;
					}
				}
				// Runs once per value, removing this group's duplicates together with the queued
				// nodes that lack a matching value. pKeysNode keeps growing across values, so row
				// deletion is cumulative.
				myActivator.myCyNet.removeNodes(nodesToBeRemoved);
				myActivator.myCyNet.getDefaultNodeTable().deleteRows(pKeysNode);

			}
			// When there are no groupable values the loop above never ran, so the queued nodes are
			// removed here instead.
			if (set.isEmpty()) {
				myActivator.myCyNet.removeNodes(tmp_nodesToBeRemoved);
				myActivator.myCyNet.getDefaultNodeTable().deleteRows(pKeysNode);
			}
		}

		myActivator.eventHelper.flushPayloadEvents();
	}

	/**
	 * Returns nodes whose COLNAME1 equals VALUE1 exactly and whose COLNAME2 equals VALUE2 after
	 * only VALUE2 is lowercased and trimmed. The stored COLNAME2 value is not normalised, so a
	 * stored "TP53" never matches.
	 */
	protected Set<CyNode> getNodesWithTwoValueEfficient(String COLNAME1, String VALUE1, String COLNAME2, String VALUE2) {

		Set<CyNode> nodes = new HashSet<CyNode>();

		CyTable table = myNet.getDefaultNodeTable();

		Collection<CyRow> matchingRows1 = table.getMatchingRows(COLNAME1, VALUE1);

		Collection<CyRow> matchingRows2 = table.getMatchingRows(COLNAME2, VALUE2.toLowerCase().trim());
		
		// Intersecting the two row collections leaves rows that meet both conditions. Rows without
		// a key, or whose node is absent from myNet, are skipped below.
		matchingRows1.retainAll(matchingRows2);

		String primaryKeyColname = table.getPrimaryKey().getName();

		for (CyRow row : matchingRows1) {

			Long nodeId = row.get(primaryKeyColname, Long.class);

			if (nodeId == null)
				continue;

			CyNode node = myNet.getNode(nodeId);

			if (node == null)
				continue;
			nodes.add(node);

		}

		return nodes;
	}

	/**
	 * Unlike getNodesWithTwoValueEfficient, only COLNAME1 is matched through the table. COLNAME2
	 * is checked row by row with both sides lowercased and trimmed, so a stored " TP53" matches
	 * "tp53".
	 */
	protected Set<CyNode> getNodesWithTwoValue(String COLNAME1, String VALUE1, String COLNAME2, String VALUE2) {

		CyTable table = myNet.getDefaultNodeTable();

		Collection<CyRow> matchingRows = table.getMatchingRows(COLNAME1, VALUE1);

		Set<CyNode> nodes = new HashSet<CyNode>();

		String primaryKeyColname = table.getPrimaryKey().getName();

		for (CyRow row : matchingRows) {

			Long nodeId = row.get(primaryKeyColname, Long.class);

			if (nodeId == null)
				continue;

			CyNode node = myNet.getNode(nodeId);

			if (node == null)
				continue;
			String valueNode = myNet.getRow(node).get(COLNAME2, String.class);
			System.out.println("\tComparo valuenode:" + valueNode + " con value2: " + VALUE2);
			// Nodes with no COLNAME2 value are skipped rather than compared.
			if (valueNode == null)
				continue;
			valueNode = valueNode.toLowerCase().trim();
			String value2 = VALUE2.toLowerCase().trim();
			if (valueNode.equals(value2)) {
				nodes.add(node);
				System.out.print("#");
			}
		}

		return nodes;
	}

	/**
	 * Collects every node of myNet whose colname column equals value. The result is a set, so no
	 * node appears twice, and it is empty when nothing matches.
	 */
	protected Set<CyNode> getNodesWithValue(String colname, Object value) {

		CyTable table = myNet.getDefaultNodeTable();

		// look for all nodes matching value

		Collection<CyRow> matchingRows = table.getMatchingRows(colname, value);

		Set<CyNode> nodes = new HashSet<CyNode>();

		String primaryKeyColname = table.getPrimaryKey().getName();

		for (CyRow row : matchingRows) {

			Long nodeId = row.get(primaryKeyColname, Long.class);

			if (nodeId == null)
				continue;

			CyNode node = myNet.getNode(nodeId);

			if (node == null)
				continue;
			nodes.add(node);

		}

		return nodes;

	}

	/**
	 * Deletes every node whose FIELD equals CONTENT while keeping the paths through it. Each
	 * source of an incoming edge is linked to each target of an outgoing edge, so 2 incoming and 3
	 * outgoing edges give 6 new edges.
	 */
	protected void removeTypeNodes(String FIELD, String CONTENT) {

		Set<CyNode> NODES = getNodesWithValue(FIELD, CONTENT);

		List<Long> pKeysNode = new ArrayList<Long>();
		List<Long> pKeysEdge = new ArrayList<Long>();

		for (CyNode node : NODES) {

			pKeysNode.add(node.getSUID());
			List<CyEdge> neighborEdgesIN = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.INCOMING);
			List<CyEdge> neighborEdgesOUT = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.OUTGOING);
			CyNode sourceNode = null;

			// link each source of the removed node directly to each of its targets
			for (CyEdge edge : neighborEdgesIN) {

				sourceNode = edge.getSource();
				pKeysEdge.add(edge.getSUID());

				for (CyEdge edgeOUT : neighborEdgesOUT) {

					CyNode targetNode = edgeOUT.getTarget();
					String originalTypeOUT = myActivator.myCyNet.getRow(edgeOUT).get("TYPE", String.class);
					String originalActivationOUT = myActivator.myCyNet.getRow(edgeOUT).get("ACTIVATION", String.class);
					// Bridging edges copy TYPE and ACTIVATION from the outgoing edge, not the
					// incoming one, and get an empty pathway code. A node with no incoming edges
					// gets no bridges, and its outgoing edges are simply removed.
					myActivator.myNetwork.addEdge(sourceNode, targetNode, originalTypeOUT, originalActivationOUT, "");
					pKeysEdge.add(edgeOUT.getSUID());
				}
			}

			myActivator.myCyNet.removeEdges(neighborEdgesIN);
			myActivator.myCyNet.removeEdges(neighborEdgesOUT);
			myActivator.myCyNet.getDefaultEdgeTable().deleteRows(pKeysEdge);

		}
		// Nodes are removed only after all of them have been bridged, and their rows are then
		// deleted from the node table.
		myActivator.myCyNet.removeNodes(NODES);
		myActivator.myCyNet.getDefaultNodeTable().deleteRows(pKeysNode);

	}

	// gets the first node matching value
	protected CyNode getNodeWithID(String colname, Object value) {

		// The node comes from the first row in the order getMatchingRows yields it, so with
		// several matches this method does not fix which node is returned. The result is null when
		// nothing matches.
		CyTable table = myNet.getDefaultNodeTable();

		// look for all nodes matching value
		Collection<CyRow> matchingRows = table.getMatchingRows(colname, value);

		// if theres none, there's none...
		if (matchingRows.size() == 0)
			return null;

		String primaryKeyColname = table.getPrimaryKey().getName();

		// cast first the ackward array to extract first result
		CyRow row = (CyRow) matchingRows.toArray()[0];

		// get its primary key
		Long nodeId = row.get(primaryKeyColname, Long.class);

		// get the entire node with that primary key
		CyNode node = myNet.getNode(nodeId);

		return node;
	}

	/**
	 * Stores the given text in the network's NAME column.
	 */
	protected void setNetworkProperties(String viewname) {
		myNet.getRow(myNet).set(CyNetwork.NAME, viewname);
	}

	/**
	 * Returns the GENESYMBOL of the first node whose colname equals value. It is null when no node
	 * matches or when that column is unset.
	 */
	protected String getGeneSymbol(String colname, Object value) {

		CyNode node = getNodeWithID(colname, value);
		if (node == null)
			return null;

		Map<String, Object> map = myNet.getRow(node).getAllValues();
		String genesymbol = (String) map.get("GENESYMBOL");

		return genesymbol;

	}

	/**
	 * Same lookup as getGeneSymbol, but returns the GENEID column.
	 */
	protected String getGeneId(String colname, Object value) {

		CyNode node = getNodeWithID(colname, value);
		if (node == null)
			return null;

		Map<String, Object> map = myNet.getRow(node).getAllValues();
		String geneid = (String) map.get("GENEID");

		return geneid;

	}

	/**
	 * Removes duplicated edges (same direction, same source and target)
	 * 
	 */
	protected void removeDuppedEdges() {

		// The first edge met in getEdgeList order for each source and target pair is kept in
		// mySetUnique; every later edge with the same pair is refused there and collected in
		// mySetDupped. Only those later edges are removed, so one edge always survives per pair.
		Set<String[]> mySetDupped = new TreeSet<String[]>(new Comparator<String[]>() {

			@Override
			public int compare(String[] o1, String[] o2) {

				// Edge SUIDs are unique, so two arrays differ only when their edge ids differ.
				// They are then ordered by id as a string, e.g. "100" before "99", and no two
				// entries ever collapse.
				return Arrays.equals(o1, o2) ? 0 : o1[0].compareTo(o2[0]);

			}

		});
		Set<String[]> mySetUnique = new TreeSet<String[]>(new Comparator<String[]>() {

			@Override
			public int compare(String[] o1, String[] o2) {

				// edges with the same source and target count as equal
				if (o1[1].equals(o2[1]) && o1[2].equals(o2[2])) {
					// Sorting by source and then target string keeps the tree consistent. With
					// edges 10 A to B, 11 A to B and 12 B to A, edge 11 is refused as a duplicate
					// while 12 is kept, because direction counts.
					return 0;
				} else
					return o1[1].equals(o2[1]) ? o1[2].compareTo(o2[2]) : o1[1].compareTo(o2[1]);

			}
		});

		List<CyEdge> edgeList = myActivator.myCyNet.getEdgeList();

		for (CyEdge edge : edgeList) {
			// Endpoints are keyed by their node's toString text, so two edges match when both
			// endpoint strings are equal.
			String source = edge.getSource().toString();
			String target = edge.getTarget().toString();
			String edgeID = edge.getSUID().toString();
			String[] arr1 = { edgeID, source, target };

			if (mySetUnique.add(arr1) == false) {
				mySetDupped.add(arr1);
			}
		}
		List<Long> pKeys = new ArrayList<Long>();
		Collection<CyEdge> duppedEdges = new ArrayList<CyEdge>();

		for (String[] setElement : mySetDupped) {

			// The SUID stored as text is parsed back to fetch the edge and to delete its table
			// row.
			long SUID = Long.valueOf(setElement[0]);

			CyEdge edge = myActivator.myCyNet.getEdge(SUID);
			duppedEdges.add(edge);
			pKeys.add(SUID);

		}

		myActivator.eventHelper.flushPayloadEvents();

		// Edges leave the graph first, and then their rows are deleted from the edge table by
		// SUID.
		myActivator.myCyNet.removeEdges(duppedEdges);
		myActivator.myCyNet.getDefaultEdgeTable().deleteRows(pKeys);

		myActivator.eventHelper.flushPayloadEvents();

	}

}
