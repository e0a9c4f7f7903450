package seb.types;

/**
 * The CUser class provides information about a user. It defines methods for
 * accessing user's information such as his name - name resolution and access
 * authority to a module or feature of the system. 
 */

public class CUser implements java.io.Serializable {
    /**
     * Security levels. security_id holds one of these once a full constructor has set it.
     */
    public final static long SPECIAL_USER = -1;
    public final static long NORMAL_USER = 0;
    public final static long MANAGER_USER = 1;
    public final static long ADMIN_USER  = 2;

    public static final String NATIONAL_ML = "M"; //Malaysian Border
    public static final String NATIONAL_SG = "S"; //Sinagporean Border
    public static final String NATIONAL_PS = "P"; //Passport

    private String username=null; 
    private String password=null;
	private String employeeID=null;
    private String firstname=null;
	private String lastname=null;
	private String mmuserid=null;
	private String declarant_name=null;
	private String declarant_ic=null;
	private String declarant_nationality=null;
	private String declarant_contact=null;

    /**
     * Stays -1 when only the username constructor is used.
     */
    private long security_id = -1;
	


    /** Creates a new CUser */
    public CUser(String s) {
        username = s;
    }
    
	public CUser(String username, String password, String employeeID,String firstname, String lastname
	,String mmuserid,String declarant_name,String declarant_ic, String declarant_nationality, String declarant_contact
    ,long security_id) {
        this(username);
		this.password=password;
		this.employeeID=employeeID;
		this.firstname=firstname;
		this.lastname=lastname;
		this.mmuserid=mmuserid;
		this.declarant_name=declarant_name;
		this.declarant_ic=declarant_ic;
		// A null nationality defaults to NATIONAL_SG.
		this.declarant_nationality=(declarant_nationality!=null) ? declarant_nationality:NATIONAL_SG;
		this.declarant_contact=declarant_contact;

        // Negative levels become 0, so this constructor never keeps SPECIAL_USER; for example, -1
        // becomes NORMAL_USER.
        this.security_id = (security_id<0L) ? 0 : security_id;
    }

	 /**
	  * Returns password. 
	  * @return the password
	  **/
	public String getPassword() {
		return password;
	}
	
	/**
	 * Sets the password for he user.
	 * @param s for the password
	 **/
	public void setPassword(String s){
		password=s;
	}

    /**
     * Get the employeeID
     * @return String
     */
    public String getEmployeeID(){
        return employeeID;
    }

    /**
     * Set the employeeID
     * @param employeeID the employeeID to set.
     */
    public void setEmployeeID(String employeeID){
        this.employeeID=employeeID;
    }

    
	/**
	 * Returns the currently logged in username. 
	 * @return the username.
	 */
	public String getName() {
		return username ;
	}
    
    /** Method that returns the first name of the user.
     * @return String containing the Suser's first name
     */
    public String getFirstName() {
        return firstname;
    }
    
    /**
     * Sets the user's firstname
     * @param s the string to set.
     */
    public void setFirstName(String s) {
        firstname=s;
    }

    /** Method that returns the last name of the user.
     * @return String containing the Suser's last name
     */
    public String getLastName() {
        return lastname;
    }
    
    /**
     * Sets the user's lastname
     * @param s the string to set.
     */
    public void setLastName(String s) {
        lastname=s;
    }    
	
	/** Method that returns MM use id.
	 * @return String containing the mm use id
	 */
	public String getMMUserID() {
		return mmuserid;
	}
    
	/**
	 * Sets the user's MM User ID
	 * @param s the string to set.
	 */
	public void setMMUserID(String s) {
		mmuserid=s;
	}
	
	public String getDeclarantName() {
		return declarant_name;
	}
    
	public void setDeclarantName(String s) {
		declarant_name=s;
	}
	

	public String getDeclarantIC() {
		return declarant_ic;
	}
    
	public void setDeclarantIC(String s) {
		declarant_ic=s;
	}

	public String getDeclarantNationality() {
		return declarant_nationality;
	}
    
	public void setDeclarantNationality(String s) {
		declarant_nationality=s;
	}

	public String getDeclarantContact() {
		return declarant_contact;
	}

	public void setDeclarantContact(String s) {
		declarant_contact=s;
	}


    public long getSecurityID(){
        return security_id;
    }
    
    /**
     * The password is left out of this text.
     */
    public String toString() {
        return  "[username="+username + ", " +
            "employeeID="+employeeID + ", " +
            "firstname="+firstname+ ", " +
            "lastname="+lastname+ ", " +
			"mmuserid="+mmuserid+ ", " +
			"declarant_name="+declarant_name+ ", " +
			"declarant_ic="+declarant_ic+ ", " +
			"declarant_nationality="+declarant_nationality+ ", " +
			"declarant_contact="+declarant_contact+ ", " +
			"security_id="+security_id+ "]" ;
    }

	/**
	 * Users are equal by username alone, and a null username throws here and in hashCode.
	 */
	public boolean equals(Object user) {
        if (!(user instanceof CUser))
            return false;
		
		return username.equals(((CUser)user).username);
	}

	public int hashCode() {
		return username.hashCode();
	}
    
    
}
