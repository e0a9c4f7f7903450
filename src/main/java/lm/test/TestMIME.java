/*
 * Holds only a constructor that declares a local enumeration and then returns.
 */
package lm.test;

import java.util.Enumeration;

public class TestMIME {

	public TestMIME() {

		Enumeration frmenum = null;

	}

}
