/*
 * Builds the HTML for a strip of tabs as a three-row table of image cells and label cells, with
 * one tab marked active by its 1-based position. getTabHTML is the entry point. An empty list
 * yields an empty string, one item goes to createSingleTab, and two or more go through
 * createTabHeader, createTabBody and createTabTail. Those three outputs must be joined in that
 * order, because the header opens the table and the tail closes it. Each multi-tab builder walks
 * the same positions (first tab, middle tabs 2 to size-1, last tab), which keeps the rows
 * column-aligned.
 */
package lm.util;

import java.util.Vector;

import lm.html.types.TabItemListItem;

/**
 * Holds no state: every method is static and builds a new string from its arguments, so separate
 * calls do not affect each other.
 */
public class HTMLTabTemplate
{

    // tabindex is the 1-based position of the active tab
    public static String getTabHTML(Vector tabVct, int tabindex)
    {
        // Elements are cast to TabItemListItem later, so any other element type fails with a
        // ClassCastException.
        int tabnums = tabVct.size();
        if(tabnums < 1)
            return "";
        String rtnHTML = "";
        // With one item tabindex is ignored, and that tab is always drawn as active.
        if(tabVct.size() == 1)
        {
            rtnHTML = createSingleTab(tabVct);
        } else
        {
            // Example with three tabs and tabindex 2: the header picks LIX/MIX/BIA, the loop's i=2
            // picks MAX/BAI, and the last tab takes MIX/RIX. The body then links tabs 1 and 3 and
            // leaves tab 2 unlinked.
            rtnHTML = createTabHeader(tabVct, tabindex);
            rtnHTML += createTabBody(tabVct, tabindex);
            rtnHTML += createTabTail(tabVct, tabindex);
        }
        return rtnHTML;
    }

    public static String createTabHeader(Vector tabVct, int tabindex)
    {
        // Row 1 has one left-edge cell, then two cells per tab (middle and right separator), then
        // a spacer. That gives 2*size+2 cells, a count the other rows must match.
        String rtnHTML = "<table border='0' cellpadding='0' cellspacing='0'>\r\n<tr>\r\n";
        // The separator after the first tab depends on whether tab 1 is active, tab 2 (its right
        // neighbour) is active, or neither is. A tabindex of 0 or greater than size falls to the
        // last case for every tab, so no tab is drawn active.
        if(tabindex == 1)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1LAX_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MAX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BAI_1.gif' alt='' /></td>\r\n";
        } else
        if(tabindex == 2)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1LIX_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MIX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BIA_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1LIX_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MIX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BII_1.gif' alt='' /></td>\r\n";
        }
        // Middle tabs run from position 2 to size-1. For two tabs the loop does nothing and only
        // the first-tab and last-tab sections are emitted.
        for(int i = 2; i < tabVct.size(); i++)
            if(tabindex == i)
            {
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MAX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BAI_1.gif' alt='' /></td>\r\n";
            } else
            if(tabindex == i + 1)
            {
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MIX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BIA_1.gif' alt='' /></td>\r\n";
            } else
            {
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MIX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1BII_1.gif' alt='' /></td>\r\n";
            }

        // The last tab has no right neighbour, so only its own active state chooses between the
        // two closing images.
        if(tabindex == tabVct.size())
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MAX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1RAX_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1MIX_1.gif' width='100%' height='1' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB1RIX_1.gif' alt='' /></td>\r\n";
        }
        // This spacer spans rows 1 and 2, which is why createTabBody adds no matching final cell.
        // The tail row adds its own filler instead.
        rtnHTML += "<td rowspan='2'></td>\r\n";
        rtnHTML += "</tr>\r\n";
        return rtnHTML;
    }

    public static String createTabBody(Vector tabVct, int tabindex)
    {
        String rtnHTML = "";
        rtnHTML += "<tr>\r\n";
        // Throws ArrayIndexOutOfBoundsException on an empty Vector. getTabHTML guards against
        // that, but direct callers do not.
        TabItemListItem tili = (TabItemListItem)tabVct.elementAt(0);
        int i = 0;
        // The active tab's anchor gets no href, so only inactive tabs are clickable links to their
        // url.
        if(tabindex == 1)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2LAXFFFFFF_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td nowrap='nowrap' align='center' class='PSACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSACTIVETAB' ";
            rtnHTML += " >";
            rtnHTML += tili.itemname;
            rtnHTML += "&nbsp;&nbsp;</td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BAIDCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        if(tabindex == 2)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2LIXDCC8A2_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td nowrap='nowrap' align='center' class='PSINACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSINACTIVETAB' href=\"";
            rtnHTML += tili.url;
            rtnHTML += "\" >";
            rtnHTML += tili.itemname;
            rtnHTML += "&nbsp;&nbsp;</td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BIADCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2LIXDCC8A2_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td nowrap='nowrap' align='center' class='PSINACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSINACTIVETAB' href=\"";
            rtnHTML += tili.url;
            rtnHTML += "\" >";
            rtnHTML += tili.itemname;
            rtnHTML += "&nbsp;&nbsp;</td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BIIDCC8A2_1.gif' alt='' /></td>\r\n";
        }
        // Positions are 1-based while Vector indexes are 0-based, hence elementAt(i - 1). For size
        // 3, i=2 reads element 1.
        for(i = 2; i < tabVct.size(); i++)
        {
            tili = (TabItemListItem)tabVct.elementAt(i - 1);
            if(tabindex == i)
            {
                rtnHTML += "<td nowrap='nowrap' align='center' class='PSACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSACTIVETAB'";
                rtnHTML += " >";
                rtnHTML += tili.itemname;
                rtnHTML += "&nbsp;&nbsp;</td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BAIDCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
            } else
            if(tabindex == i + 1)
            {
                rtnHTML += "<td nowrap='nowrap' align='center' class='PSINACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSINACTIVETAB' href=\"";
                rtnHTML += tili.url;
                rtnHTML += "\" >";
                rtnHTML += tili.itemname;
                rtnHTML += "&nbsp;&nbsp;</td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BIADCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
            } else
            {
                rtnHTML += "<td nowrap='nowrap' align='center' class='PSINACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSINACTIVETAB' href=\"";
                rtnHTML += tili.url;
                rtnHTML += "\" >";
                rtnHTML += tili.itemname;
                rtnHTML += "&nbsp;&nbsp;</td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2BIIDCC8A2_1.gif' alt='' /></td>\r\n";
            }
        }

        // After the loop, i equals the larger of 2 and size. It exceeds size only when a one-item
        // Vector is passed in directly. That case returns early without the last tab or the
        // closing </tr>.
        if(i > tabVct.size())
            return rtnHTML;
        // i - 1 is now size - 1, the last element, whatever the loop count was.
        tili = (TabItemListItem)tabVct.elementAt(i - 1);
        // An active last tab gets no link, the same as the active case for the first and middle
        // tabs.
        if(tabindex == tabVct.size())
        {
            rtnHTML += "<td nowrap='nowrap' align='center' class='PSACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSACTIVETAB' ";
            rtnHTML += " >";
            rtnHTML += tili.itemname;
            rtnHTML += "&nbsp;&nbsp;</td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2RAXFFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td nowrap='nowrap' align='center' class='PSINACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSINACTIVETAB' href=\"";
            rtnHTML += tili.url;
            rtnHTML += "\" >";
            rtnHTML += tili.itemname;
            rtnHTML += "&nbsp;&nbsp;</td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB2RIXDCC8A2_1.gif' alt='' /></td>\r\n";
        }
        rtnHTML += "</tr>\r\n";
        return rtnHTML;
    }

    public static String createTabTail(Vector tabVct, int tabindex)
    {
        String rtnHTML = "";
        // Row 3 mirrors the header layout, using the same active and neighbour tests. Active
        // positions get an empty PSACTIVETAB cell where inactive positions get a 2-pixel-high
        // image.
        rtnHTML += "<tr>\r\n";
        if(tabindex == 1)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3LAXFFFFFF_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td class='PSACTIVETAB'></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BAIDCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        if(tabindex == 2)
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3LIXDCC8A2_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3MIXDCC8A2_1.gif' width='100%' height='2' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BIADCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3LIXDCC8A2_1.gif' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3MIXDCC8A2_1.gif' width='100%' height='2' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BIIDCC8A2_1.gif' alt='' /></td>\r\n";
        }
        // The branch order matters: tabindex == i is tested before tabindex == i + 1, although
        // both cannot hold at once for a single i.
        for(int i = 2; i < tabVct.size(); i++)
            if(tabindex == i)
            {
                rtnHTML += "<td class='PSACTIVETAB'></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BAIDCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
            } else
            if(tabindex == i + 1)
            {
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3MIXDCC8A2_1.gif' width='100%' height='2' alt='' /></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BIADCC8A2FFFFFF_1.gif' alt='' /></td>\r\n";
            } else
            {
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3MIXDCC8A2_1.gif' width='100%' height='2' alt='' /></td>\r\n";
                rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3BIIDCC8A2_1.gif' alt='' /></td>\r\n";
            }

        // Uses the same test as the header's last-tab branch, so the closing images on rows 1 and
        // 3 agree.
        if(tabindex == tabVct.size())
        {
            rtnHTML += "<td class='PSACTIVETAB'></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3RAXFFFFFF_1.gif' alt='' /></td>\r\n";
        } else
        {
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3MIXDCC8A2_1.gif' width='100%' height='2' alt='' /></td>\r\n";
            rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TAB3RIXDCC8A2_1.gif' alt='' /></td>\r\n";
        }
        // This final filler cell pairs with the header's rowspan spacer, keeping row 3 at the same
        // column count. The table is closed here, so nothing may be appended after the tail.
        rtnHTML += "<td><img src='\\lm\\IMAGE\\PT_TB_BLN_1.gif' height='2' width='61' alt='' /></td>\r\n";
        rtnHTML += "</tr>\r\n";
        rtnHTML += "</table>\r\n";
        return rtnHTML;
    }

    public static String createSingleTab(Vector tabVct)
    {
        StringBuffer sb = new StringBuffer();
        // Only the first element is read, and its url is never used, so extra items in the Vector
        // are ignored.
        TabItemListItem tili = (TabItemListItem)tabVct.elementAt(0);
        sb.append("<table border='0' cellpadding='0' cellspacing='0'>\r\n");
        sb.append("<tr>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB1LAX_1.gif' alt='' /></td>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB1MAX_1.gif' width='100%' height='1' alt='' /></td>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB1RAX_1.gif' alt='' /></td>\r\n");
        sb.append("<td rowspan='2'></td>\r\n");
        sb.append("</tr>\r\n");
        sb.append("<tr>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB2LAXFFFFFF_1.gif' alt='' /></td>\r\n");
        // The single tab is always active, so its anchor has no href.
        sb.append("<td nowrap='nowrap' align='center' class='PSACTIVETAB'>&nbsp;&nbsp;<a tabindex='-1' style='background-color:transparent; ' class='PSACTIVETAB'>");
        sb.append(tili.itemname);
        sb.append("&nbsp</td>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB2RAXFFFFFF_1.gif' alt='' /></td>\r\n");
        sb.append("</tr>\r\n");
        sb.append("<tr>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB3LAXFFFFFF_1.gif' alt='' /></td>\r\n");
        sb.append("<td class='PSACTIVETAB'></td>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TAB3RAXFFFFFF_1.gif' alt='' /></td>\r\n");
        sb.append("<td><img src='\\lm\\IMAGE\\PT_TB_BLN_1.gif' height='2' width='61' alt='' /></td>\r\n");
        sb.append("</tr>\r\n");
        sb.append("</table>\r\n");
        return sb.toString();
    }

    public static void main(String argv[])
    {
        // Builds three sample tabs in display order; position 1 is element 0.
        Vector tabVct = new Vector();
        TabItemListItem tili = new TabItemListItem();
        tili.itemname = "detail0";
        tili.url = "searchcustomer.jsp?subpage=detail";
        tabVct.addElement(tili);
        tili = new TabItemListItem();
        tili.itemname = "log";
        tili.url = "searchcustomer.jsp?subpage=log";
        tabVct.addElement(tili);
        tili = new TabItemListItem();
        tili.itemname = "history";
        tili.url = "searchcustomer.jsp?subpage=history";
        tabVct.addElement(tili);
        // Renders with the first tab active and prints the markup to standard output.
        String rtnHTML = getTabHTML(tabVct, 1);
        System.out.println(rtnHTML);
    }
}
