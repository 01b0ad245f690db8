/*
 * Holds one opening session as open and close time strings, both empty until set.
 */
package com.eltenia.opiumdrycleaners.entities;

public class EnSession {
	private String open;
	private String close;

	public EnSession() {
		this.open = "";
		this.close = "";
	}

	/**
	 * Copy constructor that takes both times from another session; passing null throws
	 * NullPointerException.
	 */
	public EnSession(EnSession session) {
		this.open = session.getOpen();
		this.close = session.getClose();
	}

	public String getClose() {
		return this.close;
	}

	public String getOpen() {
		return this.open;
	}

	public void setClose(String close) {
		this.close = close;
	}

	public void setOpen(String open) {
		this.open = open;
	}
}
