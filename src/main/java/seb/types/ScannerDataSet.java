/*
 * Serializable pair of vectors for HAWB-level and MPS-level scanner data, both created empty.
 */
package seb.types;

import java.io.Serializable;

public class ScannerDataSet implements Serializable {
	
	public java.util.Vector dataHAWB = new java.util.Vector();
	public java.util.Vector dataMPS = new java.util.Vector();

}
