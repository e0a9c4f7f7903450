/*
 * Stand-in for sebx.FedExLogo, the logo component at the left of the login
 * dialogs. The art is missing, so this is a blank placeholder of a logo's size.
 */
package sebx;

import java.awt.Dimension;

import javax.swing.JPanel;

public class FedExLogo extends JPanel
{
   public FedExLogo()
   {
      setPreferredSize(new Dimension(80, 80));
   }
}
