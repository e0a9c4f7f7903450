/*
 * Stand-in for sebx.ijava2.GridBagConstraints: the 11-argument constructor the
 * login dialogs call, meaning what java.awt.GridBagConstraints' does.
 */
package sebx.ijava2;

import java.awt.Insets;

public class GridBagConstraints extends java.awt.GridBagConstraints
{
   public GridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
                             double weightx, double weighty, int anchor, int fill,
                             Insets insets, int ipadx, int ipady)
   {
      super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
            insets, ipadx, ipady);
   }
}
