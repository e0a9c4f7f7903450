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
		
		LogicClient client = new LogicClient() {
			public Dimension getMinimumSize() { return new Dimension(750, 400); }
			public Dimension getPreferredSize() { return new Dimension(750, 400); }
		};
	
		new ClientLogin(client, "login");
		client.name = ClientLogin.username;
		client.password = ClientLogin.password;
		client.setSize(300, 300);
		
		client.show();
	}
}
