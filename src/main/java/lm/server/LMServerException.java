/*
 * Checked exception that carries only the given message text.
 */
package lm.server;

public class LMServerException extends Exception {
   public LMServerException(String error) {
      super(error);
   }
}
