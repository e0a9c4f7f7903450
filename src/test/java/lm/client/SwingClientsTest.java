/*
 * Drives the Swing login dialogs and client windows under a real display, against a test server
 * started once for the class. Each test runs a program's main or startup method on a daemon
 * thread. It then polls the open windows until one of the expected class is showing. Private
 * controls such as the name, password and buttons are reached by reflection, then filled in or
 * clicked on the event thread. Many assertions read static fields that the launched code sets,
 * such as userSign, okClicked and password, so each check waits for its window or login first. The
 * last tests run a harness in a separate JVM and judge it by exit code and output.
 */
package lm.client;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lm.design.ClientLogin;
import lm.design.LogicClient;

import org.junit.BeforeClass;
import org.junit.Test;

import pv.jfcx.JPVMask;
import pv.jfcx.JPVPassword;
import seb.server.TestServer;

/** Job 11 and the dialog form of job 2: the Swing programs and dialogs under a display. */
public class SwingClientsTest {
	/**
	 * Runs once before any test here, because every test needs the server reachable at
	 * TestServer.ADDRESS.
	 */
	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Finds the field only on the object's own runtime class, private ones included. A field
	 * declared on a superclass is not found, and getDeclaredField throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Polls every 100 ms for up to 100 rounds, about ten seconds, and returns the first showing
	 * window that is an instance of type, subclasses included. An earlier window of the same class
	 * that is still showing would match as well, so tests dispose each window once they are done
	 * with it.
	 */
	private static <T extends Window> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/**
	 * Walks the component tree depth-first and tallies into n: index 0 counts combo boxes, 1 text
	 * fields, 2 buttons labelled exactly Search, and 3 CodeListBox instances. Subclasses count as
	 * their parent type.
	 */
	private static void count(Container c, int[] n) {
		for (Component k : c.getComponents()) {
			if (k instanceof JComboBox) n[0]++;
			if (k instanceof JTextField) n[1]++;
			if (k instanceof JButton && "Search".equals(((JButton) k).getText())) n[2]++;
			if (k instanceof CodeListBox) n[3]++;
			// Recurses into every container, including ones just counted. Swing controls are
			// themselves Containers, so their internal children are visited and counted too if
			// they match.
			if (k instanceof Container) count((Container) k, n);
		}
	}

	/**
	 * A daemon thread lets a main method that blocks, for example behind a modal dialog, run
	 * without stalling the test or keeping the JVM alive afterwards.
	 */
	private static void inBackground(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * doClick runs the action listeners on the event thread, and invokeAndWait returns only after
	 * they finish. Whatever a listener does synchronously is therefore done when this returns.
	 */
	private static void click(final JButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
	}

	/** Alt+key as typed: the key goes to the component that has the focus. */
	private static void altOnFocused(final Component field, final int key, final char c) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { field.requestFocusInWindow(); } });
		// Focus arrives asynchronously, so this waits up to 50 rounds of 100 ms before the
		// assertion fails.
		for (int i = 0; i < 50 && !field.isFocusOwner(); i++) Thread.sleep(100);
		assertTrue(field.isFocusOwner());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			// Sends the event to whatever the focus manager reports as owner, as a real key press
			// would go, so bindings that depend on focus can react. The 0 is the event timestamp.
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, key, c));
		} });
	}

	@Test
	public void lmClientLogsInAndShowsItsWindow() throws Exception {
		// The frame is expected to appear only after the login, so userSign must already be set
		// once waitFor returns.
		inBackground(new Runnable() { public void run() { LMClient.main(new String[0]); } });
		LMClient frame = waitFor(LMClient.class);
		assertNotNull(AppMgr.userSign);
		int[] n = new int[4];
		// Counts inside the content pane only, so a menu bar or other layered parts are not
		// searched.
		count(frame.getContentPane(), n);
		assertEquals("group and subgroup", 2, n[0]);
		assertEquals("search and topic fields", 2, n[1]);
		assertEquals(1, n[2]);
		assertEquals(1, n[3]);
		frame.dispose();
	}

	/**
	 * Each call starts a fresh LogicClient program. The previous login dialog must no longer be
	 * showing, or waitFor could return it instead.
	 */
	private static ClientLogin logicClientLogin() throws Exception {
		inBackground(new Runnable() { public void run() { LogicClient.main(new String[0]); } });
		return waitFor(ClientLogin.class);
	}

	@Test
	public void logicClientPaintsTheLogin() throws Exception {
		ClientLogin dlg = logicClientLogin();
		((JPVMask) field(dlg, "fldName")).setText(" ann ");
		((JPVPassword) field(dlg, "fldPassword")).setText("secret");
		// Clicking OK lets main go on to open the LogicClient frame. The frame must receive the
		// name without its surrounding spaces and the password unchanged.
		click((JButton) field(dlg, "btnOK"));
		LogicClient client = waitFor(LogicClient.class);
		assertTrue(ClientLogin.okClicked);
		assertEquals("ann", client.name);
		assertEquals("secret", client.password);
		// A TYPE_INT_RGB image starts all zero. getRGB reports such pixels as opaque black,
		// 0xff000000, so any other value was drawn by paint.
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		client.paint(img.getGraphics());
		int lit = 0;
		// Counts drawn pixels in the strip x 0 to 99, y 5 to 24. More than 20 shows that the frame
		// draws something near its top left.
		for (int x = 0; x < 100; x++) for (int y = 5; y < 25; y++) if (img.getRGB(x, y) != 0xff000000) lit++;
		assertTrue(lit > 20);
		client.dispose();
	}

	@Test
	public void loginDialogKeysCancelAndPasswordLength() throws Exception {
		ClientLogin dlg = logicClientLogin();
		// Cancel leaves okClicked false, but main still goes on to open a frame, which is checked
		// and then disposed.
		click((JButton) field(dlg, "btnCancel"));
		assertFalse(ClientLogin.okClicked);
		LogicClient cancelled = waitFor(LogicClient.class);
		assertEquals("a cancelled login leaves a name the frame can paint", "", cancelled.name);
		cancelled.paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
		cancelled.dispose();

		dlg = logicClientLogin();
		JPVPassword pw = (JPVPassword) field(dlg, "fldPassword");
		// Forty characters are set, and the field keeps 35. replaceSelection then adds nothing, so
		// the limit holds for inserted text as well as setText.
		pw.setText("0123456789012345678901234567890123456789");
		assertEquals(35, pw.getPassword().length);
		pw.replaceSelection("more");
		assertEquals(35, pw.getPassword().length);
		// Alt+O on the focused password field acts as OK. The static password then holds the first
		// 35 characters.
		altOnFocused(pw, KeyEvent.VK_O, 'o');
		assertTrue(ClientLogin.okClicked);
		assertEquals("01234567890123456789012345678901234", ClientLogin.password);
		waitFor(LogicClient.class).dispose();

		ClientLogin d2 = logicClientLogin();
		// Alt+C on the name field acts as Cancel. The dialog hides, okClicked stays false, and the
		// frame main opens anyway is disposed.
		altOnFocused((Component) field(d2, "fldName"), KeyEvent.VK_C, 'C');
		assertFalse(ClientLogin.okClicked);
		assertFalse(d2.isShowing());
		waitFor(LogicClient.class).dispose();
	}

	/**
	 * Starts the LM or SEB application manager in the background, fills in its login dialog, and
	 * confirms by the OK button or by Alt+O. It does not wait for the login to end, so callers
	 * poll the matching userSign.
	 */
	private static void loginThrough(final boolean lm, boolean byKey) throws Exception {
		inBackground(new Runnable() { public void run() {
			if (lm) AppMgr.startAppMgr(TestServer.ADDRESS, "LM");
			else seb.client.AppMgr.startAppMgr(TestServer.ADDRESS, "SEB");
		} });
		JDialog dlg = lm ? (JDialog) waitFor(WindowLogin.class) : (JDialog) waitFor(seb.client.WindowLogin.class);
		((JPVMask) field(dlg, "fldName")).setText("ann");
		((JPVPassword) field(dlg, "fldPassword")).setText("pw");
		if (byKey) altOnFocused((Component) field(dlg, "fldPassword"), KeyEvent.VK_O, 'o');
		else click((JButton) field(dlg, "btnOK"));
	}

	@Test
	public void appManagersLogInThroughTheirDialogs() throws Exception {
		// heartBeat is a private static Thread field of AppMgr. Clearing it before each round
		// means a live thread seen afterwards was started by that round's login.
		java.lang.reflect.Field heartBeat = AppMgr.class.getDeclaredField("heartBeat");
		heartBeat.setAccessible(true);
		// Each round logs in to both managers, first by clicking OK and then by Alt+O.
		for (boolean byKey : new boolean[] {false, true}) {
			AppMgr.userSign = null;
			heartBeat.set(null, null);
			loginThrough(true, byKey);
			// Up to 50 rounds of 100 ms for the background login to set userSign.
			for (int i = 0; i < 50 && AppMgr.userSign == null; i++) Thread.sleep(100);
			assertNotNull(AppMgr.userSign);
			assertEquals("ann", WindowLogin.username);
			assertTrue("the dialog login renews its lease", heartBeat.get(null) != null && ((Thread) heartBeat.get(null)).isAlive());

			seb.client.AppMgr.userSign = null;
			loginThrough(false, byKey);
			for (int i = 0; i < 50 && seb.client.AppMgr.userSign == null; i++) Thread.sleep(100);
			assertNotNull(seb.client.AppMgr.userSign);
			// After a successful SEB login, the manager's user list must be filled.
			assertFalse(seb.client.AppMgr.getAppMgr().getUserList() == null);
		}
	}

	/**
	 * Runs seb.client.DialogHarness in a new JVM with this JVM's java executable and class path,
	 * with stderr merged into stdout. The child must end within 60 seconds with the expected exit
	 * code. Its whole output is returned for checking.
	 */
	private static String child(int exit, String... args) throws Exception {
		List<String> cmd = new java.util.ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "seb.client.DialogHarness"));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(exit, p.exitValue());
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void cancelEndsTheProgramAndErrorsShowInAMessageDialog() throws Exception {
		// For each program, a reachable server gives exit 0 and reports the dialog shown. An
		// unreachable port gives exit 1 and reports the connection error in a message dialog. In
		// neither case may the harness print still running.
		for (String which : new String[] {"seb", "lm"}) {
			String out = child(0, which, TestServer.ADDRESS);
			assertTrue(out, out.contains("login dialog shown"));
			assertFalse(out.contains("still running"));
			out = child(1, which, "127.0.0.1:6099");
			assertTrue(out, out.contains("message: Connection refused"));
			assertFalse(out.contains("still running"));
		}
	}

	@Test
	public void exceptionViewerShowsMessageAndClass() throws Exception {
		inBackground(new Runnable() { public void run() {
			// The viewer builds and shows its dialog inside the constructor, so it runs off the
			// test thread.
			new AppMgr.ExceptionViewer(new IllegalStateException("disk full"), "while saving");
		} });
		JDialog v = waitFor(AppMgr.ExceptionViewer.class);
		// Relies on the layout: the text area is the view of a scroll pane at index 1 of the
		// content pane.
		JTextArea text = (JTextArea) ((javax.swing.JScrollPane) v.getContentPane().getComponent(1)).getViewport().getView();
		assertTrue(text.getText().contains("Message: disk full"));
		assertTrue(text.getText().contains("Class Name: java.lang.IllegalStateException"));
		assertTrue(text.getText().contains("Additional Info: while saving"));
		v.dispose();
	}
}
