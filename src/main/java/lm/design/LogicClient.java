/*
 * Demo entry point that runs the login dialog over a frame not yet shown, copies the returned name
 * and password into the frame, then shows the frame, which draws both strings.
 */
package lm.design;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;

public class LogicClient extends javax.swing.JFrame {
	public String name = "";
	public String password = "";
	
	public void paint(Graphics gc) {
		gc.drawString(name, 0, 20);
		gc.drawString(password, 20, 20);
	}
	
	public static void main(String argv[]) {
		
		// The overrides report 750x400, but setSize(300, 300) below sets the frame's actual size.
		LogicClient client = new LogicClient() {
			public Dimension getMinimumSize() { return new Dimension(750, 400); }
			public Dimension getPreferredSize() { return new Dimension(750, 400); }
		};
	
		new ClientLogin(client, "login");
		// a cancelled dialog leaves no name or password: the frame keeps its empty ones
		if (ClientLogin.username != null) client.name = ClientLogin.username;
		if (ClientLogin.password != null) client.password = ClientLogin.password;
		client.setSize(300, 300);
		
		client.show();
	}
}
