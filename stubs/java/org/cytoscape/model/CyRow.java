// Stand-in for Cytoscape 3's API (not served by Maven Central): only the members that the app calls.
package org.cytoscape.model;

import java.util.HashMap;
import java.util.Map;

/** One row of a CyTable: a value per column, null where none is set. */
public class CyRow {
	private final CyTable table;
	private final Map<String, Object> values = new HashMap<String, Object>();

	CyRow(CyTable table) {
		this.table = table;
	}

	public <T> T get(String columnName, Class<? extends T> type) {
		return type.cast(values.get(columnName));
	}

	public <T> void set(String columnName, T value) {
		if (!table.hasColumn(columnName))
			throw new IllegalArgumentException("column '" + columnName + "' does not exist");
		values.put(columnName, value);
	}

	public Map<String, Object> getAllValues() {
		return new HashMap<String, Object>(values);
	}
}
