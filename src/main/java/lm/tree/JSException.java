package lm.tree;

/**
 * Represents a JavaScript exception.
 *
 */

public class JSException extends Exception {

	/**
	 * Creates a JSException.
	 */
	public JSException() {
		super();
		filename = "unknown";
	}

	/**
	 * Creates a JSException with a detail message and the default filename.
	 */
	public JSException(String s) {
		super(s);
		filename = "unknown";
	}

	/**
	 * Creates a new JSException with a given detail message and filename and line
	 * number information.
	 */
	public JSException(String detail, String filename, int lineno, String source,
			int tokenIndex) {
		super(detail);
		this.filename = filename;
		this.lineno = lineno;
		this.source = source;
		this.tokenIndex = tokenIndex;
	}

	/**
	 * These defaults stay when a constructor without location details is used: "unknown" filename,
	 * line and token index zero, empty source.
	 */
	String filename = "unknown";
	int lineno = 0;
	String source = "";
	int tokenIndex = 0;

}
