/*
 * Stand-in for the Xinghai spreadsheet server (com.xinghai.spreadsheet.server),
 * which cannot be had. Keeps workbooks in memory: newWorkbook makes an empty one,
 * getUserWorkbooks lists a user's ids, and cmdSend applies a command document
 *   <commands book="ID"><set pos="R2C3">42</set><get pos="R2C3"/></commands>
 * to one workbook's cells (addressed R<row>C<col>), answering
 *   <result><cell pos="R2C3">42</cell></result>
 * or an <error> element that says why.
 */
package com.xinghai.spreadsheet.server;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WorkbookContainer
{
	private static WorkbookContainer instance = null;
	private int lastId = 0;
	private Hashtable books = new Hashtable();     // book id -> Hashtable of "row,col" -> value
	private Hashtable userBooks = new Hashtable(); // user id -> Vector of book ids

	public static synchronized WorkbookContainer getInstance()
	{
		if (instance == null) instance = new WorkbookContainer();
		return instance;
	}

	public synchronized String newWorkbook(String userid)
	{
		String id = "WB" + (++lastId);
		books.put(id, new Hashtable());
		Vector v = (Vector)userBooks.get(userid);
		if (v == null)
		{
			v = new Vector();
			userBooks.put(userid, v);
		}
		v.addElement(id);
		return id;
	}

	public synchronized Vector getUserWorkbooks(String userid)
	{
		Vector v = (Vector)userBooks.get(userid);
		return v == null ? new Vector() : new Vector(v);
	}

	public synchronized String cmdSend(String cmdXml)
	{
		Element root;
		try
		{
			root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(cmdXml))).getDocumentElement();
		}
		catch (Exception e)
		{
			return error("malformed command document: " + e.getMessage());
		}
		if (!"commands".equals(root.getTagName()))
			return error("root element must be commands, not " + root.getTagName());
		String bookId = root.getAttribute("book");
		Hashtable cells = (Hashtable)books.get(bookId);
		if (cells == null)
			return error("unknown workbook " + bookId);
		StringBuffer sb = new StringBuffer("<result>");
		NodeList cmds = root.getChildNodes();
		for (int i = 0; i < cmds.getLength(); i++)
		{
			Node n = cmds.item(i);
			if (n.getNodeType() != Node.ELEMENT_NODE) continue;
			Element cmd = (Element)n;
			String pos = cmd.getAttribute("pos");
			String key = parsePos(pos);
			if (key == null)
				return error("bad cell position " + pos);
			if ("set".equals(cmd.getTagName()))
				cells.put(key, cmd.getTextContent());
			else if ("get".equals(cmd.getTagName()))
			{
				String val = (String)cells.get(key);
				sb.append("<cell pos=\"").append(escape(pos)).append("\">")
					.append(escape(val == null ? "" : val)).append("</cell>");
			}
			else
				return error("unknown command " + cmd.getTagName());
		}
		return sb.append("</result>").toString();
	}

	// R<row>C<col> as seb.test.TestParsePos reads it; null when it is not one
	private static String parsePos(String pos)
	{
		int cOffset = pos.indexOf("C");
		if (!pos.startsWith("R") || cOffset < 2) return null;
		try
		{
			int row = Integer.parseInt(pos.substring(1, cOffset));
			int col = Integer.parseInt(pos.substring(cOffset + 1));
			return row + "," + col;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static String error(String why)
	{
		return "<error>" + escape(why) + "</error>";
	}

	private static String escape(String s)
	{
		return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}
}
