package seb.types;

import java.io.Serializable;
import java.util.Vector;

public class PortSearchResult implements Serializable {
	public boolean successful=false;
	public String  reason="";
	public long    numRecs=-1;  // -1 if no count is available
	public boolean tooMany=false; // true if more hawbs than allowable to be returned
	public Vector  list=null;

	/**
	 * Failure result: numRecs stays -1, tooMany stays false and list stays null.
	 */
	public PortSearchResult(String reason) {
		successful=false;
		this.reason=reason;
	}
	public PortSearchResult() {
		this("unspecified reason for failure");
	}
	/**
	 * Success result; the given Vector is stored as the same reference, not copied.
	 */
	public PortSearchResult(long numRecs, boolean tooMany, Vector list) {
		successful=true;
		this.numRecs=numRecs;
		this.tooMany=tooMany;
		this.list=list;
	}
	/**
	 * builds and returns this object's representation in a string
	 * @return the string representation of this object
	 */
	public String toString() {
		// litem stays null when list is null, so the output shows "list=null"; an empty list shows
		// "list=".
		String litem = null;
		if (list != null) {
			litem = "";
			for (int i=0;i<list.size();i++) {
				litem = new StringBuffer().append(litem)
				.append(list.elementAt(i)).toString();
				// Comma only between elements, so elements a and b become "a, b", with no trailing
				// separator.
				if (i<list.size()-1) litem = new StringBuffer().append(litem).append(", ").toString();
			}
		}
		return new StringBuffer("PortSearchResult.toString::[")
		.append("successful=").append(successful).append(", \n")
		.append("reason=").append(reason).append(", \n")
		.append("numRecs=").append(numRecs).append(", \n")
		.append("tooMany=").append(tooMany).append(", \n")
		.append("list=").append(litem)
		.append("]").toString();
	}

}
