/*
 * Tests log in once as admin through both AppMgr and JspCaller, then add, list, search, approve,
 * modify and delete users. They also cover the fallback text of an error with no message and the
 * database reason returned when a user id is added twice.
 */
package seb.server;

import static org.junit.Assert.*;

import java.util.Vector;

import lm.session.JspCaller;
import lm.types.LMUser;

import org.junit.BeforeClass;
import org.junit.Test;

import seb.client.AppMgr;
import seb.types.CUser;
import seb.types.Request;

/** Job 3: user administration through seb.client.AppMgr and JspCaller. */
public class UserAdminTest {
	private static JspCaller caller;

	@BeforeClass
	public static void login() throws Exception {
		TestServer.start();
		// Removes ua users left by earlier runs so the adds below do not hit duplicate ids.
		TestServer.sql("DELETE FROM LMUSERDEFN WHERE USER_ID LIKE 'ua%'");
		AppMgr.startAppMgr(TestServer.ADDRESS, "test", "admin", "secret");
		caller = new JspCaller(TestServer.ADDRESS);
		caller.lm_login("admin", "secret");
	}

	/**
	 * Only id, password, employee id and names are set; the other fields are null or 0.
	 */
	private static CUser user(String id, String pw, String emp, String first, String last) {
		return new CUser(id, pw, emp, first, last, null, null, null, null, null, 0);
	}

	/**
	 * Linear scan; returns null when the id is absent.
	 */
	private static LMUser find(Vector users, String id) {
		for (Object o : users)
			if (((LMUser) o).user_id.equals(id)) return (LMUser) o;
		return null;
	}

	@Test
	public void addListSearchActivateModifyDelete() throws Exception {
		// The password must not appear in toString.
		assertFalse(user("ua_ann", "pw1", "E100", "Ann", "Lee").toString().contains("pw1"));
		AppMgr.getAppMgr().addUser(user("ua_ann", "pw1", "E100", "Ann", "Lee"));
		AppMgr.getAppMgr().addUser(user("ua_bob", "pw2", "E200", "Bob", "Tan"));

		LMUser ann = find(AppMgr.getAppMgr().getUserList(), "ua_ann");
		assertNotNull(ann);
		assertEquals("pw1", ann.password);
		assertEquals("E100", ann.employee_id);
		assertNotNull(ann.register_date);
		assertNotNull(find(AppMgr.getAppMgr().getUserList(), "ua_bob"));

		// Both new users are listed by the NEW search before any permission is saved, and the name
		// field joins first and last name with a space.
		Vector fresh = caller.searchLMUser("NEW");
		assertNotNull(find(fresh, "ua_ann"));
		assertNotNull(find(fresh, "ua_bob"));
		assertEquals("Ann Lee", find(fresh, "ua_ann").name);

		// Saving permission 1 takes the user out of the NEW results but keeps it in ALL.
		caller.saveUserPermission("ua_ann", "1");
		assertNull(find(caller.searchLMUser("NEW"), "ua_ann"));
		assertEquals("1", find(caller.searchLMUser("ALL"), "ua_ann").permission_cd);

		// The fragment Ta finds Bob Tan but not Ann Lee.
		Vector byName = caller.searchLMUser("Ta");
		assertNotNull(find(byName, "ua_bob"));
		assertNull(find(byName, "ua_ann"));

		// The change is keyed by user id and replaces both the names and the employee id.
		AppMgr.getAppMgr().modifyUser(user("ua_bob", "newpw", "E201", "Robert", "Tan"));
		LMUser bob = find(caller.searchLMUser("ua_bob"), "ua_bob");
		assertEquals("Robert Tan", bob.name);
		assertEquals("E201", bob.employee_id);

		AppMgr.getAppMgr().deleteUser("ua_bob");
		assertNull(find(AppMgr.getAppMgr().getUserList(), "ua_bob"));
		caller.deleteUser("ua_ann");
		assertNull(find(caller.searchLMUser("ALL"), "ua_ann"));
	}

	@Test
	public void anErrorWithoutAMessageStillSaysSomething() throws Exception {
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// stderr is swapped in order to capture the output, and the finally block restores it so
		// later tests print normally.
		System.setErr(new java.io.PrintStream(out, true));
		try {
			AppMgr.showError(new NullPointerException());
		} finally {
			System.setErr(err);
		}
		assertTrue(out.toString(), out.toString().contains("Unknown Error Occurred!"));
	}

	@Test
	public void addingAnExistingUserIdFailsWithTheDatabaseReason() throws Exception {
		// The dispatcher is called directly so the Request's success flag and reason can be read;
		// the second add with the same id fails, and its reason names the duplicate entry.
		assertTrue(caller.getDispatcher().addUser(user("ua_dup", "a", "E1", "D", "Up")).successful);
		Request r = caller.getDispatcher().addUser(user("ua_dup", "b", "E2", "D", "Up"));
		assertFalse(r.successful);
		assertTrue(r.reason, r.reason.contains("Duplicate entry 'ua_dup'"));
	}
}
