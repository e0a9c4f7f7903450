/*
 * Serializable record of one commodity line tied to a MAWB, HAWB and route, with HS code,
 * customer, country, port, quantity, value and description; QUANTITY and VALUE are boxed so they
 * can be null.
 */
package seb.types;

import java.io.Serializable;
import java.util.Date;

public class ExtraCommodityListItem implements Serializable {
	public String INDICATOR;
	public String MAWB;
	public String HAWB;
	public String ROUTE_NO;
	public Date ROUTE_DATE;
	public String HSCODE;
	public String CUSTOMER_CRN;
	public String CUSTOMER_NAME;
	public String COUNTRY;
	public String PORT;
	public java.util.Date FLIGHT_DATE;
	public String ORIGIN_OF_GOODS;
	public Long QUANTITY;
	public Double VALUE;
	public String DESCRIPTION;
	public String AGENT_CRN;
}
