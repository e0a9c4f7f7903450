package seb.client;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper run in a child JVM: starts seb.client.AppMgr or lm.client.AppMgr in
 * dialog form ("seb" or "lm", then the server address) and acts as its user:
 * it presses Cancel on the login dialog, or reads and closes a message dialog.
 */
public class DialogHarness {
	public static void main(final String[] args) throws Exception {
		// Polls every 100 ms, up to 200 times (about 20 s). It acts on the first login or message
		// dialog it sees, then stops.
		Thread user = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < 200; i++) {
						for (Window w : Window.getWindows()) {
							if (!w.isShowing()) continue;
							if (w instanceof WindowLogin || w instanceof lm.client.WindowLogin) {
								System.out.println("login dialog shown: " + ((JDialog) w).getTitle());
								// The Cancel button is a private field, so it is read by
								// reflection. The click runs on the event dispatch thread, where
								// Swing components must be used.
								final JButton cancel = (JButton) field(w, "btnCancel");
								SwingUtilities.invokeLater(new Runnable() { public void run() { cancel.doClick(); } });
								return;
							}
							if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
								final JOptionPane p = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
								System.out.println("message: " + p.getMessage());
								// Setting a value on the option pane closes the dialog it sits in.
								SwingUtilities.invokeLater(new Runnable() { public void run() { p.setValue(JOptionPane.OK_OPTION); } });
								return;
							}
						}
						Thread.sleep(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// A daemon thread, so it never keeps the JVM alive once the application's own threads end.
		user.setDaemon(true);
		user.start();
		if (args[0].equals("seb"))
			AppMgr.startAppMgr(args[1], "SEB test");
		else
			lm.client.AppMgr.startAppMgr(args[1], "LM test");
		// Reached only if startAppMgr returns after the dialog is handled.
		System.out.println("still running after the login dialog");
	}

	/**
	 * getDeclaredField sees only fields declared in the object's own class, not in its
	 * superclasses.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
