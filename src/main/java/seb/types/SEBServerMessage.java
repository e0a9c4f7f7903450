/*
 * Serializable message wrapper; toString returns the text, and only the one-argument constructor
 * is public.
 */
package seb.types;

import java.io.Serializable;

public class SEBServerMessage implements Serializable {
	private String mymsg;
	private SEBServerMessage(){}
	public SEBServerMessage(String message){
		mymsg = message;
	}
	public String toString() {
		return mymsg;
	}
}
