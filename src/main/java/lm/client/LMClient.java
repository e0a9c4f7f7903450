/*
 * Builds the main Swing window: a search row with two combo boxes, a text field and a Search
 * button, a topic row, and a code list filled with fixed starting entries. Both constructors call
 * jbInit, which prints any exception instead of throwing it, so a failure leaves a partly built
 * window. main starts AppMgr first, then builds the frame with the manager it returns, and sizes
 * and shows it. Selection changes in the code list reach handleListChanged only once the selection
 * has settled.
 */
package lm.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LMClient extends JFrame {

	/**
	 * Static, so every instance shares one manager; only the one-argument constructor assigns it,
	 * and the last such call wins.
	 */
	private static AppMgr appmgr = null;

	private JButton savebutton = null;
	private JButton searchbutton = null;
	private CodeListBox codelistbox = null;
	private JTextField searchbox = new JTextField(30);
	private JTextField topictext = new JTextField(30);
	private JLabel topiclabel = new JLabel("Topic:");
	/**
	 * Holds every control and is the only thing placed in the content pane; its minimum and
	 * preferred sizes are fixed at 700x70 in jbInit.
	 */
	private JPanel p1 = null;
	JEditorPane jEditorPane1 = new JEditorPane();
	private JComboBox groupbox = new JComboBox();
	private JComboBox subgroupbox = new JComboBox();


	public LMClient(AppMgr _appmgr) {
		appmgr = _appmgr;
		try {
			jbInit();
		}
		catch(Exception ex) {
			System.out.println(ex.toString());
		}
	}
	public void jbInit() throws java.lang.Exception {

		p1 = new JPanel() {
				public Dimension getMinimumSize() { return new Dimension(700,70); }
				public Dimension getPreferredSize() { return new Dimension(700,70); }
		};
		searchbutton = new JButton("Search");
		// The list is given this frame at construction, and its minimum and preferred sizes are
		// fixed at 70x200.
		codelistbox = new CodeListBox(this) {
			public Dimension getMinimumSize() { return new Dimension(70,200); }
			public Dimension getPreferredSize() { return new Dimension(70,200); }
		};
		p1.setLayout(new GridBagLayout());
		System.out.println("trace.1");
		groupbox.addItem("JAVA");
		subgroupbox.addItem("GUI");
		Vector topics = new Vector();
		topics.addElement("JList:");
		// The list is seeded with a one-entry Vector before it is laid out.
		codelistbox.AddCodeList(topics);
		p1.add(groupbox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		System.out.println("trace.2");
		p1.add(subgroupbox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		System.out.println("trace.3");
		p1.add(searchbox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		System.out.println("trace.4");
		p1.add(searchbutton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		System.out.println("trace.5");
		// The topic label starts row 1, and the topic field after it spans columns 1 to 3 to sit
		// under the combo box, search field and button.
		p1.add( topiclabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 2, 2));
		p1.add( topictext, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 2, 2));
		p1.add( codelistbox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 2, 2));
		System.out.println("trace.6");
		// The Search button is already in p1, so Container.add removes it first and re-adds it; it
		// stays in cell (3,0), now with CENTER anchor and no insets.
		p1.add(searchbutton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		System.out.println("trace.7");
	
	codelistbox.addListSelectionListener(
		new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent ev) {
				// Skips the intermediate events fired while a selection is still changing, so the
				// handler runs once per settled change.
				if (ev.getValueIsAdjusting()) return;
				// The index is passed on unchanged; no range check is made here.
				int index = codelistbox.getSelectedIndex();
				handleListChanged(index);
			}
		}
	);
	
	Container p = getContentPane();
	// The content pane's layout manager sets its real size on the next layout pass; a null
	// constraint puts p1 in the layout's default position.
	p.setSize(new Dimension(322,35));
	p.add(p1,null);
	}

	public void handleListChanged(int index) {

	}
	public void handleSaveCode() {
	}
	public void handleSearchCode() {
	}

	public static void main (String [] argv) {

		// Must run before the frame is built, because the constructor takes the manager from
		// AppMgr.getAppMgr().
		AppMgr.startAppMgr("127.0.0.1:6060"
			,"LogicMapping","ee","ee");
		// The overrides fix only the minimum and preferred sizes at 700x70; setSize below gives
		// the frame its actual 700x400.
		LMClient lmclient = new LMClient(AppMgr.getAppMgr()) {
			public Dimension getMinimumSize() { return new Dimension(700,70); }
			public Dimension getPreferredSize() { return new Dimension(700,70); }
		};
		lmclient.setSize(new Dimension(700,400));
		lmclient.show();
	}
	/**
	 * Leaves the static appmgr as it was, and prints a full stack trace instead of the one-line
	 * message the other constructor prints.
	 */
	public LMClient() {
		super();
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}



}
