// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** An in-memory directed network with its node, edge and network tables. */
public class CyNetwork implements CyIdentifiable {
	public static final String NAME = "name";

	private static final AtomicLong nextSUID = new AtomicLong(1);

	private final Long suid = nextSUID.getAndIncrement();
	private final Map<Long, CyNode> nodes = new LinkedHashMap<Long, CyNode>();
	private final Map<Long, CyEdge> edges = new LinkedHashMap<Long, CyEdge>();
	private final CyTable nodeTable = new CyTable();
	private final CyTable edgeTable = new CyTable();
	private final CyTable networkTable = new CyTable();

	public Long getSUID() {
		return suid;
	}

	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	public CyTable getDefaultEdgeTable() {
		return edgeTable;
	}

	public CyTable getDefaultNetworkTable() {
		return networkTable;
	}

	public CyRow getRow(CyIdentifiable entry) {
		CyTable table = entry instanceof CyNode ? nodeTable : entry instanceof CyEdge ? edgeTable : networkTable;
		return table.getRow(entry.getSUID());
	}

	public CyNode addNode() {
		CyNode node = new CyNode(nextSUID.getAndIncrement());
		nodes.put(node.getSUID(), node);
		nodeTable.getRow(node.getSUID());
		return node;
	}

	/**
	 * isDirected is ignored in this stub and each edge is stored only as source and target, unlike
	 * Cytoscape, which records whether each edge is directed.
	 */
	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		CyEdge edge = new CyEdge(nextSUID.getAndIncrement(), source, target);
		edges.put(edge.getSUID(), edge);
		edgeTable.getRow(edge.getSUID());
		return edge;
	}

	public CyNode getNode(long suid) {
		return nodes.get(suid);
	}

	public CyEdge getEdge(long suid) {
		return edges.get(suid);
	}

	public List<CyNode> getNodeList() {
		return new ArrayList<CyNode>(nodes.values());
	}

	public List<CyEdge> getEdgeList() {
		return new ArrayList<CyEdge>(edges.values());
	}

	public List<CyEdge> getAdjacentEdgeList(CyNode node, CyEdge.Type type) {
		List<CyEdge> adjacent = new ArrayList<CyEdge>();
		for (CyEdge edge : edges.values())
			if ((type == CyEdge.Type.OUTGOING ? edge.getSource() : edge.getTarget()) == node)
				adjacent.add(edge);
		return adjacent;
	}

	/** Removes the nodes with their edges and rows; nodes that are not here are ignored. */
	public boolean removeNodes(Collection<CyNode> toRemove) {
		List<Long> keys = new ArrayList<Long>();
		for (CyNode node : toRemove) {
			if (nodes.remove(node.getSUID()) == null)
				continue;
			keys.add(node.getSUID());
			removeEdges(getAdjacentEdgeList(node, CyEdge.Type.OUTGOING));
			removeEdges(getAdjacentEdgeList(node, CyEdge.Type.INCOMING));
		}
		nodeTable.deleteRows(keys);
		return !keys.isEmpty();
	}

	public boolean removeEdges(Collection<CyEdge> toRemove) {
		List<Long> keys = new ArrayList<Long>();
		for (CyEdge edge : toRemove)
			if (edges.remove(edge.getSUID()) != null)
				keys.add(edge.getSUID());
		edgeTable.deleteRows(keys);
		return !keys.isEmpty();
	}
}
