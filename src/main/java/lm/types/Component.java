/*
 * Serializable record pairing a component name with a vector of pages.
 */
package lm.types;

import java.io.Serializable;
import java.util.Vector;

public class Component implements Serializable {
	public String componentname;

	public Vector pages;

}
