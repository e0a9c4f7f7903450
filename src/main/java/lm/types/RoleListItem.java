/*
 * Serializable record that holds a single role name.
 */
package lm.types;

import java.io.Serializable;

public class RoleListItem implements Serializable {

	public String rolename; // Primary Key
}
