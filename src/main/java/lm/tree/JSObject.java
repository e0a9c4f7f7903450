package lm.tree;

import java.applet.Applet;

/**
 * Class representing a JavaScript Object.
 */

public final class JSObject {
	private int internal;
	private native static void initClass();

	static {
		// Native setup runs once, when the class is first initialized, before any instance method
		// can be called.
		initClass();
	}
	/**
	 * Callers cannot construct this class; instances come from getWindow.
	 */
	private JSObject() {
	}

	/**
	 * Retrieves a named member of a JavaScript object.
	 */
	public native Object getMember(String name);

	/**
	 * Retrieves an indexed member of a JavaScript object.
	 */
	public native Object getSlot(int index);

	/**
	 * Sets a named member of a JavaScript object.
	 */
	public native void setMember(String name, Object value);

	/**
	 * Sets an indexed member of a JavaScript object.
	 */
	public native void setSlot(int index, Object value);

	/**
	 * Removes a named member of a JavaScript object.
	 */
	public native void removeMember(String name);

	/**
	 * Calls a JavaScript method.
	 */
	public native Object call(String methodName, Object args[]);

	/**
	 * Evaluates a JavaScript expression. 
	 */
	public native Object eval(String s);

	/**
	 * Converts a JavaScript object to a String. 
	 */
	public native String toString();

	/**
	 * Gets a JSObject wrapping the initial window of 'applet'.
	 */
	public native static JSObject getWindow(Applet applet);

	/**
	 * Native cleanup runs when the garbage collector finalizes the wrapper.
	 */
	protected native void finalize();
}
