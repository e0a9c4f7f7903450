/*
 * Serializable class that declares no fields or methods of its own.
 */
package lm.types;

import java.io.Serializable;

public class QueryListItem implements Serializable {

}
