/*
 * Collects a name and password in a modal dialog and returns them through static fields instead of
 * an instance result. The constructor builds the layout with jbInit, makes the dialog modal and
 * shows it, so it only returns after handleOK or handleCancel disposes the window. OK, by button
 * or Alt+O, stores the trimmed text and sets okClicked. Cancel, by button, Alt+C or the close box,
 * only clears okClicked. Callers read okClicked, username and password once construction returns.
 */
package lm.design;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pv.jfcx.JPVMask;
import pv.jfcx.JPVPassword;

import sebx.ijava2.GridBagConstraints;

public class ClientLogin
    extends JDialog {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblName = new JLabel();
    JLabel lblPassword = new JLabel();
    JPanel mainPanel = new JPanel();
    JButton btnOK = new JButton();
    JButton btnCancel = new JButton();
    JPVMask fldName = new JPVMask();
    JPVPassword fldPassword = new JPVPassword();

    /**
     * These are shared by all instances, so a later dialog overwrites them. Cancel leaves username
     * and password as an earlier OK set them, so check okClicked rather than null.
     */
    public static boolean okClicked = false;
    public static String username = null;
    public static String password = null;

    public ClientLogin(JFrame parent, String appName) {
       
        super(parent, appName);
        try {
            jbInit();
            // Modal must be set before show(), because a modal show() blocks this constructor
            // until dispose; callers rely on that to read the static results right after new.
            setModal(true);
            pack();
            this.toFront();
            fldName.requestFocus();
            this.show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
       
        mainPanel.setLayout(gridBagLayout1);
        lblName.setText("Name: ");
        fldName.setBackColor(Color.yellow);
        fldName.setText("");
        lblPassword.setText("Password: ");
        fldPassword.setBackColor(Color.yellow);
        fldPassword.setText("");
        fldPassword.setMaxLength(35);
        fldPassword.setCase(0);
		
        btnOK.setText("OK");
        btnCancel.setText("Cancel");
        
        // Labels sit in column 1 and fields span columns 2 and 3; the buttons take column 2 and
        // column 3 below them, anchored so OK leans left and Cancel leans right.
        mainPanel.add(lblName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 0, 0));
        // Only the fields carry weight 1.0, so extra width on resize goes to the field columns.
        mainPanel.add(fldName, new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 10, 2), 0, 0));

        mainPanel.add(lblPassword, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 0, 0));
        mainPanel.add(fldPassword, new GridBagConstraints(2, 1, 2, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 2, 10, 2), 0, 0));

        mainPanel.add(btnOK, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 0, 0));
        mainPanel.add(btnCancel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 2), 0, 0));

        this.getContentPane().add(mainPanel);
        // With the default close disabled, the window listener below is what handles the close
        // box, routing it through handleCancel.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    handleOK();
                }
            });

        btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    handleCancel();
                }
            });

        //register the listener to allow the close button to invoke
        //our handleCancel method
        this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent ev) {
                    handleCancel();
                }
            });

        // Key events reach the focused component, so one listener is attached to the dialog and
        // each child to catch Alt shortcuts wherever focus is.
        KeyAdapter keys = new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    this_keyPressed(e);
                }
            };
        this.addKeyListener(keys);
        fldName.addKeyListener(keys);
        fldPassword.addKeyListener(keys);
        btnOK.addKeyListener(keys);
        btnCancel.addKeyListener(keys);
    }

	

    // Event handlers
    public void handleOK() {
        ClientLogin.okClicked = true;
        // Trimmed, so "  bob " is stored as "bob"; an all-space entry becomes an empty string, not
        // null.
        ClientLogin.username = fldName.getText().trim();
        ClientLogin.password = fldPassword.getText().trim();
        this.dispose();
    }

    public void handleCancel() {
        ClientLogin.okClicked = false;
        this.dispose();
    }

    void this_keyPressed(KeyEvent e) {
        if (e.isAltDown()) {
            // Upper and lower case of each letter both match; any other Alt key is ignored.
            switch (e.getKeyChar()) {
                case 'C':
                case 'c':
                    handleCancel();
                    break;
                case 'O':
                case 'o':
                    handleOK();
                    break;
            }
        }
    }
}
