/*
 * Serializable pair of start and end integers that can be changed freely and start at zero.
 */
package lm.types;

import java.io.Serializable;

public class IntPair implements Serializable {

	public int start;
	public int end;
	
}
