package org.cytoscape.cyTransFinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a gene list file: one gene a line, its symbol, then optionally its gene id after a tab (a
 * comma in a .csv file). The lists hold symbol / id pairs, the id empty when the line has none.
 */
public class NetworkFromSources {
	private String[] genes;

	public NetworkFromSources(File FILE, String EXTENSION, String FILE_MEANING) throws IOException {
		String separator = EXTENSION.equalsIgnoreCase("csv") ? "," : "\t";
		List<String> pairs = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(FILE))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty())
					continue;
				String[] values = line.split(separator, -1);
				pairs.add(values[0].trim());
				pairs.add(values.length > 1 ? values[1].trim() : "");
			}
		}
		genes = pairs.toArray(new String[0]);
	}

	public String[] getSourceGenes() {
		return genes;
	}

	public String[] getTargetGenes() {
		return genes;
	}

	public String[] getTfList() {
		return genes;
	}
}
