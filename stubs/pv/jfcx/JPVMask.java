/*
 * Stand-in for ProtoView's JPVMask (pv.jfcx), a commercial Swing text field
 * that cannot be had. Built on JTextField; only the members the login dialogs call.
 */
package pv.jfcx;

import java.awt.Color;

import javax.swing.JTextField;

public class JPVMask extends JTextField
{
   public JPVMask()
   {
      super(20);
   }

   public void setBackColor(Color c)
   {
      setBackground(c);
   }
}
