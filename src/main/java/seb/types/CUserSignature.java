/*
 * Lightweight user identity with name, employee id and class id, plus password, security id and
 * permission code set later; equality and hashing use the username alone.
 */
package seb.types;

public class CUserSignature implements java.io.Serializable {

    private String username=null; 
    private String password=null;
    /**
     * Stays -1 until setSecurityID is called.
     */
    private long security_id = -1;
    private String mmuserid=null;
	private String empid=null;
    public String class_id=null;
    public String permission_cd=null;
     
    /**
     * The shorter constructors delegate here, filling any missing employee id or class id with the
     * literal "N/A".
     */
    public CUserSignature(String username, String empid, String _class_id) {
        this.username = username;
		this.empid=empid;
        this.class_id = _class_id;
    }
    
    public CUserSignature(String username, String empid){
        this(username,empid,"N/A");
    }
    
    public CUserSignature(String username){
        this(username,"N/A","N/A");
    }

    public String getPassword() {
        return password;
    }
	
	public String getMMUserID() {
        return mmuserid;
    }
	
	public String getEmpID(){
		return empid;
	}
    
    public void setPassword(String s) {
        password=s;
    }

    public void setSecurityID(long id) {
        security_id=id;
    }
    
    /**
     * @return the permission_cd as role
     */
    public String getPermission_CD() {
        return permission_cd;
    }
	
    /**
     * @param _permission_cd the permission_cd to set
     */
    public void setPermission_CD(String _permission_cd) {
        permission_cd = _permission_cd;
    }

     public String getName() {
        return username ;
    }
    
    public long getSecurityID(){
        return security_id;
    }
    
    /**
     * Prints only the name and security id, leaving the password out.
     */
    public String toString() {
        return  "[username="+username + ", " +
            "security_id="+security_id+ "]" ;
    }
    
    /**
     * Username must be non-null for hashing and equals; two signatures with the same name but
     * different ids compare equal.
     */
    public int hashCode(){
        return username.hashCode();
    }
    
    public boolean equals(Object obj){
        if (obj instanceof CUserSignature){
            if (username.equals(((CUserSignature)obj).username)){
                return true;
            }
            else    return false;
        }else{
            return false;
        }
    }
}
