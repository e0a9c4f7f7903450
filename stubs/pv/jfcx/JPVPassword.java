/*
 * Stand-in for ProtoView's JPVPassword (pv.jfcx), a commercial Swing password
 * field that cannot be had. Built on JPasswordField; only the members the login
 * dialogs call. setMaxLength really limits what can be typed; setCase(0) keeps
 * the case as typed (1 upper, 2 lower).
 */
package pv.jfcx;

import java.awt.Color;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JPVPassword extends JPasswordField
{
   private int maxLength = -1;
   private int textCase = 0;

   public JPVPassword()
   {
      super(20);
      ((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter()
      {
         public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException
         {
            replace(fb, offset, 0, text, attr);
         }

         public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException
         {
            if (text == null) text = "";
            if (textCase == 1) text = text.toUpperCase();
            if (textCase == 2) text = text.toLowerCase();
            if (maxLength >= 0)
            {
               int room = maxLength - (fb.getDocument().getLength() - length);
               if (room < 0) room = 0;
               if (text.length() > room) text = text.substring(0, room);
            }
            fb.replace(offset, length, text, attrs);
         }
      });
   }

   public void setBackColor(Color c)
   {
      setBackground(c);
   }

   public void setMaxLength(int len)
   {
      maxLength = len;
   }

   public void setCase(int c)
   {
      textCase = c;
   }
}
