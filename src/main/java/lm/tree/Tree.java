/*
 * Serializable holder of one node index, set by the constructor and read through its getter.
 */
package lm.tree;

import java.io.Serializable;

public class Tree implements Serializable {

	public Tree(int nodeindex) {
		this.nodeindex=nodeindex;
	}
	public int getNodeindex() {
		return nodeindex;
	}

	private int nodeindex=0;

}
