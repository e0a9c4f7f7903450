package seb.types;

/**
 * to be used with PermitItem in/out parameter
 * for checking if mawb+cr_number matches a certain CR type
 */
public interface ICRInfo {

	/**
	 * Integer types 0 to 2 line up, in order, with the string codes below.
	 */
	public final static int TYPE_G7 = 0;
	public final static int TYPE_ME = 1;
	public final static int TYPE_GF = 2;
	
	public final static String STYPE_G7 = "G7";
	public final static String STYPE_ME = "ME";
	public final static String STYPE_GF = "GF";
}
