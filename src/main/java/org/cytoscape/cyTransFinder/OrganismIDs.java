package org.cytoscape.cyTransFinder;

/**
 * The ids of the analysed organism, human (the organism of the miRIAD table), in each service.
 */
public class OrganismIDs {

	/** NCBI's taxonomy id. */
	public String getNcbiID() {
		return "9606";
	}

	/** The organism id of the TF service. */
	public String getPhilogeneticID() {
		return "hsa";
	}
}
