/*
 * Serializable pair of integer x and y coordinates, set in the constructor and only read
 * afterwards.
 */
package lm.tree;

import java.io.Serializable;

public class SIRpoint implements Serializable {

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public SIRpoint(int x, int y) {
		this.x=x;
		this.y=y;
	}
	private int x;
	private int y;
}
