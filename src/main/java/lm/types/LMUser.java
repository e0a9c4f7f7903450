/*
 * Serializable user account record: id, password and its confirmation, employee, class, department
 * and permission codes, register date, name and contacts.
 */
package lm.types;

import java.io.Serializable;
import java.util.Date;

public class LMUser implements Serializable {
	public String user_id;
	public String password;
	public String confirmed_password;
	public String employee_id;
	public String class_id;
	public Date register_date;
	public String name;
	public String department_id;
	public String permission_cd;
	public String contact_num;
	public String email;
}
