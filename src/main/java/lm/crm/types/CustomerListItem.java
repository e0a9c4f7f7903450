/*
 * Serializable record of one customer: number, English and Chinese names, three address lines and
 * post code, phone, fax, mobile and email, account, credit and group details, notes, and several
 * dates. It has public fields only and no checks. The outstanding field is a String while
 * outstandingamt and first_outstandingamt are doubles, so the text and numeric forms are kept
 * apart and nothing here keeps them in step.
 */
package lm.crm.types;

import java.io.Serializable;

public class CustomerListItem implements Serializable
{
    public String customer_no;
    public String name_eng;
	public String name_chn;
    public String special_code ;
    public String address1;
    public String address2;
    public String address3;
    public String post_code;
    public String member_card;
    public String telephone ;
    public String fax_number;
    public String mobile;
    public String credit_term;
    public String in_charge ;
    public String important_notes1;
    public String important_notes2;
    public String business_group;
	public String email;
	public String status;
	public String acct_number; 
	public String acct_type;
    public String outstanding;
	public String customer_type;
	public java.util.Date member_since;
	public String did;
	public String job;
	public String department;
	public String industry;
	public String website;
	public java.util.Date customer_since;
	public java.util.Date first_order_date;
    public double first_outstandingamt;
    public java.util.Date first_outstandingdate;
    public double outstandingamt;     
	
}
