/*
 * Expands a Cytoscape network along a motif of element kinds (such as imirna, tf and gene) by
 * running one web-service subtask per motif position, then prunes and relabels the result.
 * Position 1 is handled by analyzeFirstElement, and the middle positions by the loop in run, which
 * picks a step method from the pair (previous kind, current kind). The last position is handled by
 * analyzeLastElement, and finalizeTask runs at the end. Each step tags the nodes it adds with a
 * TYPE value carrying its position number, such as tf2 or intragenicMirna3, and appends that value
 * to myListofMotifElement, so the next step finds its input nodes with get(prev). Subtasks run
 * through the synchronous task manager, so each one has finished changing the network before the
 * following step reads it.
 */
package org.cytoscape.cyTransFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * The step methods read the list entry written by the step before them, so calling one out of
 * motif order makes get(prev) read the wrong TYPE or fail with an index error.
 */
public class WebserviceTask_motifProcessing extends AbstractTask {

	private CyActivator myActivator;
	private CyNetworkView myView;

	private VisualStyle visStyle;
	protected MyCytoPanel myCytoPanel;
	protected String myFunction;
	/**
	 * Motif kinds by position: index 1 is expanded by analyzeFirstElement, the final index by
	 * analyzeLastElement, and the loop in run covers indices 2 to length minus 2.
	 */
	protected String[] myMotif;
	/**
	 * Compared with INTRONICeINTERGENIC; with that value every intronic-miRNA fetch is followed by
	 * an intergenic one, any other value fetches intronic miRNAs only.
	 */
	private String interIntraMirna;
	
	//Elementi del motivo
	List<String> myListofMotifElement = new ArrayList<String>();

	/**
	 * Only references are stored; the motif array is kept as passed, and the visual style is read
	 * from the activator's interface once, here.
	 */
	public WebserviceTask_motifProcessing(CyActivator CY_ACTIVATOR,
			CyNetworkView MYVIEW, MyCytoPanel myCytoPanel, String[] MYMOTIF, String IntraInterMirna) {
		myActivator = CY_ACTIVATOR;
		myView = MYVIEW;
		this.myCytoPanel = myCytoPanel;
		this.visStyle = myActivator.myInterface.getVs();
		myMotif= MYMOTIF;
		interIntraMirna = IntraInterMirna;
	}
	
	
	/**
	 * Acts only when position 1 is imirna: miRNAs of the source genes are fetched with step number
	 * 1, source genes left without an outgoing edge are removed, and duplicates are merged. Only
	 * the intragenic TYPE is appended; later steps rebuild the intergenic one as "intergenicMirna"
	 * plus the position. When position 1 is another kind, the list holds just sourcegene after
	 * this call.
	 */
	protected void analyzeFirstElement() {
		
		// actual is the position being built and prev the list index of its input, the sourcegene
		// entry.
		int actual = 1;
		int prev = 0;
		
		String temporaryMirnaType = "intragenicMirna" + actual;
		String temporaryMirnaTypeInter = "intergenicMirna" + actual;
		
		// Tengo traccia dei nodi utilizzati in questo step
		myListofMotifElement.add("sourcegene");
		
		// Analizzo il primo elemento
		if (myMotif[1].equals("imirna")) {
			System.out.println("Cerco i mirna intronici Passo 1....");
			
			enhanceIntronicMirna(myListofMotifElement.get(prev), null, actual);
			
			if (interIntraMirna.equals("INTRONICeINTERGENIC")) {
				enhanceIntergenicMirna(myListofMotifElement.get(prev), null, actual);
			}
			
			System.out.println("\t rimuovo no-outgoing");
			// Runs after both fetches, so a source gene that received only an intergenic miRNA
			// still keeps its outgoing edge.
			myCytoPanel.removeSomeNodes("sourcegene","NO_OUTGOING");
			
			System.out.println("\t rimuovo nodi duplicati");
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryMirnaType, "NODELABEL");
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryMirnaTypeInter, "NODELABEL");
			
			System.out.println("\t rimuovo archi duplicati");
			myActivator.myNetwork.removeDuppedEdges();
			
			System.out.println("Cerco i mirna intronici Passo 1....DONE");
			// Tengo traccia di quel che ho chiesto
			myListofMotifElement.add(temporaryMirnaType);
		}
	}
	
	/**
	 * Closes the motif against the targetgene nodes, and the kind at position length minus 2
	 * decides what is fetched. Example: with length 4 and tf at index 2, TFs upstream of
	 * targetgene are relabelled with list entry 2, tf2, so they merge by NODELABEL with the tf2
	 * nodes from the middle step. In either case targetgene is appended last.
	 */
	protected void analyzeLastElement() {
		
		int current = myMotif.length - 1;
		int prev = current - 1;
		
		System.out.println("Ultimo Elemento: enhancing -> "+ myMotif[prev] + " >>> " + myMotif[current]);
		
		// Ricerco i TF a monte
		if (myMotif[prev].equals("tf")) {
			System.out.print("\nmyListofMotifElement=> ");
			for(int i = 0; i < myListofMotifElement.size(); i++){
				System.out.print(myListofMotifElement.get(i) + ", ");
			}
			
			String tmpUpStream = "tmpUpStream";
			// The upstream subtask leaves its nodes under TYPE tmpUpStream, which the rename below
			// turns into the previous position's type.
			enhanceTFUpstream("targetgene");
			
			System.out.println(	"\t Rinomino tmpUpStream come: " + myListofMotifElement.get(prev) );
			myCytoPanel.renameSomeNodes(tmpUpStream,myListofMotifElement.get(prev),"TYPE");
			
			System.out.println("\t Mergio Nodi...");
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE", myListofMotifElement.get(prev) , "NODELABEL");
			System.out.println("\t Mergiatiiiiii");
			
			// Together these keep only TFs on a complete path: each must reach a target gene and
			// be reached from the level before.
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_INCOMING");
			
			myActivator.myNetwork.removeDuppedEdges();
			
			System.out.println("Cerco i TF target....DONE");
		}
		// Ricerco i mirna
		if (myMotif[prev].equals("imirna")) {
			
			// identificativi per i mirna
			String temporaryMirnaTypeInter = "intergenicMirna" + prev;
			
			// The intergenic TYPE is built from prev, matching the step number passed to the miRNA
			// fetch that created that position.
			System.out.println("Cerco i mirna target (Last step)....");
			
			
			//per filtraggio
			enhanceMirnaTargets("targetgene",myListofMotifElement.get(prev) ,"NOTF", null, "targetgene");
			enhanceMirnaTargets("targetgene",temporaryMirnaTypeInter ,"NOTF", null, "targetgene");
			
			System.out.println("\t rimuovo no-outgoing");
			// miRNAs of either kind that reached no target gene are removed; only the intragenic
			// type is merged afterwards.
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev),"NO_OUTGOING");
			myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter,"NO_OUTGOING");
			
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE", myListofMotifElement.get(prev) , "NODELABEL");
			
			System.out.println("Cerco i mirna target....DONE");
		}
		
		// Appended whatever the previous kind was, so finalizeTask can treat the last entry as the
		// end of the motif and skip it.
		myListofMotifElement.add("targetgene");
	}


	/**
	 * Adds the tf nodes into the set of gene nodes and runs the NCBI subtask on the union, using
	 * the organism's NCBI id.
	 */
	protected void enhanceGeneInfo() {
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE","gene");
		Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE","tf");
		GENE_NODES.addAll(TF_NODES);

		WebserviceTask_NCBI WST_NCBI = new WebserviceTask_NCBI(
				myCytoPanel.organismIDs.getNcbiID(), GENE_NODES, myActivator,
				myView, myCytoPanel);

		myActivator.synchronousTaskManager.execute(new TaskIterator(new Task[] { WST_NCBI }));

	}

	/**
	 * The TF helpers share one pattern: select nodes by TYPE, then run a TFTargetmine subtask with
	 * the phylogenetic organism id; they differ in the mode string and node type passed.
	 */
	protected void enhanceTF(String TF_TARGET_TYPE) {

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(
				myCytoPanel.organismIDs.getPhilogeneticID(), GENE_NODES,
				myActivator, myView, myCytoPanel, "TF_Enhance", 0);

		myActivator.synchronousTaskManager.execute(new TaskIterator(
				new Task[] { TFtm }));
 
	}

	protected void enhanceTFtarget(String TF_TYPE) {

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(
				myCytoPanel.organismIDs.getPhilogeneticID(), GENE_NODES,
				myActivator, myView, myCytoPanel, "TF_SearchTARGETS", 0);

		myActivator.synchronousTaskManager.execute(new TaskIterator(
				new Task[] { TFtm }));

	}

	/**
	 * Called by genePrecededByTF and tfPrecedeByTF, which both rename the resulting tmpDownStream
	 * nodes afterwards.
	 */
	protected void enhanceTFDownStream(String SOURCE_TYPE) {

		Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",SOURCE_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(
				myCytoPanel.organismIDs.getPhilogeneticID(), TF_NODES,
				myActivator, myView, myCytoPanel, "TF_RetrieveDownStream", 0);

		myActivator.synchronousTaskManager.execute(new TaskIterator(
				new Task[] { TFtm }));

	}

	/**
	 * Called only from analyzeLastElement, which renames the tmpUpStream nodes this produces.
	 */
	protected void enhanceTFUpstream(String TARGET_TYPE) {
		
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE", TARGET_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(
				myCytoPanel.organismIDs.getPhilogeneticID(), GENE_NODES, myActivator,
				myView, myCytoPanel, "TF_RetrieveUpstream", 0);

		myActivator.synchronousTaskManager.execute(new TaskIterator(new Task[] { TFtm }));

	}

	/**
	 * Runs TF_RetrieveAll with no input nodes and the step number; because execution is
	 * synchronous, getAllTF is read after the subtask has finished.
	 */
	protected Map<String, String> enhanceTFRetrieveAll(int Iter) {

		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(
				myCytoPanel.organismIDs.getPhilogeneticID(), null,
				myActivator, myView, myCytoPanel, "TF_RetrieveAll", Iter);

		myActivator.synchronousTaskManager.execute(new TaskIterator(
				new Task[] { TFtm }));

		return TFtm.getAllTF();

	}

	/**
	 * Reads the miRNA target filters from the panel at call time, including the four database
	 * check boxes, then runs TargetHub between nodes of targetType and nodes of mirnaType.
	 * Modality, the TF map and temporaryTFType are passed through unchanged; callers here use
	 * NOTF, DOWNSTREAM and NORMAL.
	 */
	protected void enhanceMirnaTargets(String targetType, String mirnaType, String Modality, Map<String, String> listAllTF, String temporaryTFType) {

		boolean MATURE_STEMLOOP = myCytoPanel.combo1_mirnaMature;
		boolean EXACT_ATLEAST = myCytoPanel.combo2_mirnaExactAtleast;
		int VALUE_EXACTATLEAST = myCytoPanel.combo3_Sources;
		boolean DBNAMES_or_SOURCESNUMBER = myCytoPanel.combo4_mirnaSpecificUnspecificDBs;

		boolean MIRANDA = false;
		boolean MIRTARBASE = false;
		boolean PICTAR = false;
		boolean TARGETSCAN = false;

		if (myCytoPanel.databasesMirandaCheckButton.isSelected()) {
			MIRANDA = true;
		}
		if (myCytoPanel.databasesMirtarbaseCheckButton.isSelected()) {
			MIRTARBASE = true;
		}
		if (myCytoPanel.databasesPictarCheckButton.isSelected()) {
			PICTAR = true;
		}
		if (myCytoPanel.databasesTargetscanCheckButton.isSelected()) {
			TARGETSCAN = true;
		}

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE", targetType);
		Set<CyNode> MIRNA_NODES = myCytoPanel.getNodesWithValue("TYPE", mirnaType);

		WebserviceTask_TargetHub WST_TH = new WebserviceTask_TargetHub(
				                                GENE_NODES, MIRNA_NODES, myActivator, myView, MATURE_STEMLOOP,
				                                DBNAMES_or_SOURCESNUMBER, EXACT_ATLEAST, VALUE_EXACTATLEAST,
				                                MIRANDA, MIRTARBASE, PICTAR, TARGETSCAN, myCytoPanel, Modality, listAllTF, temporaryTFType );
		
		
		myActivator.synchronousTaskManager.execute(new TaskIterator(new Task[] { WST_TH }));

	}

	/**
	 * Input is the nodes of the first TYPE plus, when the second is non-null, the nodes of the
	 * second; every caller here passes null. The first TYPE and step number also go to the
	 * subtask.
	 */
	protected void enhanceIntergenicMirna(String TF_TARGET_TYPE, String  TF_TARGET_TYPE2, int ITER) {
		
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);

		if (TF_TARGET_TYPE2!=null) {
			Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE2);
			GENE_NODES.addAll(TF_NODES);
		}

		WebserviceTask_mirIAD_InterGenic miriadT = new WebserviceTask_mirIAD_InterGenic(
				                                       myActivator, GENE_NODES, myCytoPanel, TF_TARGET_TYPE, ITER);
		
		myActivator.synchronousTaskManager.execute(
				          new TaskIterator(new Task[] { miriadT }));

	}

	/**
	 * Same input rule as the intergenic helper, but runs the mirIAD intronic subtask.
	 */
	protected void enhanceIntronicMirna(String TF_TARGET_TYPE, String  TF_TARGET_TYPE2, int ITER) {

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);

		if (TF_TARGET_TYPE2!=null) {
			Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE2);
			GENE_NODES.addAll(TF_NODES);
		}

		WebserviceTask_mirIAD miriadT = new WebserviceTask_mirIAD(
				                                       myActivator, GENE_NODES, myCytoPanel, TF_TARGET_TYPE, ITER);
		
		myActivator.synchronousTaskManager.execute(
				          new TaskIterator(new Task[] { miriadT }));

	}



	/**
	 * Example: ACTUAL 3 with entry 2 equal to tf2 fetches downstream targets of the tf2 nodes,
	 * relabels them gene3, merges duplicates at both levels, and appends gene3. Previous-level TFs
	 * that gained no target are then removed.
	 */
	protected void genePrecededByTF(int ACTUAL) {
		
		int prev = ACTUAL - 1;
		String temporaryTFType = "tmpDownStream" ;
		
		System.out.println("Cerco i TF target.... Precedente passo: "+ myListofMotifElement.get(prev));
		enhanceTFDownStream(myListofMotifElement.get(prev));
		
		System.out.println("\t rimuovo no-outgoing");
		// Renaming immediately frees tmpDownStream, since tfPrecedeByTF renames nodes of that same
		// type and would otherwise pick these up.
		myCytoPanel.renameSomeNodes(temporaryTFType,"gene"+ACTUAL,"TYPE");
		
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE", "gene"+ACTUAL	, "NODELABEL");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",myListofMotifElement.get(prev),  "NODELABEL");
		
		myActivator.myNetwork.removeDuppedEdges();
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev),"NO_OUTGOING");
		
		myListofMotifElement.add("gene" + ACTUAL);
		
		System.out.println("Cerco i TF target....DONE");
		
	}
	
	/**
	 * Targets of both miRNA kinds at the previous position are gathered under tmp_gene. Survivors
	 * are renamed gene plus ACTUAL and merged, and that type is appended.
	 */
	protected void genePrecededByMirna(Integer ACTUAL) {
		
		int prev = ACTUAL - 1;
		
		String temporaryGeneType = "tmp_gene";
		System.out.println("Cerco tutti i mirna target....");
		enhanceMirnaTargets(temporaryGeneType,myListofMotifElement.get(prev), "DOWNSTREAM", null, null);

		String temporaryMirnaTypeInter = "intergenicMirna"+prev;
		enhanceMirnaTargets(temporaryGeneType,temporaryMirnaTypeInter, "DOWNSTREAM", null, null);
		
		System.out.println("\t rimuovo no-outgoing");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter, "NO_OUTGOING");
		// Removing tmp_gene nodes without an incoming edge before the rename leaves the step type
		// only on genes hit by a retained miRNA.
		myCytoPanel.removeSomeNodes(temporaryGeneType, "NO_INCOMING");
		myCytoPanel.renameSomeNodes(temporaryGeneType,"gene"+ACTUAL, "TYPE");
		
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE", "gene"+ACTUAL , "NODELABEL");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE", myListofMotifElement.get(prev) , "NODELABEL");

		myListofMotifElement.add("gene"+ACTUAL);
		myActivator.myNetwork.removeDuppedEdges();
		
		System.out.println("Cerco i mirna target....DONE");
		
	}
	
	/**
	 * Accepts a tf, gene or sourcegene level as input. The entry is appended before pruning, but
	 * pruning reads index prev, which the append does not shift. Only intragenic duplicates are
	 * merged here.
	 */
	protected void imirnaPrecededByWhatever(Integer ACTUAL) {
		
		System.out.println("Intronic mirna....");
		int prev = ACTUAL - 1;
		enhanceIntronicMirna(myListofMotifElement.get(prev), null, ACTUAL);
		if (interIntraMirna.equals("INTRONICeINTERGENIC")) {
			enhanceIntergenicMirna(myListofMotifElement.get(prev), null, ACTUAL);
		}
		
		myListofMotifElement.add("intragenicMirna" + ACTUAL );
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE","intragenicMirna"+ACTUAL, "NODELABEL");
		
		System.out.println("Intronic mirna....DONE");

		
	}
	
	protected void tfPrecedeByMirna(Integer ACTUAL) {

		int prev = ACTUAL - 1;

		System.out.println("Cerco tutti i TF.... (tfPrecedeByMirna)");
		// The returned map of all TFs is handed to both TargetHub calls below.
		Map<String, String> listAllTF = enhanceTFRetrieveAll(ACTUAL);

		// Step-specific temporary type, for example tf_tmp2 when ACTUAL is 2 after
		// intragenicMirna1; intergenicMirna1 is queried as well.
		String temporaryTFType = "tf_tmp" + ACTUAL;
		System.out.println("Cerco i mirna target....");
		enhanceMirnaTargets(temporaryTFType,myListofMotifElement.get(prev),"NORMAL", listAllTF, temporaryTFType);

		String temporaryMirnaTypeInter = "intergenicMirna" + prev;		 
		enhanceMirnaTargets(temporaryTFType, temporaryMirnaTypeInter, "NORMAL",listAllTF, temporaryTFType);

		System.out.println("\t rimuovo no-outgoing");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev),"NO_OUTGOING");
		myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter, "NO_OUTGOING");
		myCytoPanel.removeSomeNodes(temporaryTFType,"NO_INCOMING");

		System.out.println("\t Mergio TF");
		// Merged while the type is still the temporary one for this step, then renamed to tf plus
		// ACTUAL.
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE", temporaryTFType, "NODELABEL");

		myCytoPanel.renameSomeNodes(temporaryTFType,"tf" + ACTUAL,"TYPE");
		myListofMotifElement.add("tf" + ACTUAL);
		
		System.out.println("Cerco i mirna target....DONE");
		
	}
	
	/**
	 * Downstream targets of the previous TFs go from tmpDownStream to tf_tmp plus ACTUAL, are
	 * merged, and become tf plus ACTUAL. Previous TFs without an outgoing edge are removed.
	 */
	protected void tfPrecedeByTF(Integer ACTUAL) {
		
		int prev = ACTUAL - 1;
		
		String temporaryTFType = "tf_tmp" + ACTUAL;
		System.out.println("Cerco tutti i TF....");
		enhanceTFRetrieveAll(ACTUAL);
		
		System.out.println("Cerco i TF target Downstream....");
		enhanceTFDownStream(myListofMotifElement.get(prev));		
		
		myCytoPanel.renameSomeNodes("tmpDownStream", temporaryTFType, "TYPE");
		
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE", temporaryTFType, "NODELABEL");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev),"NO_OUTGOING");
		myCytoPanel.renameSomeNodes(temporaryTFType, "tf" + ACTUAL,"TYPE");

		myActivator.myNetwork.removeDuppedEdges();
		
		myListofMotifElement.add("tf" + ACTUAL);
		myActivator.myNetwork.removeDuppedEdges();
		
		System.out.println("Cerco i TF ....DONE");
		
		
	}
	
	/**
	 * Prunes from the end of the motif back to the start, then strips the step numbers from TYPE
	 * values, then prunes source genes.
	 */
	private void finalizeTask() {
		 
		System.out.println("Finalization!" );
		// Rimuovo tutti i nodi non necessari
		int i;
		// Walks backward from the step just before "targetgene" down to position 1. Removing dead
		// ends at one level can leave the level before it without outgoing edges, and that level
		// is trimmed next, together with the intergenic miRNAs of a miRNA step. Index 0 and the last
		// entry are never visited.
		for ( i = myListofMotifElement.size() - 2; i >= 1; i--) {
			System.out.println( myListofMotifElement.get(i) + ", ");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(i),"NO_OUTGOING");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(i).replace("intragenicMirna", "intergenicMirna"),"NO_OUTGOING");
		}
		// Undoes step numbering. Example: gene3 becomes gene and tf2 becomes tf, while
		// intragenicMirna3 becomes intragenicMirna and its partner intergenicMirna3 becomes
		// intergenicMirna.
		for ( i = myListofMotifElement.size() - 2; i >= 1; i--) {
			String element=myListofMotifElement.get(i);
			if (element.contains("gene")) {
				myCytoPanel.renameSomeNodes(element,"gene","TYPE");
			}
			if (element.contains("tf")) {
				myCytoPanel.renameSomeNodes(element,"tf","TYPE");
			}
			if (element.contains("intragenicMirna")) {
				myCytoPanel.renameSomeNodes(element,"intragenicMirna", "TYPE");
				String intergenicMirnaNames = "intergenicMirna"+ element.replace("intragenicMirna", "") ;
				myCytoPanel.renameSomeNodes(intergenicMirnaNames, "intergenicMirna","TYPE");
			}
		}
		// With at least two list entries both loops exit with i at 0, so this prunes the first
		// entry, sourcegene.
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(i),"NO_OUTGOING"); // Rimuovo i nodi sorgente senza archi uscenti
		myCytoPanel.updateView();
	    
	}

	@Override
		public void run(TaskMonitor taskMonitor) throws Exception {
			
	    	int counter=1;  	
	    	// Total step count for status and progress. Example: length 5 gives size 7, the loop
	    	// reports 2/7 and 3/7, after the last element 6/7, then 1.0.
	    	int size=myMotif.length +2;
	    	
	    	taskMonitor.setTitle("TSPP Analysis ...");
	        System.out.println("TSPP Processing Task - Start!!!");
	        
	        analyzeFirstElement();
	        taskMonitor.setStatusMessage("TSPP Analysis Step: " + counter + " of " + size);
	        
	        double perc;
	        // Lavoro sull'indice consideranda la presenza dei nodi iniziali SOURCE e TARGET
	        for (int actual = 2; actual < myMotif.length - 1 ; actual++) {
	           	
	        	taskMonitor.setStatusMessage("TSPP Analysis Step: " + actual + " of " + size);
	        	
	            int previous = actual - 1;
			
				// A pair with no matching branch, such as gene after gene or imirna after imirna,
				// runs no step and appends nothing to the list.
				if (myMotif[actual].equals("tf")) {
					if (myMotif[previous].equals("imirna")) {
						tfPrecedeByMirna(actual);
					}
					if (myMotif[previous].equals("tf")) {
						tfPrecedeByTF(actual);
					}
				}
				if (myMotif[actual].equals("gene")) {
					if (myMotif[previous].equals("tf")) {
						genePrecededByTF(actual);
					}
					if (myMotif[previous].equals("imirna")) {
						genePrecededByMirna(actual);
					}
				}
				if (myMotif[actual].equals("imirna")) {
					if ( myMotif[previous].equals("tf") || myMotif[previous].equals("gene") || myMotif[previous].equals("sourcegene")) {
						imirnaPrecededByWhatever(actual);
					}
				}
				perc = (double) actual / size;
				taskMonitor.setProgress(perc);
	        
			}
	        
	        taskMonitor.setStatusMessage("TSPP Analysis Step: " + size + " of " + size);
	        analyzeLastElement();

	        perc = (double) (size - 1) / size;
			taskMonitor.setProgress(perc);
	        taskMonitor.setStatusMessage("Job almost completed... Finalization!");
	        // Runs after analyzeLastElement so that targetgene is already the last entry the
	        // finalization loops skip.
	        finalizeTask();
	        
	        perc = 1.0;
			taskMonitor.setProgress(perc);
	        System.out.println("Motif Processing Task - Done!!!");
	        myCytoPanel.updateView();
		}

}
