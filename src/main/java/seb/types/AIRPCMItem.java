/*
 * Serializable record for one hawb_no, with shipper, consignee, five item detail lines and status
 * indicators; units, weight and CIF are held as strings.
 */
package seb.types;

public class AIRPCMItem implements java.io.Serializable {

	public String hawb_no;
	public String shipper_name1;
	public String shipper_name2;
	public String origin_country;
	public String consignee_nameaddr1;
	public String consignee_nameaddr2;
	public String item_details1;
	public String item_details2;
	public String item_details3;
	public String item_details4;
	public String item_details5;
	public String no_of_units;
	public String weight;
	public String cif;
	public String status_indicator;
	public String customs_status_indicator;

}
