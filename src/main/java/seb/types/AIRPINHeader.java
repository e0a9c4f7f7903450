/*
 * Serializable record of a flight number, flight date and CCN, with a dash-joined text form.
 */
package seb.types;

public class AIRPINHeader implements java.io.Serializable {

	public String flightNo;
	public java.util.Date flightDate; //FLIGHT_DATE
	public String ccn;

	public String toString(){
		return "PIN-FLIGHTNO="+flightNo+"-DATE="+flightDate+"-CCN="+ccn;
	}
}
