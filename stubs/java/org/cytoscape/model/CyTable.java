// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** An in-memory table keyed by SUID, with a "name" column. */
public class CyTable {
	private final Map<String, Class<?>> columns = new LinkedHashMap<String, Class<?>>();
	private final Map<Object, CyRow> rows = new LinkedHashMap<Object, CyRow>();

	CyTable() {
		columns.put(CyIdentifiable.SUID, Long.class);
		columns.put(CyNetwork.NAME, String.class);
	}

	boolean hasColumn(String columnName) {
		return columns.containsKey(columnName);
	}

	public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
		if (columns.putIfAbsent(columnName, type) != null)
			throw new IllegalArgumentException("column '" + columnName + "' already exists");
	}

	public CyColumn getPrimaryKey() {
		return new CyColumn(CyIdentifiable.SUID);
	}

	/** Returns the row of that key, made when it is missing. */
	public CyRow getRow(Object primaryKey) {
		return rows.computeIfAbsent(primaryKey, key -> {
			CyRow row = new CyRow(this);
			row.set(CyIdentifiable.SUID, key);
			return row;
		});
	}

	public Collection<CyRow> getMatchingRows(String columnName, Object value) {
		Collection<CyRow> matching = new ArrayList<CyRow>();
		for (CyRow row : rows.values())
			if (Objects.equals(row.get(columnName, Object.class), value))
				matching.add(row);
		return matching;
	}

	public boolean deleteRows(Collection<?> primaryKeys) {
		return rows.keySet().removeAll(primaryKeys);
	}
}
