/*
 * Serializable carrier for an error list, created empty so callers can add to it straight away.
 */
package seb.types;

import java.io.Serializable;
import java.util.Vector;

public class EDIResponse implements Serializable
{
	public Vector errorList;

	public EDIResponse()
	{
		errorList = new Vector();
	}
}
