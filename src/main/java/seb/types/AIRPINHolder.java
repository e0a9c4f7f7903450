/*
 * Pairs a HAWB value with a boolean status set at construction; toString prints both.
 */
package seb.types;

public class AIRPINHolder implements java.io.Serializable {

	public String hawb;
	public boolean status=false;

    public AIRPINHolder(String hawb,boolean status){
        this.hawb=hawb;
        this.status=status;
    }
	public String toString(){
		return "PIN-HAWB="+hawb+"-STATUS="+status;
	}
}
