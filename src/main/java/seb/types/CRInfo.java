/*
 * Serializable CR record whose toString builds a one-line summary of number, names, alias, address
 * and type.
 */
package seb.types;

public class CRInfo implements java.io.Serializable, ICRInfo {
	public Long   RID;
	public String CRNo;
	public String Name1;
	public String Name2;
	public String Addr1;
	public String Addr2;
	public String Addr3;
	public Integer MEInd;
	public String Tel;
	public String Fax;
	public String Contact;
	public String Title;
	public String Alias;

	public String toString() { 
		// MEInd must be non-null, because it is unboxed first; null text fields print as empty,
		// others are trimmed.
		int ind = MEInd.intValue();
        // TYPE_G7 gives STYPE_G7, TYPE_ME gives STYPE_ME, and any other value falls back to
        // STYPE_GF.
        return CRNo + " " + ((Name1 != null) ? Name1.trim() : "") + 
            " " + ((Name2 != null) ? Name2.trim() : "") + ", " + ((Alias != null) ? Alias.trim() : "") +
            ", " + ((Addr1 != null) ? Addr1.trim() : "") + " " + ((Addr2 != null) ? Addr2.trim() : "") +
			" [" + ((ind == TYPE_G7) ? STYPE_G7 : ((ind == TYPE_ME) ? STYPE_ME : STYPE_GF)) + "]"; 
	}

}
