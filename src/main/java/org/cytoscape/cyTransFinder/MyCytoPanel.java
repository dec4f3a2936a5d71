/*
 * Swing panel that drives the analysis. Gene files go through loadGeneFile into the activator's
 * Network, and Run turns the motif text and miRNA kind into a motif processing task that runs
 * synchronously. Each option combo box copies its choice into a protected field through an action
 * listener. The other public methods look up, remove, rename and redraw nodes of the shared
 * network and view.
 */
package org.cytoscape.cyTransFinder;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.TaskIterator;

/**
 * The app's panel: loads the source and target genes, holds the motif and the miRNA target options,
 * and runs the motif analysis. The tasks read the options from its fields.
 */
public class MyCytoPanel extends JPanel implements CytoPanelComponent {
	private static final long serialVersionUID = 1L;

	private CyActivator myActivator;
	protected OrganismIDs organismIDs = new OrganismIDs();

	// miRNA target options, each boolean true for the first choice of its combo box
	protected boolean combo1_mirnaMature = true;
	/**
	 * Starts false to agree with the constructor's selection of "at least" in exactAtleastCombo.
	 */
	protected boolean combo2_mirnaExactAtleast = false;
	protected int combo3_Sources = 1;
	/**
	 * Starts false to agree with the constructor's selection of "number of sources" in
	 * specificDBsCombo.
	 */
	protected boolean combo4_mirnaSpecificUnspecificDBs = false;
	protected JComboBox<String> mirnaMatureCombo = new JComboBox<String>(new String[] { "mature", "stem-loop" });
	protected JComboBox<String> exactAtleastCombo = new JComboBox<String>(new String[] { "exact", "at least" });
	protected JComboBox<Integer> sourcesCombo = new JComboBox<Integer>(new Integer[] { 1, 2, 3, 4 });
	protected JComboBox<String> specificDBsCombo = new JComboBox<String>(new String[] { "specific databases", "number of sources" });
	protected JCheckBox databasesMirandaCheckButton = new JCheckBox("miRanda", true);
	protected JCheckBox databasesMirtarbaseCheckButton = new JCheckBox("miRTarBase", true);
	protected JCheckBox databasesPictarCheckButton = new JCheckBox("PicTar", true);
	protected JCheckBox databasesTargetscanCheckButton = new JCheckBox("TargetScan", true);

	protected JButton loadSourceGenesButton = new JButton("Load source genes");
	protected JButton loadTargetGenesButton = new JButton("Load target genes");
	protected JTextField motifField = new JTextField("sourcegene-imirna-tf-targetgene", 24);
	protected JComboBox<String> mirnaKindCombo = new JComboBox<String>(new String[] { "intronic", "intronic and intergenic" });
	protected JButton runButton = new JButton("Run");
	protected JLabel messageLabel = new JLabel(" ");

	public MyCytoPanel(CyActivator CY_ACTIVATOR) {
		// Zero rows and two columns: components fill the grid row by row in the order they are
		// added below, so each label sits to the left of its control.
		super(new GridLayout(0, 2, 4, 4));
		myActivator = CY_ACTIVATOR;
		// These selections fire before any listener is attached, so they don't change the fields;
		// the fields' initial values have to be kept in step with them by hand.
		exactAtleastCombo.setSelectedIndex(1);
		specificDBsCombo.setSelectedIndex(1);
		mirnaMatureCombo.addActionListener(e -> combo1_mirnaMature = mirnaMatureCombo.getSelectedIndex() == 0);
		exactAtleastCombo.addActionListener(e -> combo2_mirnaExactAtleast = exactAtleastCombo.getSelectedIndex() == 0);
		sourcesCombo.addActionListener(e -> combo3_Sources = (Integer) sourcesCombo.getSelectedItem());
		specificDBsCombo.addActionListener(e -> combo4_mirnaSpecificUnspecificDBs = specificDBsCombo.getSelectedIndex() == 0);
		loadSourceGenesButton.addActionListener(e -> loadGenes("SOURCE_GENES"));
		loadTargetGenesButton.addActionListener(e -> loadGenes("TARGET_GENES"));
		runButton.addActionListener(e -> runMotif());

		add(loadSourceGenesButton);
		add(loadTargetGenesButton);
		add(new JLabel("Motif"));
		add(motifField);
		add(new JLabel("miRNAs"));
		add(mirnaKindCombo);
		add(new JLabel("miRNA names"));
		add(mirnaMatureCombo);
		// From here the pairs are "Targets by" with specificDBsCombo, then exactAtleastCombo with
		// sourcesCombo, then the checkboxes two to a row, and Run beside the message.
		add(new JLabel("Targets by"));
		add(specificDBsCombo);
		add(exactAtleastCombo);
		add(sourcesCombo);
		add(databasesMirandaCheckButton);
		add(databasesMirtarbaseCheckButton);
		add(databasesPictarCheckButton);
		add(databasesTargetscanCheckButton);
		add(runButton);
		add(messageLabel);
	}

	protected void loadGenes(String FILE_MEANING) {
		JFileChooser chooser = new JFileChooser();
		// A cancelled dialog loads nothing and leaves the message as it was.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			loadGeneFile(chooser.getSelectedFile(), FILE_MEANING);
	}

	/** Adds the genes of the file to the network, or tells the user why the file can't be read. */
	protected void loadGeneFile(File FILE, String FILE_MEANING) {
		String name = FILE.getName();
		// The text after the last dot, or empty without one: "targets.csv" gives "csv", "a.tar.gz"
		// gives "gz" and "genes" gives "".
		String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		try {
			myActivator.myNetwork.loadNetwork(FILE, extension, FILE_MEANING);
			messageLabel.setText("Loaded " + name);
			updateView();
		} catch (IOException | XPathExpressionException e) {
			messageLabel.setText("Cannot read " + name + ": " + e.getMessage());
			System.err.println(messageLabel.getText());
		}
	}

	protected void runMotif() {
		// Steps are split on dashes after trimming: "sourcegene-imirna-tf-targetgene" gives four
		// steps, and an empty field gives one empty step.
		String[] motif = motifField.getText().trim().split("-");
		String mirnaKind = mirnaKindCombo.getSelectedIndex() == 0 ? "INTRONIC" : "INTRONICeINTERGENIC";
		// execute blocks until the task iterator is done, so when Run's handler returns the
		// network already holds the result; the tests rely on this after doClick.
		myActivator.synchronousTaskManager.execute(new TaskIterator(
				new WebserviceTask_motifProcessing(myActivator, myActivator.myView, this, motif, mirnaKind)));
	}

	public Set<CyNode> getNodesWithValue(String colname, Object value) {
		return myActivator.myNetwork.getNodesWithValue(colname, value);
	}

	/** Removes the nodes of that TYPE with no outgoing ("NO_OUTGOING") or no incoming ("NO_INCOMING") edge. */
	public void removeSomeNodes(String TYPE, String MODE) {
		// Any MODE other than "NO_OUTGOING" checks incoming edges.
		CyEdge.Type direction = MODE.equals("NO_OUTGOING") ? CyEdge.Type.OUTGOING : CyEdge.Type.INCOMING;
		// Nodes are gathered first and removed in one batch after the loop, so each check sees the
		// network as it was before any removal.
		List<CyNode> nodesToBeRemoved = new ArrayList<CyNode>();
		for (CyNode node : getNodesWithValue("TYPE", TYPE)) {
			if (myActivator.myCyNet.getAdjacentEdgeList(node, direction).isEmpty())
				nodesToBeRemoved.add(node);
		}
		myActivator.myCyNet.removeNodes(nodesToBeRemoved);
		// Sends the pending removal events now, so listeners learn of the removal before this
		// method returns.
		myActivator.eventHelper.flushPayloadEvents();
	}

	public void renameSomeNodes(String OLD_VALUE, String NEW_VALUE, String COLUMN) {
		// Every node whose COLUMN equals OLD_VALUE gets NEW_VALUE in that same column; if none
		// match, nothing changes.
		for (CyNode node : getNodesWithValue(COLUMN, OLD_VALUE))
			myActivator.myCyNet.getRow(node).set(COLUMN, NEW_VALUE);
	}

	public void updateView() {
		myActivator.myView.updateView();
	}

	public Component getComponent() {
		return this;
	}

	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.WEST;
	}

	public String getTitle() {
		return "Motif analysis";
	}
}
