/*
 * A Swing list backed by its own DefaultListModel; AddCodeList clears the model and refills it, in
 * order, from a Vector of strings.
 */
package lm.client;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class CodeListBox extends JList {
	private DefaultListModel listmodel = new DefaultListModel();
	private LMClient lmclient = null;

  public CodeListBox(LMClient _lmclient) {

    this.setModel(listmodel);

    this.lmclient = _lmclient;
    jInit();
  }
  //Component initialization
  public void jInit(){

  }

public void AddCodeList(Vector topics)
{

    listmodel.removeAllElements();
	Enumeration topicEnum = topics.elements();
    while (topicEnum.hasMoreElements())
    {
        // Every element must be a String, or the cast throws; duplicates are kept.
        String topic = (String)topicEnum.nextElement();
        listmodel.addElement(topic);
    }
}
}
